/*
 * Shows one course for a student: a header built from the Parcelable extras "bean" and "teacher",
 * and below it a paged list of lessons that the presenter fetches by the course's stu_id. Replies
 * come back through getStudentClass, which appends rows to the list shared with the adapter. A
 * reply with code "40011" asks the presenter for a token refresh, and refreshToken then repeats
 * the same call. Pull to refresh starts again from page 1; load more asks for the next page.
 * Tapping a row's comment icon opens TeacherCommentActivity.
 */
package com.belsalin.educition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.adapter.TeacherDetailsAdapter;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.bean.ChildCommentBean;
import com.belsalin.educition.bean.ClassNewCourseBean;
import com.belsalin.educition.bean.TeacherDetailsBean;
import com.belsalin.educition.iv.TeacherDetailsView;
import com.belsalin.educition.presenter.TeacherDetailsPresenter;
import com.belsalin.educition.request.ChildCommentRequest;
import com.belsalin.educition.utils.ToastUtils;
import com.belsalin.educition.views.WanRecyclerView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailsActivity extends BaseActivity<TeacherDetailsPresenter> implements TeacherDetailsView, TeacherDetailsAdapter.OnClickCommentListener, WanRecyclerView.PullRecyclerViewCallBack {


    @BindView(R.id.act_teacher_details_title)
    TextView tvTitle;
    @BindView(R.id.act_teacher_details_classTime)
    TextView tvClassTime;
    @BindView(R.id.act_teacher_details_avatarTop)
    RoundedImageView ivAvatar;
    @BindView(R.id.act_teacher_details_nameTop)
    TextView tvName;
    @BindView(R.id.act_teacher_details_classDetails)
    TextView tvClassDetails;
    @BindView(R.id.act_teacher_details_recyclerView)
    WanRecyclerView mRecyclerView;

    /**
     * Shares the list instance below with the adapter, so rows added here show after
     * notifyDataSetChanged.
     */
    private TeacherDetailsAdapter adapter;
    private List<TeacherDetailsBean.MsgBean> list;
    private ClassNewCourseBean.MsgBean bean;
    private ClassNewCourseBean.MsgBean.TeacherBean teacherBean;
    /**
     * Page number sent with each request; it starts at 1, goes up by one per load more and goes
     * back to 1 on refresh.
     */
    private int page = 1;
    /**
     * Created empty in initView and sent unchanged when refreshToken(2) repeats the child comment
     * call.
     */
    private ChildCommentRequest request;

    @Override
    protected TeacherDetailsPresenter createPresenter() {
        return new TeacherDetailsPresenter(this);
    }

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.activity_teacher_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //进入时打开
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // overridePendingTransition only takes effect right after finish() or startActivity(), so
        // it must follow super.finish().
        super.finish();
        //退出时的关闭动画
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    protected void initView() {

        request = new ChildCommentRequest();

        mRecyclerView.setLinearLayout();

        mRecyclerView.setNestedScrolling(false);

        // TeacherCommentActivity is started below with the same two keys, "bean" and "teacher".
        bean = getIntent().getParcelableExtra("bean");
        teacherBean = getIntent().getParcelableExtra("teacher");

        // Without a course the header stays empty and no request is sent. The list, the adapter
        // and the pull listener are also left unset.
        if (bean == null) {
            return;
        }

        tvTitle.setText(bean.getGoods_name());
        // For example, take_lesson 3 and total 20 give "(3/20课时)".
        tvClassTime.setText("(" + bean.getTake_lesson() + "/" + bean.getTotal() + "课时)");

        // The teacher is optional: without it the avatar and name views keep their layout
        // defaults.
        if (teacherBean != null) {
            Glide.with(mContext).load("https://media.example/" + teacherBean.getTinyurl())
                    .error(R.drawable.avatar_teacher)
                    .into(ivAvatar);

            tvName.setText(teacherBean.getRealname() + "老师");
        }

        list = new ArrayList<>();
        adapter = new TeacherDetailsAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClickCommentListener(this);
        mRecyclerView.setPullRecyclerViewListener(this);
        // First load, with page still at 1.
        mPresenter.getStudentClass(bean.getStu_id(), page);

    }

    @OnClick({R.id.act_teacher_details_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_teacher_details_back:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void getStudentClass(TeacherDetailsBean teacherDetailsBean, String code) {


        // The token code is handled before any row is read, and the return stops the rest of this
        // method. The rows then come from the call that refreshToken(1) repeats.
        if (TextUtils.equals(code, "40011")) {
            mPresenter.refreshToken(1);
            return;
        }

        // The "no comment data" toast does not return, so the empty branch below still reports 0
        // to the list view.
        if (TextUtils.equals(code, "44003")) {
            ToastUtils.ShowToast(this, "暂无评论数据");
        }

        if (teacherDetailsBean != null && teacherDetailsBean.getMsg() != null && teacherDetailsBean.getMsg().size() > 0) {

            // Appends rather than replaces, so each later page goes under the rows already shown.
            // onRefresh clears the list before it asks for page 1 again.
            list.addAll(teacherDetailsBean.getMsg());
            adapter.notifyDataSetChanged();

            // Passes this page's row count together with 10 to the list view. For example, 10 rows
            // on page 2 give setHasMore(10, 10).
            mRecyclerView.setHasMore(teacherDetailsBean.getMsg().size(), 10);
        } else {
            mRecyclerView.setHasMore(0, 10);
        }

    }


    @Override
    public void getChildComment(ChildCommentBean bean, String code) {

        if (TextUtils.equals(code, "40011")) {
            // Only the token code is handled here; any other reply from this call changes nothing
            // on screen.
            mPresenter.refreshToken(2);
        }

    }

    @Override
    public void refreshToken(int resultCode) {

        if (resultCode == 1) {
            // Repeats the request for the current page, so a refresh during load more asks for the
            // same page number again.
            mPresenter.getStudentClass(bean.getStu_id(), page);
        } else if (resultCode == 2) {
            mPresenter.getChildComment(request);
        }

    }

    @Override
    public void OnClickComment(TeacherDetailsBean.MsgBean msgBean) {


        // The comment screen needs both the row and its teacher. A row without a teacher only
        // shows the "no comments" toast.
        if (msgBean != null && msgBean.getTeacher() != null) {
            Intent intent = new Intent(TeacherDetailsActivity.this, TeacherCommentActivity.class);

            intent.putExtra("bean", msgBean);
            intent.putExtra("teacher", msgBean.getTeacher());

            startActivity(intent);
        } else {

            ToastUtils.ShowToast(this, "暂无评论");

        }

    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request so page 1 is not added after the old rows; the
        // adapter is told at once, since an empty or failed reply notifies nothing.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        mPresenter.getStudentClass(bean.getStu_id(), page);
    }

    @Override
    public void onLoadMore() {
        // The page goes up before the request is made, whatever the reply turns out to be.
        page++;
        mPresenter.getStudentClass(bean.getStu_id(), page);
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }
}
