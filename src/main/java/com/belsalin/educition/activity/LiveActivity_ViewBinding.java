/*
 * Connects a live-session screen's layout to its activity: one constructor looks up every required
 * view by resource id, stores each in a field on the activity, and sets a click listener on five
 * of them. All five listeners forward to the single `onViewClicked(View)` method on the activity,
 * which must tell the sources apart by the `View` it receives. The binding keeps its own
 * references to those five clickable views so that `unbind()` can detach their listeners later.
 * `unbind()` must be called at most once, after construction; a second call throws.
 */
package com.belsalin.educition.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;
import com.belsalin.educition.views.GrapeGridview;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the state for one binding; each instance is tied to one activity from construction until
 * `unbind()`.
 */
public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in `unbind()`, where null marks bindings that are already
   * released.
   */
  private LiveActivity target;

  /**
   * The five `View` fields each hold a view that received a click listener, so `unbind()` can
   * remove exactly those listeners.
   */
  private View view7f08006c;

  private View view7f080065;

  private View view7f080069;

  private View view7f08002e;

  private View view7f080067;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window; the
   * content view must already be set, or the required lookups throw.
   */
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root for callers whose views are not under the window decor.
   */
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws `IllegalStateException` if the id is absent or the view has
    // another type; the quoted text only names the member in that error.
    target.videoFirst = Utils.findRequiredViewAsType(source, R.id.act_live_videoFirst, "field 'videoFirst'", CardView.class);
    target.videoSecond = Utils.findRequiredViewAsType(source, R.id.act_live_videoSecond, "field 'videoSecond'", CardView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'tvTimer'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.act_live_gridview, "field 'gridView'", GrapeGridview.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.act_live_svgaImage, "field 'svgaImageView'", SVGAImageView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.act_live_web_left, "field 'leftLayout'", RelativeLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.act_live_web_right, "field 'rightLayout'", RelativeLayout.class);
    // The start view is looked up once and reused, both to fill `tvStart` and to receive a
    // listener.
    view = Utils.findRequiredView(source, R.id.act_live_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.act_live_start, "field 'tvStart'", TextView.class);
    // Kept here as well as in `tvStart`, because `unbind()` nulls the activity field before it
    // clears listeners.
    view7f08006c = view;
    // Forwards through the library's debouncing listener, which drops a click that comes before
    // its reset is posted on the main thread, so a fast double tap calls `onViewClicked` only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGameTime = Utils.findRequiredViewAsType(source, R.id.act_live_gameTime, "field 'tvGameTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.act_live_title, "field 'tvTitle'", TextView.class);
    target.tvStarReward = Utils.findRequiredViewAsType(source, R.id.act_live_star_reward, "field 'tvStarReward'", TextView.class);
    target.layoutRender = Utils.findRequiredViewAsType(source, R.id.act_live_render, "field 'layoutRender'", FrameLayout.class);
    target.onlineLayout = Utils.findRequiredViewAsType(source, R.id.act_live_onlinelayout, "field 'onlineLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_live_online, "field 'upImageView' and method 'onViewClicked'");
    target.upImageView = Utils.castView(view, R.id.act_live_online, "field 'upImageView'", ImageView.class);
    view7f080065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMute = Utils.findRequiredViewAsType(source, R.id.act_live_mute, "field 'ivMute'", ImageView.class);
    target.ivNet = Utils.findRequiredViewAsType(source, R.id.act_live_netStatus, "field 'ivNet'", ImageView.class);
    // The back, scale and refresh views get only a listener and no activity field, so this binding
    // holds the only stored reference to them.
    view = Utils.findRequiredView(source, R.id.act_live_back, "method 'onViewClicked'");
    view7f08002e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_scale, "method 'onViewClicked'");
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_refresh, "method 'onViewClicked'");
    view7f080067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the views below can still be
    // released through it.
    LiveActivity target = this.target;
    // A second call finds the field null and fails instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references, so later access through these fields yields null.
    target.videoFirst = null;
    target.videoSecond = null;
    target.tvTimer = null;
    target.gridView = null;
    target.svgaImageView = null;
    target.leftLayout = null;
    target.rightLayout = null;
    target.tvStart = null;
    target.tvGameTime = null;
    target.tvTitle = null;
    target.tvStarReward = null;
    target.layoutRender = null;
    target.onlineLayout = null;
    target.upImageView = null;
    target.ivMute = null;
    target.ivNet = null;

    // Each listener captures `target`, so removing it stops a view that outlives this binding from
    // keeping the activity reachable.
    view7f08006c.setOnClickListener(null);
    view7f08006c = null;
    view7f080065.setOnClickListener(null);
    view7f080065 = null;
    view7f08002e.setOnClickListener(null);
    view7f08002e = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
    view7f080067.setOnClickListener(null);
    view7f080067 = null;
  }
}
