/*
 * AndroidAnnotations subclass of AccountWayActivity that does the view binding and click wiring
 * its annotations declare, and offers intent builders for starting it. onCreate installs its own
 * OnViewChangedNotifier while the base onCreate runs, restores the previous one, then sets the
 * layout. Each setContentView override notifies the listener, whose onViewChanged looks up the
 * annotated views, attaches the bt_add click and finally calls init. The order matters because
 * init uses account_way_list, so it must come after the lookups.
 */
package com.brivotix.doctor.ui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.brivotix.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountWayActivity_ extends AccountWayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; calling notifyViewChanged on it drives onViewChanged
     * after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in before init_ makes registerOnViewChangedListener attach this
        // activity to onViewChangedNotifier_. The previous notifier is put back right after the
        // base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate triggers view binding and then init, so the
        // annotated fields are still null while the base onCreate runs.
        setContentView(R.layout.activity_account_way);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant re-binds, so replacing the content view refreshes all
        // fields and runs init again.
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
     * Entry points for building an intent to this activity from a Context, a platform Fragment or
     * a support Fragment.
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
        bt_add = ((ImageButton) hasViews.internalFindViewById(R.id.bt_add));
        account_way_list = ((RecyclerView) hasViews.internalFindViewById(R.id.account_way_list));
        {
            // The click target is looked up apart from the field; if the layout has no bt_add, no
            // listener is attached.
            View view = hasViews.internalFindViewById(R.id.bt_add);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        bt_add();
                    }

                }
                );
            }
        }
        // init runs last, so the adapter and layout manager are set on a RecyclerView that is
        // already bound.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * The matching constructor sets at most one of these two fields, and startForResult uses
         * it to route the result back to that fragment.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AccountWayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AccountWayActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AccountWayActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
