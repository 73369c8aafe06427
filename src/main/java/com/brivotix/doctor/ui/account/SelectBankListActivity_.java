/*
 * Fills a plain list from the bank_names string array and hands the tapped entry back to the
 * starting screen, then closes.
 */
package com.brivotix.doctor.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivotix.doctor.R;
import com.brivotix.doctor.utils.BBaseActivity;

/**
 * Picks the opening bank: answers 104 with extra "bankName".
 */
public class SelectBankListActivity_ extends BBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank_list, 2);
        // The array is final so the click listener can index the same array the adapter shows.
        final String[] banks = getResources().getStringArray(R.array.bank_names);
        ListView bank_list = findViewById(R.id.bank_list);
        bank_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, banks));
        bank_list.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter shows banks in array order, so position maps straight to the name, e.g.
            // position 0 returns the first entry of bank_names.
            setResult(104, new Intent().putExtra("bankName", banks[position]));
            finish();
        });
    }
}
