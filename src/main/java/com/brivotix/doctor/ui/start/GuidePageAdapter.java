/*
 * Serves a fixed list of prebuilt views to a ViewPager, using each view itself as its page key. A
 * page is added to the container when the pager needs it and removed when the pager drops it.
 */
package com.brivotix.doctor.ui.start;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages the guide's views.
 */
public class GuidePageAdapter extends PagerAdapter {

    private final List<View> viewList;

    public GuidePageAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the very view it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can sit in only one parent, so destroyItem must remove it before the same
        // position is instantiated again.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
