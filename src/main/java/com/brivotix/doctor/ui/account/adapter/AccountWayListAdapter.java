/*
 * Shows each card's bank name and card number in an item_account_way row, with the list replaced
 * whole through setData. A tap turns that card into JSON with fastjson and ends the hosting
 * activity, so the screen that started it for a result receives the chosen card.
 */
package com.brivotix.doctor.ui.account.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivotix.doctor.R;
import com.brivotix.doctor.ui.account.entity.AccountWayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank card list. Tapping a card hands it back to the caller as result 101, extra "bankInfo"
 * (the card as JSON), and closes the list.
 */
public class AccountWayListAdapter extends RecyclerView.Adapter<AccountWayListAdapter.ViewHolder> {

    private final Activity activity;
    private List<AccountWayEntity.ObjectBean> data = new ArrayList<>();

    public AccountWayListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setData(List<AccountWayEntity.ObjectBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_account_way, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // card is final so the listener set here returns the card bound at this position; a
        // recycled holder gets a new listener when it is bound again.
        final AccountWayEntity.ObjectBean card = data.get(position);
        holder.tv_bank_name.setText(card.getBankName());
        holder.tv_card_num.setText(card.getCardNum());
        holder.itemView.setOnClickListener(v -> {
            // The whole ObjectBean is serialised, so the receiver can parse id, bankName and
            // cardNum back from the extra.
            activity.setResult(101, new Intent().putExtra("bankInfo", JSON.toJSONString(card)));
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up both text views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_bank_name;
        final TextView tv_card_num;

        ViewHolder(View itemView) {
            super(itemView);
            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            tv_card_num = itemView.findViewById(R.id.tv_card_num);
        }
    }
}
