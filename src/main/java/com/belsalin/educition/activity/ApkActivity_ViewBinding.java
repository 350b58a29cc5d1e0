/*
 * Connects ApkActivity's content text, cancel and confirm buttons and line view to views under a
 * given root. Clicks on both buttons go to the single onViewClicked handler, which tells them
 * apart by id. unbind clears all four fields and both listeners. Every lookup is required, so a
 * missing id or a view of the wrong type fails when binding.
 */
package com.belsalin.educition.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;

public class ApkActivity_ViewBinding implements Unbinder {
  private ApkActivity target;

  private View view2131230877;

  private View view2131230878;

  @UiThread
  public ApkActivity_ViewBinding(ApkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApkActivity_ViewBinding(final ApkActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.act_show_content, "field 'tvContent'", TextView.class);
    // This view is both a field and a click source, so it is found once and then cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.act_show_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.act_show_cancel, "field 'tvCancel'", TextView.class);
    view2131230877 = view;
    // Passes the clicked view through so onViewClicked can switch on its id; a repeat click before
    // the listener resets is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_show_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.act_show_confirm, "field 'tvConfirm'", TextView.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.act_show_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkActivity target = this.target;
    // Clearing target first makes a second unbind throw here rather than touch fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.line = null;

    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
  }
}
