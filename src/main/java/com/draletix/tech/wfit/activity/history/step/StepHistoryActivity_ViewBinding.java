/*
 * Extends the base history binding by also binding content_layout to a RelativeLayout. Lookups for
 * the base class are made first, and unbind clears this class's field before handing the rest to
 * the base unbind.
 */
package com.draletix.tech.wfit.activity.history.step;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity_ViewBinding;

public class StepHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private StepHistoryActivity target;

  @UiThread
  public StepHistoryActivity_ViewBinding(StepHistoryActivity target) {
    // Uses the window's decor view as the search root, so content_layout can be anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepHistoryActivity_ViewBinding(StepHistoryActivity target, View source) {
    super(target, source);
    this.target = target;

    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StepHistoryActivity target = this.target;
    // Throws on a second call, before super.unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;

    super.unbind();
  }
}
