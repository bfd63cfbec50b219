/*
 * Connects WristbandMessageSettingActivity to its layout. The constructor looks up the status
 * label and fourteen switches by id and stores them in the activity's fields. It then attaches
 * debouncing click listeners to four buttons, all of which call the activity's click method. The
 * four button views are kept in fields so that unbind can detach their listeners and clear every
 * reference.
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

public class WristbandMessageSettingActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private WristbandMessageSettingActivity target;

  /**
   * The four button views are kept only so that unbind can remove their click listeners.
   */
  private View viewPermissionLayout;

  private View viewAppNotifyPermissionItem;

  private View viewAllCloseBtn;

  private View viewAllOpenBtn;

  @UiThread
  public WristbandMessageSettingActivity_ViewBinding(WristbandMessageSettingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandMessageSettingActivity_ViewBinding(final WristbandMessageSettingActivity target,
      View source) {
    // Base-class views are bound first from the same root view.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type. A
    // layout mismatch therefore fails when the screen opens rather than later as a null.
    target.notifyStateTv = Utils.findRequiredViewAsType(source, R.id.notifyStateTv, "field 'notifyStateTv'", TextView.class);
    target.sbCall = Utils.findRequiredViewAsType(source, R.id.phone_switchBtn, "field 'sbCall'", SwitchView.class);
    target.sbSms = Utils.findRequiredViewAsType(source, R.id.sms_switchBtn, "field 'sbSms'", SwitchView.class);
    target.sbWeiXin = Utils.findRequiredViewAsType(source, R.id.wx_switchBtn, "field 'sbWeiXin'", SwitchView.class);
    target.sbQQ = Utils.findRequiredViewAsType(source, R.id.qq_switchBtn, "field 'sbQQ'", SwitchView.class);
    target.sbFacebook = Utils.findRequiredViewAsType(source, R.id.facebook_switchBtn, "field 'sbFacebook'", SwitchView.class);
    target.sbTwitter = Utils.findRequiredViewAsType(source, R.id.twiter_switchBtn, "field 'sbTwitter'", SwitchView.class);
    target.sbWhatsApp = Utils.findRequiredViewAsType(source, R.id.what_app_switchBtn, "field 'sbWhatsApp'", SwitchView.class);
    target.sbLinkedin = Utils.findRequiredViewAsType(source, R.id.lingyin_switchBtn, "field 'sbLinkedin'", SwitchView.class);
    target.sbKakaoTalk = Utils.findRequiredViewAsType(source, R.id.enable_kakaotalk, "field 'sbKakaoTalk'", SwitchView.class);
    target.sbViber = Utils.findRequiredViewAsType(source, R.id.viber_switchBtn, "field 'sbViber'", SwitchView.class);
    target.sbInstageram = Utils.findRequiredViewAsType(source, R.id.instagram_switchBtn, "field 'sbInstageram'", SwitchView.class);
    target.sbSkype = Utils.findRequiredViewAsType(source, R.id.skype_switchBtn, "field 'sbSkype'", SwitchView.class);
    target.sbLine = Utils.findRequiredViewAsType(source, R.id.line_switchBtn, "field 'sbLine'", SwitchView.class);
    target.sbOther = Utils.findRequiredViewAsType(source, R.id.other_switchBtn, "field 'sbOther'", SwitchView.class);
    // The description string names the method for the error message if this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.permission_layuot, "method 'click'");
    viewPermissionLayout = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_notify_permission_item, "method 'click'");
    viewAppNotifyPermissionItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_close_btn, "method 'click'");
    viewAllCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_open_btn, "method 'click'");
    viewAllOpenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WristbandMessageSettingActivity target = this.target;
    // A second unbind is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifyStateTv = null;
    target.sbCall = null;
    target.sbSms = null;
    target.sbWeiXin = null;
    target.sbQQ = null;
    target.sbFacebook = null;
    target.sbTwitter = null;
    target.sbWhatsApp = null;
    target.sbLinkedin = null;
    target.sbKakaoTalk = null;
    target.sbViber = null;
    target.sbInstageram = null;
    target.sbSkype = null;
    target.sbLine = null;
    target.sbOther = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer refer back to it.
    viewPermissionLayout.setOnClickListener(null);
    viewPermissionLayout = null;
    viewAppNotifyPermissionItem.setOnClickListener(null);
    viewAppNotifyPermissionItem = null;
    viewAllCloseBtn.setOnClickListener(null);
    viewAllCloseBtn = null;
    viewAllOpenBtn.setOnClickListener(null);
    viewAllOpenBtn = null;

    // Base-class bindings are released last, the reverse of the binding order.
    super.unbind();
  }
}
