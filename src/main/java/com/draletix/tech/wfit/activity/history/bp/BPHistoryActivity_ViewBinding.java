/*
 * Binds the blood-pressure history screen's summary text views, selection readout and content
 * container into fields of BPHistoryActivity, after the base class has bound its own views. The
 * constructor looks up each view by id under the given root, and unbind nulls the same fields
 * before handing over to the base unbind.
 */
package com.draletix.tech.wfit.activity.history.bp;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity_ViewBinding;

public class BPHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
    private BPHistoryActivity target;

    @UiThread
    public BPHistoryActivity_ViewBinding(BPHistoryActivity target) {
        // With no root given, the window's decor view is the root, so every id in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BPHistoryActivity_ViewBinding(BPHistoryActivity target, View source) {
        // The base bindings are made first, so the base fields are already set when these lookups
        // run.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type, and
        // the quoted field name appears in that error.
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
        target.bp_count_max_value_txtView = Utils.findRequiredViewAsType(source, R.id.bp_count_max_value_txtView, "field 'bp_count_max_value_txtView'", TextView.class);
        target.bp_count_min_value_txtView = Utils.findRequiredViewAsType(source, R.id.bp_count_min_value_txtView, "field 'bp_count_min_value_txtView'", TextView.class);
        target.bp_count_avg_value_txtView = Utils.findRequiredViewAsType(source, R.id.bp_count_avg_value_txtView, "field 'bp_count_avg_value_txtView'", TextView.class);
        target.select_time_tv = Utils.findRequiredViewAsType(source, R.id.select_time_tv, "field 'select_time_tv'", TextView.class);
        target.select_value_tv = Utils.findRequiredViewAsType(source, R.id.select_value_tv, "field 'select_value_tv'", TextView.class);
        target.select_value_unit_tv = Utils.findRequiredViewAsType(source, R.id.select_value_unit_tv, "field 'select_value_unit_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        BPHistoryActivity target = this.target;
        // The target is cleared on the first call, so a second unbind fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content_layout = null;
        target.bp_count_max_value_txtView = null;
        target.bp_count_min_value_txtView = null;
        target.bp_count_avg_value_txtView = null;
        target.select_time_tv = null;
        target.select_value_tv = null;
        target.select_value_unit_tv = null;

        // The base fields are cleared last, after this subclass's own fields.
        super.unbind();
    }
}
