/*
 * Extends SetLoginPasswordActivity to bind its views and to start it by intent. onCreate makes
 * this instance's OnViewChangedNotifier the current one while init_ registers the activity as its
 * listener. It restores the previous notifier after super.onCreate and then sets the layout. Each
 * setContentView override fires that notifier, so onViewChanged looks up the two password fields,
 * the two image buttons and the finish row, routes the row's clicks to bt_accomplish() and calls
 * init(). The nested IntentBuilder_ launches the screen from a Context or from either kind of
 * Fragment.
 */
package com.brivotix.doctor.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brivotix.doctor.R;
import com.xw.repo.XEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetLoginPasswordActivity_ extends SetLoginPasswordActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to happen before init_, because registerOnViewChangedListener attaches to
        // whichever notifier is current at that moment. Restoring the old one afterwards leaves
        // the static current notifier as it was before this screen.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires the notifier, which runs onViewChanged and then init().
        setContentView(R.layout.activity_set_login_password);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to. A view of another class fails
        // with ClassCastException at the call site, and an id missing from the layout gives null.
        return (T) findViewById(id);
    }

    @SuppressWarnings("deprecation")
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        ed_password = ((XEditText) hasViews.internalFindViewById(R.id.ed_password));
        bt_see = ((ImageButton) hasViews.internalFindViewById(R.id.bt_see));
        ed_userpw = ((XEditText) hasViews.internalFindViewById(R.id.ed_userpw));
        bt_visible = ((ImageButton) hasViews.internalFindViewById(R.id.bt_visible));
        bt_accomplish = ((LinearLayout) hasViews.internalFindViewById(R.id.bt_accomplish));
        // The null check lets a layout without the finish row skip the listener instead of
        // throwing.
        if (bt_accomplish != null) {
            bt_accomplish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetLoginPasswordActivity_.this.bt_accomplish();
                }
            });
        }
        // Runs after every field above is assigned, so init() can use them.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetLoginPasswordActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment has to be
            // attached; otherwise getActivity() is null.
            super(fragment.getActivity(), SetLoginPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetLoginPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragments are tried first, so the result goes back to the fragment's
            // onActivityResult. A Context that is not an Activity cannot receive a result, so the
            // screen is started plainly and the request code goes unused.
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
