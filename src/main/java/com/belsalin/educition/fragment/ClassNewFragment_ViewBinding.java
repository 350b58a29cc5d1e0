/*
 * Connects a ClassNewFragment to its inflated layout. The constructor looks up each view by id in
 * source, casts it and stores it in the fragment's matching field, and unbind later undoes that.
 * The live-in text, the card and the bottom layout also get debounced click listeners. All three
 * forward to the fragment's single onViewClicked, which tells them apart by the clicked view. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.belsalin.educition.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ClassNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here is what makes a second unbind throw.
   */
  private ClassNewFragment target;

  /**
   * These three views are kept here as well as in the fragment. unbind nulls the fragment's fields
   * first and still needs these views to remove their click listeners.
   */
  private View viewLiveIn;

  private View viewLayout;

  private View viewBottomLayout;

  public ClassNewFragment_ViewBinding(final ClassNewFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if the id is absent or the view has another type, and
    // the error names the field from the description string. So the layout must contain every id
    // used here.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.frag_n_class_icon, "field 'ivIcon'", RoundedImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.frag_n_class_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.frag_n_class_name, "field 'tvName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.frag_n_class_className, "field 'tvClassName'", TextView.class);
    target.tvClassContent = Utils.findRequiredViewAsType(source, R.id.frag_n_class_classContent, "field 'tvClassContent'", TextView.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.frag_n_class_classTime, "field 'tvClassTime'", TextView.class);
    // Looked up as a plain View first so that the same instance can be cast into the field and can
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.frag_n_class_liveIn, "field 'tvLiveIn' and method 'onViewClicked'");
    target.tvLiveIn = Utils.castView(view, R.id.frag_n_class_liveIn, "field 'tvLiveIn'", TextView.class);
    viewLiveIn = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTeacherAvater = Utils.findRequiredViewAsType(source, R.id.frag_n_class_teacherAvater, "field 'ivTeacherAvater'", RoundedImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.frag_n_class_teacherName, "field 'tvTeacherName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.frag_n_class_ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.frag_n_class_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frag_n_class_layout, "field 'cardView' and method 'onViewClicked'");
    target.cardView = Utils.castView(view, R.id.frag_n_class_layout, "field 'cardView'", CardView.class);
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_n_class_bottomLayout, "field 'bottomLayout' and method 'onViewClicked'");
    target.bottomLayout = Utils.castView(view, R.id.frag_n_class_bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    viewBottomLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutOver = Utils.findRequiredViewAsType(source, R.id.frag_n_class_overLayout, "field 'layoutOver'", LinearLayout.class);
    target.layoutNot = Utils.findRequiredViewAsType(source, R.id.frag_n_class_notLayout, "field 'layoutNot'", LinearLayout.class);
    target.layoutDrop = Utils.findRequiredViewAsType(source, R.id.frag_n_class_dropLayout, "field 'layoutDrop'", LinearLayout.class);
    target.ivOverClass = Utils.findRequiredViewAsType(source, R.id.frag_n_class_overClass, "field 'ivOverClass'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassNewFragment target = this.target;
    // After the first call target is null, so a repeated unbind fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvClassName = null;
    target.tvClassContent = null;
    target.tvClassTime = null;
    target.tvLiveIn = null;
    target.ivTeacherAvater = null;
    target.tvTeacherName = null;
    target.ratingBar = null;
    target.tvProgress = null;
    target.cardView = null;
    target.bottomLayout = null;
    target.layoutOver = null;
    target.layoutNot = null;
    target.layoutDrop = null;
    target.ivOverClass = null;

    // Removing the listeners stops the retained views from calling back into a fragment whose
    // bound fields are now null.
    viewLiveIn.setOnClickListener(null);
    viewLiveIn = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewBottomLayout.setOnClickListener(null);
    viewBottomLayout = null;
  }
}
