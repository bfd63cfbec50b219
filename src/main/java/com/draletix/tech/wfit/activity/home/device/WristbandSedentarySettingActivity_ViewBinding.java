/*
 * Wires WristbandSedentarySettingActivity to its layout. The constructor looks up the four bound
 * views by id and stores them in the activity's fields. It gives each of the three row views a
 * debouncing click listener, and each listener forwards to the activity's click method, which
 * picks its action by view id. The row views are kept in fields so unbind can detach their
 * listeners and clear every reference, and unbind can be called only once.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

public class WristbandSedentarySettingActivity_ViewBinding extends TitleActivity_ViewBinding {
    private WristbandSedentarySettingActivity target;

    private View view2131296862;

    private View view2131296691;

    private View view2131296689;

    @UiThread
    public WristbandSedentarySettingActivity_ViewBinding(WristbandSedentarySettingActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WristbandSedentarySettingActivity_ViewBinding(final WristbandSedentarySettingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The required lookups throw if an id is missing or has the wrong type, and the quoted
        // string names the field in that error.
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.sedentary_switchBtn_view, "field 'switchButton'", SwitchView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.longsit_start_time_txtView, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.longsit_end_time_txtView, "field 'tvEndTime'", TextView.class);
        target.sedentaryTimeTxtView = Utils.findRequiredViewAsType(source, R.id.sedentary_time_txtView, "field 'sedentaryTimeTxtView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sedentary_time_view, "method 'click'");
        view2131296862 = view;
        // DebouncingOnClickListener drops a second click that comes right after the first, so a
        // quick double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.longsit_start_time_view, "method 'click'");
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.longsit_end_time_view, "method 'click'");
        view2131296689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WristbandSedentarySettingActivity target = this.target;
        // A null target marks bindings that are already cleared, so a second call fails instead of
        // acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchButton = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.sedentaryTimeTxtView = null;

        // Removing the listeners drops their hold on the activity, so the views no longer keep it
        // reachable.
        view2131296862.setOnClickListener(null);
        view2131296862 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
        view2131296689.setOnClickListener(null);
        view2131296689 = null;

        // Runs last so the base binding clears its own views after this class has cleared its own.
        super.unbind();
    }
}
