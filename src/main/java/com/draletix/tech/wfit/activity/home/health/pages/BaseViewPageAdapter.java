/*
 * Serves a list of ready-made views to a ViewPager. The list given to setViewList sets the page
 * count. Each page's key object is the view itself, so instantiateItem adds the view for that
 * position to the container and destroyItem removes it again.
 */
package com.draletix.tech.wfit.activity.home.health.pages;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseViewPageAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();
    public void setViewList(List<View> views){
        this.views = views;
    }
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Comparing by identity works because instantiateItem returns the page view itself as the
        // key object.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position),0);
        return views.get(position);
    }
}
