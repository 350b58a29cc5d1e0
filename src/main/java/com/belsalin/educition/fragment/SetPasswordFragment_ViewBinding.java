/*
 * Wires SetPasswordFragment's four view fields and its next-button click to views found under the
 * root passed in, and undoes this in unbind. findRequiredViewAsType throws if the layout lacks an
 * id or the view has another type, so a layout change fails at bind time rather than later. Clicks
 * pass through DebouncingOnClickListener, which drops a second click arriving too soon, before
 * reaching onViewClicked.
 */
package com.belsalin.educition.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  /**
   * Held so unbind can take the click listener off the button.
   */
  private View view2131231037;

  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.frag_set_password_inputPassword, "field 'inputPassword'", EditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.frag_set_password_inputPasswordLayout, "field 'passwordLayout'", LinearLayout.class);
    target.inputAgainPassword = Utils.findRequiredViewAsType(source, R.id.frag_set_password_inputAgainPassword, "field 'inputAgainPassword'", EditText.class);
    target.againPasswordLayout = Utils.findRequiredViewAsType(source, R.id.frag_set_password_inputAgainPasswordLayout, "field 'againPasswordLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.frag_set_password_next, "method 'onViewClicked'");
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPassword = null;
    target.passwordLayout = null;
    target.inputAgainPassword = null;
    target.againPasswordLayout = null;

    view2131231037.setOnClickListener(null);
    view2131231037 = null;
  }
}
