/*
 * Extends WithdrawDepositActivity to bind its views and to start it by intent. onCreate makes this
 * instance's notifier current while init_ registers the activity on it, restores the previous
 * notifier after super.onCreate, and then sets the withdrawal layout. Each setContentView override
 * fires the notifier. onViewChanged then looks up all twelve views, routes clicks on six of them
 * to the matching handlers, leaves bt_back without a listener, and calls init(). So the text
 * watcher and the balance and fee requests start only after the views exist. IntentBuilder_
 * launches the screen from a Context or from either kind of Fragment.
 */
package com.brivotix.doctor.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotix.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WithdrawDepositActivity_ extends WithdrawDepositActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener attaches to the
        // notifier that is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, is what triggers onViewChanged.
        setContentView(R.layout.activity_withdraw_deposit);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's target type. A mismatched view class fails with
        // ClassCastException, and an absent id gives null.
        return (T) findViewById(id);
    }

    @SuppressWarnings("deprecation")
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call runs onViewChanged again, which rebinds the views and
        // calls init() again, repeating the balance and fee requests.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before init() runs, because init() needs ed_money and the
        // replies it triggers write to tv_money_all.
        bt_back = ((ImageButton) hasViews.internalFindViewById(R.id.bt_back));
        bt_bank = ((RelativeLayout) hasViews.internalFindViewById(R.id.bt_bank));
        bt_type = ((RelativeLayout) hasViews.internalFindViewById(R.id.bt_type));
        ed_money = ((EditText) hasViews.internalFindViewById(R.id.ed_money));
        bt_all = ((TextView) hasViews.internalFindViewById(R.id.bt_all));
        tv_bank = ((TextView) hasViews.internalFindViewById(R.id.tv_bank));
        bt_check = ((CheckBox) hasViews.internalFindViewById(R.id.bt_check));
        tv_card_number = ((TextView) hasViews.internalFindViewById(R.id.tv_card_number));
        tv_money_all = ((TextView) hasViews.internalFindViewById(R.id.tv_money_all));
        bt_lock_agreement = ((TextView) hasViews.internalFindViewById(R.id.bt_lock_agreement));
        bt_lock_agreement_2 = ((TextView) hasViews.internalFindViewById(R.id.bt_lock_agreement_2));
        bt_confirm = ((LinearLayout) hasViews.internalFindViewById(R.id.bt_confirm));
        if (bt_confirm != null) {
            // The confirm button is routed to bt_confirm(), which validates the form and builds the
            // confirmation dialog.
            bt_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawDepositActivity_.this.bt_confirm();
                }
            });
        }
        if (bt_type != null) {
            // The type row and the bank row both open the card picker.
            bt_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawDepositActivity_.this.bt_type();
                }
            });
        }
        if (bt_bank != null) {
            bt_bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawDepositActivity_.this.bt_bank();
                }
            });
        }
        if (bt_lock_agreement_2 != null) {
            bt_lock_agreement_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawDepositActivity_.this.bt_lock_agreement_2();
                }
            });
        }
        if (bt_lock_agreement != null) {
            bt_lock_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawDepositActivity_.this.bt_lock_agreement();
                }
            });
        }
        if (bt_all != null) {
            bt_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawDepositActivity_.this.bt_all();
                }
            });
        }
        // init() is the @AfterViews method, so it has to come after every lookup above.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WithdrawDepositActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be
            // attached.
            super(fragment.getActivity(), WithdrawDepositActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WithdrawDepositActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragments take priority, so the result goes back to the fragment. A Context that is
            // not an Activity cannot get a result, so the screen is started plainly and the
            // request code goes unused.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // Returns a PostActivityStarter on the same context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
