/*
 * Connects the activity's annotated fields and click handler to its layout views, and detaches
 * them again. The constructor looks up three views by id and stores them in the activity's fields.
 * It then finds the two time rows and routes their clicks through a debouncing listener to the
 * activity's onClick. unbind clears the activity's fields and both listeners, then lets the
 * superclass release its own bindings.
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

public class WristbandNotRemindModeSettingActivity_ViewBinding extends TitleActivity_ViewBinding {
  private WristbandNotRemindModeSettingActivity target;

  /**
   * Kept so unbind can remove this row's click listener.
   */
  private View view2131296900;

  private View view2131296898;

  @UiThread
  public WristbandNotRemindModeSettingActivity_ViewBinding(
      WristbandNotRemindModeSettingActivity target) {
    // Binds against the window's decor view, so the layout must already be set. Otherwise
    // findRequiredView throws for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandNotRemindModeSettingActivity_ViewBinding(
      final WristbandNotRemindModeSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.sleep_mode_start_time_txtView, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.sleep_mode_end_time_txtView, "field 'tvEndTime'", TextView.class);
    target.sbNotRemindEnable = Utils.findRequiredViewAsType(source, R.id.not_remind_mode_switchBtn_view, "field 'sbNotRemindEnable'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.sleep_mode_start_time_view, "method 'onClick'");
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_mode_end_time_view, "method 'onClick'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WristbandNotRemindModeSettingActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.sbNotRemindEnable = null;

    // Detaching the listeners drops their references to the activity.
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;

    super.unbind();
  }
}
