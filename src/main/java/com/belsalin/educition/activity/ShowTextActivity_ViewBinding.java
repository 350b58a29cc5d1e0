/*
 * Attaches a debounced click listener to ShowTextActivity's cancel button that passes the tapped
 * view to onViewClicked, and removes it again in unbind. No activity fields are set, so only the
 * button reference is kept here.
 */
package com.belsalin.educition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;

public class ShowTextActivity_ViewBinding implements Unbinder {
  private ShowTextActivity target;

  private View view7f0901c3;

  public ShowTextActivity_ViewBinding(ShowTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowTextActivity_ViewBinding(final ShowTextActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the current layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.act_login_fail_cancel, "method 'onViewClicked'");
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
  }
}
