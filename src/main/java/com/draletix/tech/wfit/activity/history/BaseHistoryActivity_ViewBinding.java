/*
 * Binds the two date views of BaseHistoryActivity by id on top of the bindings made by
 * TitleActivity_ViewBinding, and clears them again on unbind.
 */
package com.draletix.tech.wfit.activity.history;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;

public class BaseHistoryActivity_ViewBinding extends TitleActivity_ViewBinding {
  private BaseHistoryActivity target;

  @UiThread
  public BaseHistoryActivity_ViewBinding(BaseHistoryActivity target) {
    // With no source given, ids are looked up in the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseHistoryActivity_ViewBinding(BaseHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws if the id is missing or the view has another type. The quoted field name
    // is used in that error message.
    target.npDateTypeSelectView = Utils.findRequiredViewAsType(source, R.id.npDateTypeSelectView, "field 'npDateTypeSelectView'", NpDateTypeSelectView.class);
    target.npDateChooseView = Utils.findRequiredViewAsType(source, R.id.npDateChooseView, "field 'npDateChooseView'", NpDateChooseView.class);
  }

  @Override
  public void unbind() {
    BaseHistoryActivity target = this.target;
    // A second unbind throws. This class's fields are cleared before the parent's, which is the
    // reverse of the binding order.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npDateTypeSelectView = null;
    target.npDateChooseView = null;

    super.unbind();
  }
}
