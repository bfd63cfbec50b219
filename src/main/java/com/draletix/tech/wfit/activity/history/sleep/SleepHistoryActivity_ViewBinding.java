/*
 * Extends the base activity binding to look up content_layout and the five summary TextViews of
 * SleepHistoryActivity, and to null them on unbind. The base class binds its own fields first, and
 * unbind clears this class's fields before passing the call to the base.
 */
package com.draletix.tech.wfit.activity.history.sleep;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity_ViewBinding;

public class SleepHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {

    private SleepHistoryActivity target;

    @UiThread
    public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target) {
        // The one-argument form searches the window's decor view, so the content view must be set
        // before it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target, View source) {
        // The base binding runs first, so base-class fields are already filled before these
        // lookups start.
        super(target, source);

        this.target = target;

        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);

        target.select_label_tv  = Utils.findRequiredViewAsType(source, R.id.select_label_tv, "field 'select_label_tv'", TextView.class);
        target.select_data_tv  = Utils.findRequiredViewAsType(source, R.id.select_data_tv, "field 'select_data_tv'", TextView.class);
        target.select_data_unit_tv = Utils.findRequiredViewAsType(source, R.id.select_data_unit_tv, "field 'select_data_unit_tv'", TextView.class);
        target.select_data2_tv  = Utils.findRequiredViewAsType(source, R.id.select_data2_tv, "field 'select_data2_tv'", TextView.class);
        target.select_data_unit2_tv = Utils.findRequiredViewAsType(source, R.id.select_data_unit2_tv, "field 'select_data_unit2_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        SleepHistoryActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing this field first makes a repeated unbind throw above, before super.unbind is
        // reached again.
        this.target = null;

        target.content_layout = null;
        target.select_label_tv = null;
        target.select_data_tv = null;
        target.select_data_unit_tv = null;
        target.select_data2_tv = null;
        target.select_data_unit2_tv = null;

        // The base fields are released last, after this class has dropped its own references.
        super.unbind();
    }
}
