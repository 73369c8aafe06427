/*
 * AndroidAnnotations subclass of ArriveAccountActivity that binds the form's views, hooks the
 * bt_finish click and provides intent builders. During onCreate it puts its own
 * OnViewChangedNotifier in place so init_ can register this activity, restores the previous
 * notifier after the base onCreate, and then sets the layout. setContentView fires onViewChanged,
 * which fills the five view fields, attaches the click and calls init last. Other screens start
 * this class, as AccountWayActivity does.
 */
package com.brivotix.doctor.ui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivotix.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArriveAccountActivity_ extends ArriveAccountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so content changes in this activity notify only this
     * activity's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs while this notifier is current. Restoring the old one right after
        // stops later registrations from landing here.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so the fields are still null during it;
        // binding happens inside this call.
        setContentView(R.layout.activity_arrive_account);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged reaches views only through this method, which is plain findViewById.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change runs onViewChanged again, which re-binds the fields and calls init,
        // attaching a fresh click listener to the bank field.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builders for starting this activity from a Context, a platform Fragment or a support
     * Fragment. The fragment variants use the fragment's activity as the context.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bt_back = ((ImageButton) hasViews.internalFindViewById(R.id.bt_back));
        ed_name = ((EditText) hasViews.internalFindViewById(R.id.ed_name));
        ed_card = ((EditText) hasViews.internalFindViewById(R.id.ed_card));
        // Cast to TextView to match the field's declared type; an EditText in the layout would
        // still fit, since EditText extends TextView.
        ed_opening_bank = ((TextView) hasViews.internalFindViewById(R.id.ed_opening_bank));
        ed_sub_branch = ((EditText) hasViews.internalFindViewById(R.id.ed_sub_branch));
        {
            // bt_finish has no field. It is looked up only to attach the click, and a layout
            // without it gets no submit handler.
            View view = hasViews.internalFindViewById(R.id.bt_finish);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        bt_finish();
                    }

                }
                );
            }
        }
        // init is called after binding because it sets a listener on ed_opening_bank.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Only the constructor used fills one of these; both stay null for the Context builder.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ArriveAccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ArriveAccountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ArriveAccountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, so the result
            // reaches whichever fragment built the intent. With neither, an Activity context gets
            // the result, and any other Context just starts the activity with no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
