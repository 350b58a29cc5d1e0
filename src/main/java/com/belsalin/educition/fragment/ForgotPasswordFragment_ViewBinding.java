/*
 * Binds ForgotPasswordFragment's form views by id and sends taps on the send-code and submit
 * controls to its onViewClicked. unbind nulls those fields and removes both listeners, and it may
 * run only once.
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

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept here because unbind clears the fragment's fields before it detaches the listeners.
   */
  private View viewSendVerify;

  private View viewSubmit;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.frag_fotgot_inputPhone, "field 'inputPhone'", EditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.frag_fotgot_inputPhone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.frag_fotgot_inputVerify, "field 'inputVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.frag_fotgot_sendVerify, "field 'tvSendVerify' and method 'onViewClicked'");
    target.tvSendVerify = Utils.castView(view, R.id.frag_fotgot_sendVerify, "field 'tvSendVerify'", TextView.class);
    viewSendVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.frag_fotgot_inputVerify_layout, "field 'verifyLayout'", LinearLayout.class);
    target.inputRestartPassword = Utils.findRequiredViewAsType(source, R.id.frag_fotgot_restartPassword, "field 'inputRestartPassword'", EditText.class);
    target.restartLayout = Utils.findRequiredViewAsType(source, R.id.frag_fotgot_restart_layout, "field 'restartLayout'", LinearLayout.class);
    // The submit control has no field in the fragment. This reference is the only one that lets
    // unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.frag_fotgotsubmit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind finds target null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.phoneLayout = null;
    target.inputVerify = null;
    target.tvSendVerify = null;
    target.verifyLayout = null;
    target.inputRestartPassword = null;
    target.restartLayout = null;

    // Detaching the listeners stops a late tap from calling a fragment whose views have been
    // cleared.
    viewSendVerify.setOnClickListener(null);
    viewSendVerify = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
