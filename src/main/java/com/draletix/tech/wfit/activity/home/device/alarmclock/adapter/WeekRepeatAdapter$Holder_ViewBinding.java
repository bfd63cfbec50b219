/*
 * ButterKnife binding for WeekRepeatAdapter.Holder. The constructor fills the holder's three view
 * fields from the row view, and unbind sets them back to null; a second unbind throws
 * IllegalStateException.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

public final class WeekRepeatAdapter$Holder_ViewBinding implements Unbinder {
    private WeekRepeatAdapter.Holder target;

    @UiThread
    public WeekRepeatAdapter$Holder_ViewBinding(WeekRepeatAdapter.Holder target, View source) {
        this.target = target;

        // These lookups throw if an id is missing from the row view or the view has the wrong
        // type, so the item_week_item layout must contain all three.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.week_name_tv, "field 'tvName'", TextView.class);
        target.ivChoiceState = Utils.findRequiredViewAsType(source, R.id.week_choice_iv, "field 'ivChoiceState'", ImageView.class);
        target.bottomLineView = Utils.findRequiredView(source, R.id.item_bottom_line_view, "field 'bottomLineView'");
    }

    @Override
    public void unbind() {
        WeekRepeatAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivChoiceState = null;
        target.bottomLineView = null;
    }
}
