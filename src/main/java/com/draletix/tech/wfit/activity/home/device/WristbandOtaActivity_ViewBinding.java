/*
 * Connects the OTA activity's progress ring, version text and MAC text to their layout views, and
 * routes update-button clicks through a debouncing listener to the activity's click method. unbind
 * reverses this by clearing the fields and the listener, then hands off to the superclass.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

import npwidget.nopointer.progress.NpCircleProgressView;

public class WristbandOtaActivity_ViewBinding extends TitleActivity_ViewBinding {
  private WristbandOtaActivity target;

  /**
   * Kept so unbind can remove the update button's click listener.
   */
  private View view2131296744;

  @UiThread
  public WristbandOtaActivity_ViewBinding(WristbandOtaActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set, or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandOtaActivity_ViewBinding(final WristbandOtaActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.npCircleProgressView, "field 'circleProgressView'", NpCircleProgressView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.ota_version_txtView, "field 'tvVersionCode'", TextView.class);
    target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.ota_mac_txtView, "field 'tvDeviceMac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ota_update_btn, "method 'click'");
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WristbandOtaActivity target = this.target;
    // Calling unbind twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleProgressView = null;
    target.tvVersionCode = null;
    target.tvDeviceMac = null;

    view2131296744.setOnClickListener(null);
    view2131296744 = null;

    super.unbind();
  }
}
