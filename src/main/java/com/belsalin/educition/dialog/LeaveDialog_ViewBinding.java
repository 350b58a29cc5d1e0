/*
 * Connects LeaveDialog's annotated fields to views by id and routes confirm-button clicks to
 * onViewClicked. The constructors look up each required view under a root view and assign it to
 * the dialog's fields. unbind later clears those fields and the click listener, and it may run
 * only once.
 */
package com.belsalin.educition.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;

public class LeaveDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks that bindings are already gone.
   */
  private LeaveDialog target;

  /**
   * Kept so unbind can detach the click listener from the confirm view.
   */
  private View viewConfirm;

  @UiThread
  public LeaveDialog_ViewBinding(LeaveDialog target) {
    // Uses the dialog window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveDialog_ViewBinding(final LeaveDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, naming the field in the message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.act_show_content, "field 'tvContent'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.act_show_cancel, "field 'tvCancel'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.act_show_line, "field 'line'");
    View view;
    view = Utils.findRequiredView(source, R.id.act_show_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.act_show_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveDialog target = this.target;
    // A second unbind throws instead of acting on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.line = null;
    target.tvConfirm = null;

    // Removes the listener so the view no longer holds a reference back to the dialog.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
