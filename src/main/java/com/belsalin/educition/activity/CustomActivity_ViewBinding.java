/*
 * Fills CustomActivity's icon, content and phone fields from views under a given root and sends
 * clicks on the back control to onViewClicked with the clicked view. unbind reverses this once.
 * The lookups are required, so a missing id or a wrong view type fails at binding time.
 */
package com.belsalin.educition.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;

public class CustomActivity_ViewBinding implements Unbinder {
  private CustomActivity target;

  private View view2131230975;

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target) {
    // Searching from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomActivity_ViewBinding(final CustomActivity target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.dialog_custom_icon, "field 'icon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.dialog_custom_content, "field 'tvContent'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.dialog_custom_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_custom_back, "method 'onViewClicked'");
    view2131230975 = view;
    // A repeat click that arrives before the debouncing listener resets is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvContent = null;
    target.tvPhone = null;

    // Removing the listener stops the stored view from calling back into the released activity.
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
  }
}
