/*
 * Links a ParentHolder's date text and expand-state icon to views in its row, and nulls them on
 * unbind. The constructor needs both ids in the source view, with the icon found as an ImageView;
 * unbind works once, then throws.
 */
package com.draletix.tech.wfit.activity.history.sport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

public class ExpandedAdapter$ParentHolder_ViewBinding implements Unbinder {
  private ExpandedAdapter.ParentHolder target;

  @UiThread
  public ExpandedAdapter$ParentHolder_ViewBinding(ExpandedAdapter.ParentHolder target, View source) {
    this.target = target;

    target.train_item_parent_date_tv = Utils.findRequiredViewAsType(source, R.id.train_item_parent_date_tv, "field 'train_item_parent_date_tv'", TextView.class);
    target.train_item_parent_state_iv = Utils.findRequiredViewAsType(source, R.id.train_item_parent_state_iv, "field 'train_item_parent_state_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandedAdapter.ParentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held target first is what makes any later unbind call hit the check above.
    this.target = null;

    target.train_item_parent_date_tv = null;
    target.train_item_parent_state_iv = null;
  }
}
