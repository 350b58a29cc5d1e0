/*
 * Binds the views and click handlers of LoginFragment, in the ButterKnife generated-binding form.
 * The constructor looks up each view in the inflated layout, assigns the annotated fields on the
 * fragment, and routes six clickable views to onViewClicked. unbind clears those fields, detaches
 * the listeners, and can run only once.
 */
package com.belsalin.educition.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private LoginFragment target;

  /**
   * Kept so that unbind can remove the click listeners from these views. Submit, verifyLogin and
   * forgotPassword have no field of their own on the fragment.
   */
  private View sendVerifyView;
  private View registerView;
  private View backView;
  private View submitView;
  private View verifyLoginView;
  private View forgotPasswordView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is of another type; the description
    // string names the field in that error.
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.act_login_inputPhone, "field 'inputPhone'", EditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.act_login_inputPhone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.act_login_inputVerify, "field 'inputVerify'", EditText.class);
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.act_login_inputVerify_layout, "field 'verifyLayout'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up once, cast into the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.act_login_sendVerify, "field 'tvSendVerify' and method 'onViewClicked'");
    target.tvSendVerify = Utils.castView(view, R.id.act_login_sendVerify, "field 'tvSendVerify'", TextView.class);
    sendVerifyView = view;
    // ButterKnife's debouncing listener drops further clicks until the current click has been
    // handled, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.frag_login_title, "field 'tvLoginTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frag_login_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.frag_login_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_login_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.frag_login_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.frag_login_bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    // Bound only for its click. The fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.act_login_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_login_verifyLogin, "method 'onViewClicked'");
    verifyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_login_forgotPassword, "method 'onViewClicked'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.phoneLayout = null;
    target.inputVerify = null;
    target.verifyLayout = null;
    target.tvSendVerify = null;
    target.tvLoginTitle = null;
    target.tvRegister = null;
    target.ivBack = null;
    target.bottomLayout = null;

    // Removes every listener, so that the views no longer hold the fragment through the anonymous
    // click handlers.
    sendVerifyView.setOnClickListener(null);
    sendVerifyView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    verifyLoginView.setOnClickListener(null);
    verifyLoginView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
