/*
 * Binds an AboutActivity to its views. TitleActivity_ViewBinding binds the inherited views first.
 * This class then stores the logo, version label and debug entry in the activity. It attaches
 * debouncing listeners that forward clicks on six views to AboutActivity.click. The clickable
 * views are kept in fields so unbind can remove each listener before handing off to the superclass
 * unbind.
 */
package com.draletix.tech.wfit.activity.home.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

import me.panpf.sketch.SketchImageView;

public class AboutActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * Set after the super constructor returns. It is null after unbind, which makes a second unbind
   * throw.
   */
  private AboutActivity target;

  private View view7f0900a8;

  private View view7f090107;

  private View view7f0902aa;

  private View view7f0902ab;

  private View view7f090246;

  private View view7f090182;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    // The parent binding runs first, so the inherited views are bound before the lookups below.
    super(target, source);

    this.target = target;

    View view;
    // The logo and the debug entry are both fields and click targets. One lookup therefore feeds
    // both castView, which throws if the view is not the expected type, and the click listener.
    view = Utils.findRequiredView(source, R.id.about_logo_siv, "field 'sivLogo' and method 'click'");
    target.sivLogo = Utils.castView(view, R.id.about_logo_siv, "field 'sivLogo'", SketchImageView.class);
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.about_version_txtView, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.debug_btn, "field 'tvDebug' and method 'click'");
    target.tvDebug = Utils.castView(view, R.id.debug_btn, "field 'tvDebug'", TextView.class);
    view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_privacy_view, "method 'click'");
    view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_use_protocol_view, "method 'click'");
    view7f0902ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'click'");
    view7f090246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_update_view, "method 'click'");
    view7f090182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivLogo = null;
    target.tvVersionName = null;
    target.tvDebug = null;

    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;
    view7f0902ab.setOnClickListener(null);
    view7f0902ab = null;
    view7f090246.setOnClickListener(null);
    view7f090246 = null;
    view7f090182.setOnClickListener(null);
    view7f090182 = null;

    // Runs last, so this class clears its own fields and listeners before the inherited bindings
    // are released.
    super.unbind();
  }
}
