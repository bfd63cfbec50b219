/*
 * Binds WeekActivity's week list view with ButterKnife, on top of the bindings set up by its
 * TitleActivity parent class. The one-argument constructor looks the view up under the window's
 * decor view. unbind clears this class's field before calling the parent's unbind, and a second
 * unbind throws IllegalStateException.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class WeekActivity_ViewBinding extends TitleActivity_ViewBinding {
    private WeekActivity target;

    @UiThread
    public WeekActivity_ViewBinding(WeekActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeekActivity_ViewBinding(WeekActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if source has no view with week_list_view or that view is
        // not a SwipeMenuRecyclerView, so the layout must contain it.
        target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.week_list_view, "field 'swipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    }

    @Override
    public void unbind() {
        WeekActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeMenuRecyclerView = null;

        super.unbind();
    }
}
