/*
 * ButterKnife binding for TeacherDetailsActivity. The constructor looks up each @BindView id under
 * a root view and assigns it to the activity's field. It also wires the back button to
 * onViewClicked. unbind undoes both steps; after it, the activity's view fields are null.
 */
package com.belsalin.educition.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;
import com.belsalin.educition.views.WanRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private TeacherDetailsActivity target;

    private View backView;

    public TeacherDetailsActivity_ViewBinding(TeacherDetailsActivity target) {
        // With no root view given, the window's decor view is searched, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public TeacherDetailsActivity_ViewBinding(final TeacherDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at binding time if an id is absent or has a different
        // class. The quoted string names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.act_teacher_details_title, "field 'tvTitle'", TextView.class);
        target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.act_teacher_details_classTime, "field 'tvClassTime'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.act_teacher_details_avatarTop, "field 'ivAvatar'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.act_teacher_details_nameTop, "field 'tvName'", TextView.class);
        target.tvClassDetails = Utils.findRequiredViewAsType(source, R.id.act_teacher_details_classDetails, "field 'tvClassDetails'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_teacher_details_recyclerView, "field 'mRecyclerView'", WanRecyclerView.class);

        // Kept in a field so unbind can remove its click listener.
        backView = Utils.findRequiredView(source, R.id.act_teacher_details_back, "method 'onViewClicked'");
        // The debouncing listener drops clicks that arrive while an earlier click is still being
        // handled, so one tap calls finish() once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TeacherDetailsActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvClassTime = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvClassDetails = null;
        target.mRecyclerView = null;

        // Clearing the listener drops the anonymous class's hold on the activity through the
        // captured target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
