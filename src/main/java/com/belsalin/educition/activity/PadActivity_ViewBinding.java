/*
 * Fills PadActivity's four annotated view fields from the layout and wires the confirm view's
 * click to onViewClicked, then undoes both in unbind. The confirm view is looked up once and
 * serves as both the tvConfirm field and the listener host, which is why only it is also kept in a
 * field of this class.
 */
package com.belsalin.educition.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;

public class PadActivity_ViewBinding implements Unbinder {
  private PadActivity target;

  private View view7f0901f1;

  public PadActivity_ViewBinding(PadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PadActivity_ViewBinding(final PadActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.act_show_content, "field 'tvContent'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.act_show_cancel, "field 'tvCancel'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.act_show_line, "field 'line'");
    // One lookup serves both the field and the click method; castView then checks that it is a
    // TextView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.act_show_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.act_show_confirm, "field 'tvConfirm'", TextView.class);
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the activity's fields can still be nulled after this.target is
    // cleared; calling unbind twice throws.
    PadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means any use of them after unbind fails with a
    // NullPointerException instead of touching detached views.
    target.tvContent = null;
    target.tvCancel = null;
    target.line = null;
    target.tvConfirm = null;

    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
  }
}
