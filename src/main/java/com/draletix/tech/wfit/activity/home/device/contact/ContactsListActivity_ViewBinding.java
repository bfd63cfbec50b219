/*
 * Binds ContactsListActivity's contact list view and routes taps on its all-close and all-open
 * buttons to the activity's click method through debouncing listeners. The constructor looks up
 * every view from the given root and keeps the two button views so unbind can later detach their
 * listeners. Unbind then clears those references and the activity's field before the parent
 * binding releases its own views.
 */
package com.draletix.tech.wfit.activity.home.device.contact;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chezi008.libcontacts.widget.ContactView;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

public class ContactsListActivity_ViewBinding extends TitleActivity_ViewBinding {
  private ContactsListActivity target;

  private View allCloseBtnView;

  private View allOpenBtnView;

  @UiThread
  public ContactsListActivity_ViewBinding(ContactsListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsListActivity_ViewBinding(final ContactsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.contactView = Utils.findRequiredViewAsType(source, R.id.contactView, "field 'contactView'", ContactView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.all_close_btn, "method 'click'");
    allCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_open_btn, "method 'click'");
    allOpenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsListActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactView = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold the
    // activity through their click handlers.
    allCloseBtnView.setOnClickListener(null);
    allCloseBtnView = null;
    allOpenBtnView.setOnClickListener(null);
    allOpenBtnView = null;

    super.unbind();
  }
}
