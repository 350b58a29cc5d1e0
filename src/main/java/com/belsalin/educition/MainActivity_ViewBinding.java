/*
 * Binds MainActivity's annotated views and click handlers. The constructor finds each id under a
 * source view, checks its type and stores it on the activity. It also hooks four views to
 * onViewClicked through debouncing listeners. The clickable views are kept so that unbind can
 * detach their listeners after nulling every bound field, and unbind can run only once.
 */
package com.belsalin.educition;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View refreshView;
  private View avatarView;
  private View layerBtnView;
  private View feedbackView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.act_main_viewpager, "field 'viewPager'", ViewPager.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.act_main_downBtn, "field 'btnDown'", ImageView.class);
    target.btnUp = Utils.findRequiredViewAsType(source, R.id.act_main_upBtn, "field 'btnUp'", ImageView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.act_main_leftBtn, "field 'btnLeft'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.act_main_rightBtn, "field 'btnRight'", ImageView.class);
    // refresh is both a field and a click target, so one lookup serves both. The description
    // string names both for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.act_main_refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = Utils.castView(view, R.id.act_main_refresh, "field 'refresh'", ImageView.class);
    refreshView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.act_main_empty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_main_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.act_main_avatar, "field 'ivAvatar'", RoundedImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.act_main_name, "field 'tvName'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.act_main_member, "field 'tvMember'", TextView.class);
    target.tvShell = Utils.findRequiredViewAsType(source, R.id.act_main_shell, "field 'tvShell'", TextView.class);
    target.layoutLayer = Utils.findRequiredViewAsType(source, R.id.act_main_layer, "field 'layoutLayer'", FrameLayout.class);
    // layerBtn and feedback have no field on the activity. Only their listeners are set, and the
    // views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.act_main_layerBtn, "method 'onViewClicked'");
    layerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_main_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnDown = null;
    target.btnUp = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.refresh = null;
    target.ivEmpty = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvMember = null;
    target.tvShell = null;
    target.layoutLayer = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    refreshView.setOnClickListener(null);
    refreshView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    layerBtnView.setOnClickListener(null);
    layerBtnView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
