/*
 * Connects the Hr settings screen's switch, interval label and one click target to views under a
 * root view. The one-argument constructor uses the window's decor view as that root. The click
 * target forwards to the activity's click method through a debouncing listener. unbind clears all
 * of these and then releases the parent's bindings.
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

public class WristbandHrSettingActivity_ViewBinding extends TitleActivity_ViewBinding {
    private WristbandHrSettingActivity target;

    /**
     * Kept so that unbind can remove its listener.
     */
    private View view2131296576;

    @UiThread
    public WristbandHrSettingActivity_ViewBinding(WristbandHrSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WristbandHrSettingActivity_ViewBinding(final WristbandHrSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws at bind time if the id is missing or the view has another type.
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.hr_switchBtn_view, "field 'switchButton'", SwitchView.class);
        target.intervalTxtView = Utils.findRequiredViewAsType(source, R.id.drink_time_txtView, "field 'intervalTxtView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hr_time_view, "method 'click'");
        view2131296576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WristbandHrSettingActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchButton = null;
        target.intervalTxtView = null;

        view2131296576.setOnClickListener(null);
        view2131296576 = null;

        super.unbind();
    }
}
