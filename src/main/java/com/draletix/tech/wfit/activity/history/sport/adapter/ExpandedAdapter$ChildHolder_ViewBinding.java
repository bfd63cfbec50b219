/*
 * Copies the five text views of an expanded-list child row into a ChildHolder's fields and later
 * clears them. The constructor looks each view up by id inside the row's source view. Unbind drops
 * the holder reference before nulling the fields, so it can succeed only once per binding.
 */
package com.draletix.tech.wfit.activity.history.sport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

public class ExpandedAdapter$ChildHolder_ViewBinding implements Unbinder {
  private ExpandedAdapter.ChildHolder target;

  @UiThread
  public ExpandedAdapter$ChildHolder_ViewBinding(ExpandedAdapter.ChildHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or is not a TextView; the quoted
    // field name is what that error message reports.
    target.item_train_history_child_date_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_date_txtView, "field 'item_train_history_child_date_txtView'", TextView.class);
    target.item_train_history_child_time_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_time_value_txtView, "field 'item_train_history_child_time_value_txtView'", TextView.class);
    target.item_train_history_child_step_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_step_value_txtView, "field 'item_train_history_child_step_value_txtView'", TextView.class);
    target.item_train_history_child_calorie_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_calorie_value_txtView, "field 'item_train_history_child_calorie_value_txtView'", TextView.class);
    target.item_train_history_child_distance_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_distance_value_txtView, "field 'item_train_history_child_distance_value_txtView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandedAdapter.ChildHolder target = this.target;
    // A second unbind, or one after the target was cleared, throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_train_history_child_date_txtView = null;
    target.item_train_history_child_time_value_txtView = null;
    target.item_train_history_child_step_value_txtView = null;
    target.item_train_history_child_calorie_value_txtView = null;
    target.item_train_history_child_distance_value_txtView = null;
  }
}
