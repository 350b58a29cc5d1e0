/*
 * Assigns TeacherCommentActivity's six annotated view fields from the layout and forwards clicks
 * on the back view to onViewClicked, then reverses both in unbind. The back view is not stored in
 * the activity, so its reference is kept here solely to remove its listener.
 */
package com.belsalin.educition.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherCommentActivity_ViewBinding implements Unbinder {
  private TeacherCommentActivity target;

  private View view7f090206;

  public TeacherCommentActivity_ViewBinding(TeacherCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherCommentActivity_ViewBinding(final TeacherCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout mismatch fails here rather than later in initView.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.act_teacher_comment_number, "field 'tvNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.act_teacher_comment_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.act_teacher_comment_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.act_teacher_comment_name, "field 'tvName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.act_teacher_comment_ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.act_teacher_comment_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_teacher_comment_back, "method 'onViewClicked'");
    view7f090206 = view;
    // Debounced so that several quick taps on back call finish only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled; a second
    // unbind throws.
    TeacherCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them throws until the
    // activity is bound again.
    target.tvNumber = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tvContent = null;

    view7f090206.setOnClickListener(null);
    view7f090206 = null;
  }
}
