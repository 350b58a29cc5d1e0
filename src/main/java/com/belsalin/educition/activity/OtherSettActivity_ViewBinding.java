/*
 * Connects eight clickable views of the other-settings screen to a single handler on
 * OtherSettActivity, and later disconnects them. The two-argument constructor looks up each view
 * by id in the source tree, keeps it in a field and installs a debouncing listener. That listener
 * forwards the clicked view to target.onViewClicked, so the activity tells the buttons apart by
 * id. unbind must run once, after binding, and releases the target and every listener.
 */
package com.belsalin.educition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;

public class OtherSettActivity_ViewBinding implements Unbinder {
  private OtherSettActivity target;

  /**
   * Each kept view is stored only so unbind can remove its listener; no field of the activity
   * receives it.
   */
  private View view7f0901d6;

  private View view7f0901e5;

  private View view7f0901ed;

  private View view7f0901ef;

  private View view7f0901d3;

  private View view7f0901cf;

  private View view7f0901db;

  private View view7f0901e8;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public OtherSettActivity_ViewBinding(OtherSettActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherSettActivity_ViewBinding(final OtherSettActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted description if the layout
    // lacks this id, so a renamed or removed view fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.act_other_sett_back, "method 'onViewClicked'");
    view7f0901d6 = view;
    // DebouncingOnClickListener collapses rapid repeat taps so one burst of clicks reaches the
    // handler once; p0 is the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_other_sett_setPassword, "method 'onViewClicked'");
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_other_sett_modifyPassword, "method 'onViewClicked'");
    view7f0901ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_other_sett_modifyPhone, "method 'onViewClicked'");
    view7f0901ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_other_sett_userArgeement, "method 'onViewClicked'");
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_other_sett_argeement, "method 'onViewClicked'");
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_other_sett_cancellation, "method 'onViewClicked'");
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_other_sett_logout, "method 'onViewClicked'");
    view7f0901e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, since the first call cleared target; callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f0901ed.setOnClickListener(null);
    view7f0901ed = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0901e8.setOnClickListener(null);
    view7f0901e8 = null;
  }
}
