/*
 * Connects the drink settings screen's fields and click targets to views under a root view, using
 * ButterKnife helpers. The one-argument constructor uses the activity window's decor view as that
 * root. Three click targets forward to the activity's click method through debouncing listeners.
 * unbind undoes each step, so afterwards the activity holds no views and the views hold no
 * listeners from here.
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

public class WristbandDrinkSettingActivity_ViewBinding extends TitleActivity_ViewBinding {
    private WristbandDrinkSettingActivity target;

    /**
     * Click targets are kept only so that unbind can remove their listeners.
     */
    private View view2131296509;
    private View view2131296507;
    private View view2131296512;

    @UiThread
    public WristbandDrinkSettingActivity_ViewBinding(WristbandDrinkSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WristbandDrinkSettingActivity_ViewBinding(final WristbandDrinkSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the layout lacks the id or the view has another type, so
        // a layout mismatch shows up at bind time.
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.drink_switchBtn_view, "field 'switchButton'", SwitchView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.drink_start_time_txtView, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.drink_end_time_txtView, "field 'tvEndTime'", TextView.class);
        target.intervalTxtView = Utils.findRequiredViewAsType(source, R.id.drink_time_txtView, "field 'intervalTxtView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.drink_start_time_view, "method 'click'");
        view2131296509 = view;
        // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
        // a double tap opens one picker, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.drink_end_time_view, "method 'click'");
        view2131296507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.drink_time_view, "method 'click'");
        view2131296512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WristbandDrinkSettingActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchButton = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.intervalTxtView = null;

        // Listeners are cleared before the references are dropped. The switch's own listener,
        // which the activity sets, is not touched here.
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
        view2131296507.setOnClickListener(null);
        view2131296507 = null;
        view2131296512.setOnClickListener(null);
        view2131296512 = null;

        // Parent bindings are released last.
        super.unbind();
    }
}
