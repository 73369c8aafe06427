/*
 * Extends WithdrawDepositSucceedActivity to bind its two views and to start it by intent. onCreate
 * makes this instance's notifier current while init_ registers the activity on it, restores the
 * previous notifier after super.onCreate, and then sets the success layout. Each setContentView
 * override fires the notifier, so onViewChanged finds the back button and the price text and then
 * calls init() to show the amount. IntentBuilder_ launches the screen from a Context or from
 * either kind of Fragment.
 */
package com.brivotix.doctor.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivotix.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WithdrawDepositSucceedActivity_ extends WithdrawDepositSucceedActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come first, since registerOnViewChangedListener attaches to whichever
        // notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call is what triggers onViewChanged, and through it init().
        setContentView(R.layout.activity_withdraw_deposit_succeed);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view class throws ClassCastException, and an absent id gives
        // null.
        return (T) findViewById(id);
    }

    @SuppressWarnings("deprecation")
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every later setContentView call runs onViewChanged again, and with it init().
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
        // No click listener is attached to bt_back here.
        bt_back = ((ImageButton) hasViews.internalFindViewById(R.id.bt_back));
        tv_price = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        // tv_price must be bound before this call, because init() writes the amount into it.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WithdrawDepositSucceedActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Needs an attached fragment, since getActivity() supplies the context.
            super(fragment.getActivity(), WithdrawDepositSucceedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WithdrawDepositSucceedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A result can only return to a fragment or to an Activity. From any other Context the
            // screen is started plainly, and requestCode goes unused.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
