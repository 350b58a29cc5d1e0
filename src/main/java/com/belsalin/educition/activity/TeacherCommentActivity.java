/*
 * Shows one teacher comment: the lesson, course title, comment text and score, plus the teacher's
 * avatar and name. Both data objects arrive as Parcelable extras under "bean" and "teacher".
 * Either may be absent, and its views then stay as the layout defines them. The window is
 * stretched to full width before the layout is inflated, and the back view closes the screen
 * without animation.
 */
package com.belsalin.educition.activity;

import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.TeacherDetailsBean;
import com.belsalin.educition.utils.NetUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherCommentActivity extends BaseActivity {

    @BindView(R.id.act_teacher_comment_number)
    TextView tvNumber;
    @BindView(R.id.act_teacher_comment_title)
    TextView tvTitle;
    @BindView(R.id.act_teacher_comment_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.act_teacher_comment_name)
    TextView tvName;
    @BindView(R.id.act_teacher_comment_ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.act_teacher_comment_content)
    TextView tvContent;
    /**
     * Read from the "bean" extra; supplies the lesson, title, comment and score.
     */
    private TeacherDetailsBean.MsgBean bean;
    private TeacherDetailsBean.MsgBean.TeacherBean teacherBean;

    @Override
    protected void setBeforeLayout() {
        // Window changes made before setContentView apply to the window this layout is placed in.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width together with zero decor padding lets the content span the whole
        // screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setContentView(R.layout.activity_teacher_comment);
    }

    @Override
    protected void initView() {
        // getParcelableExtra returns null when the extra is missing, which the checks below
        // handle.
        bean = getIntent().getParcelableExtra("bean");
        teacherBean = getIntent().getParcelableExtra("teacher");
        if (teacherBean != null) {
            // If the image URL fails to load, Glide shows the avatar_teacher drawable instead.
            Glide.with(this).load(NetUtils.getImgUrl(teacherBean.getTinyurl()))
                    .error(R.drawable.avatar_teacher).into(ivAvatar);
            tvName.setText(teacherBean.getRealname());
        }
        if (bean != null) {
            tvNumber.setText(bean.getLesson());
            tvTitle.setText(bean.getGoods_name());
            tvContent.setText(bean.getComment());
            // The score arrives as a string and must parse as a float, e.g. "4.5" becomes 4.5f;
            // text that does not parse makes initView throw a NumberFormatException.
            ratingBar.setRating(Float.parseFloat(bean.getScore()));
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.act_teacher_comment_back)
    public void onViewClicked() {
        finish();
    }
}
