/*
 * Binds TitleFragment's titleBar to the view with id titleBar inside the given source view; unbind
 * clears the field again.
 */
package com.draletix.tech.wfit.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npBase.BaseCommon.widget.TitleBar;

public class TitleFragment_ViewBinding implements Unbinder {
  private TitleFragment target;

  @UiThread
  public TitleFragment_ViewBinding(TitleFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleFragment target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
