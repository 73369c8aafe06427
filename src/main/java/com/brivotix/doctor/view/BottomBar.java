/*
 * Collects tab items through chained setters, then build creates one equal-width icon-over-title
 * view per item and switches to the first tab. switchTab recolours every item and shows the chosen
 * tab's fragment, creating it under the tag "tab" plus its index the first time and hiding the
 * others, so each tab's fragment is found again through the fragment manager. setActivity and
 * setContainer must be called before build, since switchTab uses both.
 */
package com.brivotix.doctor.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: each item has a title and an icon for its unchecked and checked state, and
 * shows its fragment in the container when tapped.
 */
public class BottomBar extends LinearLayout {

    private AppCompatActivity activity;
    private int containerId;
    private int titleBeforeColor;
    private int titleAfterColor;
    /**
     * These three lists are filled together by addItem, so index i refers to the same tab in each
     * of them.
     */
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Each entry is {unchecked icon, checked icon}; switchTab picks index 1 for the checked tab
     * and index 0 for the rest.
     */
    private final List<int[]> icons = new ArrayList<>();
    /**
     * Filled by createItem in tab order, parallel to the lists above.
     */
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    /**
     * Starts at the first tab unless setFirstChecked changes it.
     */
    private int firstChecked = 0;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public BottomBar setContainer(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public BottomBar setTitleBeforeAndAfterColor(String beforeColor, String afterColor) {
        titleBeforeColor = Color.parseColor(beforeColor);
        titleAfterColor = Color.parseColor(afterColor);
        return this;
    }

    public BottomBar addItem(Class<? extends Fragment> fragmentClass, String title, int iconBefore, int iconAfter) {
        fragmentClasses.add(fragmentClass);
        titles.add(title);
        icons.add(new int[]{iconBefore, iconAfter});
        return this;
    }

    public BottomBar setFirstChecked(int index) {
        firstChecked = index;
        return this;
    }

    /**
     * Makes the items on the first call, then checks the item given to setFirstChecked.
     */
    public void build() {
        // Keeps a repeated build from adding duplicate items; a later call only switches the tab.
        if (getChildCount() == 0) {
            for (int i = 0; i < titles.size(); i++) {
                addView(createItem(i));
            }
        }
        switchTab(firstChecked);
    }

    private LinearLayout createItem(final int index) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 shares the bar evenly, e.g. five items each take a fifth.
        item.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        ImageView icon = new ImageView(getContext());
        TextView title = new TextView(getContext());
        title.setText(titles.get(index));
        title.setGravity(Gravity.CENTER);
        item.addView(icon);
        item.addView(title);
        iconViews.add(icon);
        titleViews.add(title);
        // index is captured per item, so each tap switches to its own tab.
        item.setOnClickListener(v -> switchTab(index));
        return item;
    }

    /**
     * Shows the fragment of the tab (adding it only the first time) and hides the others.
     */
    private void switchTab(int index) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragmentClasses.size(); i++) {
            boolean checked = i == index;
            iconViews.get(i).setImageResource(icons.get(i)[checked ? 1 : 0]);
            titleViews.get(i).setTextColor(checked ? titleAfterColor : titleBeforeColor);
            String tag = "tab" + i;
            // Looks the fragment up by tag instead of keeping a reference, so fragments the
            // manager restored are found again rather than added twice.
            Fragment fragment = manager.findFragmentByTag(tag);
            if (checked && fragment == null) {
                // Fragment.instantiate creates the fragment with its class's no-argument
                // constructor.
                transaction.add(containerId, Fragment.instantiate(activity, fragmentClasses.get(i).getName()), tag);
            } else if (checked) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Commits at once so the next findFragmentByTag sees the added fragment; allowing state
        // loss lets it run after the state is saved without throwing.
        transaction.commitNowAllowingStateLoss();
    }
}
