/*
 * Binds the views and click handlers of RegisterFragment, in the ButterKnife generated-binding
 * form. The constructor assigns seven annotated fields from the inflated layout and routes the
 * send-code and submit views to onViewClicked. unbind reverses both steps and throws if it is
 * called a second time.
 */
package com.belsalin.educition.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private RegisterFragment target;

  private View sendVerifyView;
  private View submitView;

  /**
   * Any id that is missing from the layout, or a view of the wrong type, makes the lookup throw
   * here, with the quoted description in the error.
   */
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.item_register_inputPhone, "field 'inputPhone'", EditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.item_register_inputPhone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.item_register_inputName, "field 'inputName'", EditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.item_register_inputName_layout, "field 'nameLayout'", LinearLayout.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.item_register_inputVerify, "field 'inputVerify'", EditText.class);
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.item_register_inputVerify_layout, "field 'verifyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_register_sendVerify, "field 'tvSendVerify' and method 'onViewClicked'");
    target.tvSendVerify = Utils.castView(view, R.id.item_register_sendVerify, "field 'tvSendVerify'", TextView.class);
    sendVerifyView = view;
    // ButterKnife's debouncing listener drops clicks until the current one has been handled, so
    // one request goes out per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view is bound only for its click and has no field on the fragment, so it is kept
    // here just so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.item_register_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.phoneLayout = null;
    target.inputName = null;
    target.nameLayout = null;
    target.inputVerify = null;
    target.verifyLayout = null;
    target.tvSendVerify = null;

    sendVerifyView.setOnClickListener(null);
    sendVerifyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
