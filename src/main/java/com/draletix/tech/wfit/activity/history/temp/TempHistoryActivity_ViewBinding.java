/*
 * Binds TempHistoryActivity's six annotated view fields to views found by id under the given root,
 * after the base binding has bound the inherited ones, and clears them again on unbind. Binding
 * from an activity alone uses its window's decor view as the root.
 */
package com.draletix.tech.wfit.activity.history.temp;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity_ViewBinding;

public class TempHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
    private TempHistoryActivity target;

    @UiThread
    public TempHistoryActivity_ViewBinding(TempHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TempHistoryActivity_ViewBinding(TempHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if no view has this id or the view has a different type;
        // the quoted field name goes into that error message.
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
        target.hr_count_max_value_txtView = Utils.findRequiredViewAsType(source, R.id.hr_count_max_value_txtView, "field 'hr_count_max_value_txtView'", TextView.class);
        target.hr_count_min_value_txtView = Utils.findRequiredViewAsType(source, R.id.hr_count_min_value_txtView, "field 'hr_count_min_value_txtView'", TextView.class);
        target.select_time_tv = Utils.findRequiredViewAsType(source, R.id.select_time_tv, "field 'select_time_tv'", TextView.class);
        target.select_value_tv = Utils.findRequiredViewAsType(source, R.id.select_value_tv, "field 'select_value_tv'", TextView.class);
        target.select_value_unit_tv = Utils.findRequiredViewAsType(source, R.id.select_value_unit_tv, "field 'select_value_unit_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        TempHistoryActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content_layout = null;
        target.hr_count_max_value_txtView = null;
        target.hr_count_min_value_txtView = null;
        target.select_time_tv = null;
        target.select_value_tv = null;
        target.select_value_unit_tv = null;

        // This class clears its own fields before the base class clears the inherited ones.
        super.unbind();
    }
}
