/*
 * Shows one course card from the Parcelable passed under "bundle": images through Glide, lesson,
 * time, progress, teacher with rating, and a status panel chosen from the student and class
 * status. Tapping the card toggles an animation between a collapsed state and an expanded one,
 * where the card shrinks and rises and the bottom teacher area grows. The bottom area opens
 * TeacherDetailsActivity; the live-in button asks ClassPresenter to enter the class. The liveIn
 * callback then either requests a token refresh, whose refreshToken(1) callback retries entry, or
 * starts LiveNewActivity with the room credentials. presenter and bean are set in loadLazyData, so
 * click handlers and callbacks rely on it having run.
 */
package com.belsalin.educition.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belsalin.educition.R;
import com.belsalin.educition.activity.LiveNewActivity;
import com.belsalin.educition.activity.TeacherDetailsActivity;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.base.LazyFragment;
import com.belsalin.educition.bean.ClassNewCourseBean;
import com.belsalin.educition.bean.LiveInNewBean;
import com.belsalin.educition.iv.ClassView;
import com.belsalin.educition.presenter.ClassPresenter;
import com.belsalin.educition.utils.Density;
import com.belsalin.educition.utils.NetUtils;
import com.belsalin.educition.utils.NumberToChineseUtil;
import com.belsalin.educition.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class ClassNewFragment extends LazyFragment implements ClassView {
    @BindView(R.id.frag_n_class_classContent)
    TextView tvClassContent;
    @BindView(R.id.frag_n_class_classTime)
    TextView tvClassTime;
    @BindView(R.id.frag_n_class_teacherName)
    TextView tvTeacherName;
    @BindView(R.id.frag_n_class_teacherAvater)
    RoundedImageView ivTeacherAvater;
    @BindView(R.id.frag_n_class_layout)
    CardView cardView;
    @BindView(R.id.frag_n_class_liveIn)
    TextView tvLiveIn;
    @BindView(R.id.frag_n_class_icon)
    RoundedImageView ivIcon;
    @BindView(R.id.frag_n_class_name)
    TextView tvName;
    @BindView(R.id.frag_n_class_className)
    TextView tvClassName;
    @BindView(R.id.frag_n_class_bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R.id.frag_n_class_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.frag_n_class_progress)
    TextView tvProgress;
    @BindView(R.id.frag_n_class_overClass)
    ImageView ivOverClass;
    @BindView(R.id.frag_n_class_ratingBar)
    RatingBar ratingBar;
    /**
     * False means collapsed; each card tap runs the opposite animation and flips it.
     */
    private boolean isShow = false;
    /**
     * Built in loadLazyData, because createPresenter returns null.
     */
    private ClassPresenter presenter;
    /**
     * Course data from the arguments; the click handlers use it without a null check.
     */
    private ClassNewCourseBean.MsgBean bean;
    @BindView(R.id.frag_n_class_notLayout)
    LinearLayout layoutNot;
    @BindView(R.id.frag_n_class_overLayout)
    LinearLayout layoutOver;
    @BindView(R.id.frag_n_class_dropLayout)
    LinearLayout layoutDrop;
    Unbinder unbinder;

    @Override
    protected void initLazyView(View view) {
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void loadLazyData() {
        presenter = new ClassPresenter(this);
        // Needs arguments carrying a Parcelable under "bundle"; if the key is missing, bean is
        // null and the card fields keep their layout defaults.
        bean = getArguments().getParcelable("bundle");
        if (bean != null) {
            Glide.with(mContext).load(NetUtils.getImgUrl(bean.getIcon())).error(R.drawable.institutions).into(ivAvatar);
            Glide.with(mContext).load(NetUtils.getImgUrl(bean.getGoods_cover())).error(R.drawable.not_teacher).into(ivIcon);
            tvName.setText(bean.getK());
            tvClassName.setText(bean.getGoods_name());
            if (bean.getClass_info() != null) {
                // A start timestamp of "0" or empty counts as unscheduled, and the time text is
                // then left as the layout set it.
                if (!TextUtils.isEmpty(bean.getClass_info().getStart_timestamp()) && !TextUtils.equals(bean.getClass_info().getStart_timestamp(), "0")) {

                    tvClassTime.setText("时间：" + TimeUtils.time(bean.getClass_info().getStart_timestamp()));
                }
                // The lesson must be a decimal integer: "3" is parsed to 3 and converted by
                // NumberToChineseUtil, while a non-numeric value throws NumberFormatException.
                tvClassContent.setText("课时：第" + NumberToChineseUtil.intToChinese(Integer.parseInt(bean.getClass_info().getLesson())) + "课时");
            }
            // Shows taken and total lessons, e.g. "5/20".
            tvProgress.setText("学习进度：" + bean.getTake_lesson() + "/" + bean.getTotal());
            // Student status "3" shows only the drop panel, and "2" shows the finished panel and
            // its image. Otherwise the class status picks the panel: "0" shows the not-started
            // panel and "1" the live-in button. Any other value leaves visibility as the layout
            // set it.
            if (TextUtils.equals(bean.getStu_status(), "3")) {
                layoutDrop.setVisibility(View.VISIBLE);
                layoutNot.setVisibility(View.GONE);
                layoutOver.setVisibility(View.GONE);
                tvLiveIn.setVisibility(View.GONE);
                ivOverClass.setVisibility(View.GONE);
            } else if (TextUtils.equals(bean.getStu_status(), "2")) {
                layoutNot.setVisibility(View.GONE);
                layoutOver.setVisibility(View.VISIBLE);
                ivOverClass.setVisibility(View.VISIBLE);
                tvLiveIn.setVisibility(View.GONE);
                layoutDrop.setVisibility(View.GONE);
            } else if (bean.getClass_info() != null) {
                if (TextUtils.equals(bean.getClass_info().getStatus(), "0")) {
                    layoutNot.setVisibility(View.VISIBLE);
                    layoutOver.setVisibility(View.GONE);
                    tvLiveIn.setVisibility(View.GONE);
                    ivOverClass.setVisibility(View.GONE);
                    layoutDrop.setVisibility(View.GONE);
                } else if (TextUtils.equals(bean.getClass_info().getStatus(), "1")) {
                    layoutNot.setVisibility(View.GONE);
                    layoutOver.setVisibility(View.GONE);
                    ivOverClass.setVisibility(View.GONE);
                    layoutDrop.setVisibility(View.GONE);
                    tvLiveIn.setVisibility(View.VISIBLE);
                }
            }
            if (bean.getTeacher() != null) {
                Glide.with(mContext).load(NetUtils.getImgUrl(bean.getTeacher().getTinyurl())).error(R.drawable.avatar_teacher).into(ivTeacherAvater);
                tvTeacherName.setText(bean.getTeacher().getRealname() + " 老师");
                // The average must parse as a float, e.g. "4.5" sets a rating of 4.5; a
                // non-numeric value throws.
                ratingBar.setRating(Float.parseFloat(bean.getTeacher().getComment_average()));
                ivTeacherAvater.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
            } else {
                ivTeacherAvater.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            }
        }
        // A zero-length scale puts the bottom area at 0.8 at once, matching the collapsed state
        // that isShow starts in.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(bottomLayout, "scaleX", 1.0f, 0.8f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(bottomLayout, "scaleY", 1.0f, 0.8f);
        set.setDuration(0);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(animatorX).with(animatorY);
        set.start();
    }

    @Override
    protected int getLayoutResource() {
        needInit = true;
        return R.layout.frag_new_class;
    }

    @Override
    protected BasePresenter<ClassView> createPresenter() {
        // The presenter is not provided here; loadLazyData creates it directly.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if initLazyView never ran, e.g. the view was destroyed before lazy
        // setup.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.frag_n_class_liveIn, R.id.frag_n_class_bottomLayout, R.id.frag_n_class_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_n_class_liveIn:
                // The live-in button is made visible only in the branch where class_info is
                // non-null with status "1".
                presenter.liveToIn(bean.getClass_info().getCourse_info_id());
                break;
            case R.id.frag_n_class_bottomLayout:
                Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
                // Sends the whole course bean and its teacher separately; the teacher extra may be
                // null.
                intent.putExtra("bean", bean);
                intent.putExtra("teacher", bean.getTeacher());
                startActivity(intent);
                break;
            case R.id.frag_n_class_layout:
                // Collapse: the card first moves from the raised offset back to 0, then scales 0.8
                // to 1.0. The set's 100 ms applies to each child, so the card takes about 200 ms
                // while the bottom area shrinks to 0.8 in 100 ms.
                if (isShow) {
                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(cardView, "scaleX", 0.8f, 1.0f);
                    ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(cardView, "scaleY", 0.8f, 1.0f);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(cardView, "translationY", Density.dip2px(getContext(), -34.5f), 0f);
                    set.setDuration(100);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.play(animatorX2).with(animatorY2).after(objectAnimator2);

                    set.start();
                    AnimatorSet set2 = new AnimatorSet();
                    ObjectAnimator bottomScaleX = ObjectAnimator.ofFloat(bottomLayout, "scaleX", 1.0f, 0.8f);
                    ObjectAnimator bottomScaleY = ObjectAnimator.ofFloat(bottomLayout, "scaleY", 1.0f, 0.8f);
                    set2.setDuration(100);
                    set2.setInterpolator(new DecelerateInterpolator());
                    set2.play(bottomScaleX).with(bottomScaleY);
                    set2.start();

                    cardView.setCardElevation(Density.dip2px(mContext, 0));
                    isShow = false;
                } else {
                    // Expand: the card scales 1.0 to 0.8 first, then rises by the -34.5 offset
                    // through Density.dip2px. The bottom area grows back to 1.0 and the card gets
                    // elevation 8, giving the lifted look.
                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(cardView, "scaleX", 1.0f, 0.8f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(cardView, "scaleY", 1.0f, 0.8f);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cardView, "translationY", 0f, Density.dip2px(getContext(), -34.5f));
                    set.setDuration(100);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.play(animatorX).with(animatorY).before(objectAnimator);

                    set.start();

                    AnimatorSet set2 = new AnimatorSet();
                    ObjectAnimator bottomScaleX = ObjectAnimator.ofFloat(bottomLayout, "scaleX", 0.8f, 1.0f);
                    ObjectAnimator bottomScaleY = ObjectAnimator.ofFloat(bottomLayout, "scaleY", 0.8f, 1.0f);
                    set2.setDuration(100);
                    set2.setInterpolator(new DecelerateInterpolator());
                    set2.play(bottomScaleX).with(bottomScaleY);
                    set2.start();

                    cardView.setCardElevation(Density.dip2px(mContext, 8));
                    isShow = true;
                }
                break;
        }
    }

    @Override
    protected void destroyData() {

    }

    @Override
    public void liveIn(LiveInNewBean bean, String code) {
        // On code "40011" the screen asks for a token refresh with type 1 instead of entering;
        // refreshToken(1) below then retries liveToIn.
        if (TextUtils.equals(code, "40011")){
            presenter.refreshToken(1);
        }else {
            // With no class room data nothing happens and no message is shown.
            if (bean != null && bean.getMsg() != null && bean.getMsg().getClass_room() != null) {
                Intent intent = new Intent(mContext, LiveNewActivity.class);
                intent.putExtra("agoraId", bean.getMsg().getClass_room().getAgoraID());
                intent.putExtra("rtcToken", bean.getMsg().getClass_room().getRTCToken());
                intent.putExtra("channel", bean.getMsg().getClass_room().getChannel());
                intent.putExtra("netlessUuid", bean.getMsg().getClass_room().getUuid());
                intent.putExtra("netlessToken", bean.getMsg().getClass_room().getToken());
                // this.bean is the course bean, not the LiveInNewBean parameter with the same
                // name; teacher and room ids come from the course.
                intent.putExtra("teacherUid", this.bean.getClass_info().getTeacher_uid());
                intent.putExtra("classRoom", this.bean.getClass_info().getCourse_info_id());
                startActivity(intent);
            }
        }
    }


    @Override
    public void refreshToken(int type) {
        // Only type 1 retries entry; other types are ignored here.
        if (type == 1) {
            presenter.liveToIn(bean.getClass_info().getCourse_info_id());
        }
    }

    @Override
    public void showLoading() {
        // Loading indicators are shown by the host activity's dialog, not by the fragment.
        getBaseActivity().showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        getBaseActivity().hideLoadingDialog();
    }
}
