/*
 * Connects a MineFragment to its inflated view tree. The constructor finds the nickname label and
 * the five setting rows in source and stores the label in the fragment. It sends each row's clicks
 * through a debouncing listener to MineFragment.click. Each row view is kept in a field so unbind
 * can detach its listener and drop the reference. unbind clears the fragment link first, so it can
 * succeed only once per binding.
 */
package com.draletix.tech.wfit.activity.home.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind. A null value marks the binding as cleared.
   */
  private MineFragment target;

  private View view7f0900a6;

  private View view7f090385;

  private View view7f090217;

  private View view7f0901bf;

  private View view7f090181;

  /**
   * Must run on the UI thread. findRequiredView throws if any listed id is missing from source,
   * and the exception message names the field or method that needed it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_message_setting, "method 'click'");
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_target_setting, "method 'click'");
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_sport, "method 'click'");
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'click'");
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'click'");
    view7f090181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. The row fields are
   * used without null checks, so this needs a constructor that completed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNickname = null;

    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
  }
}
