/*
 * Shows a single-button notice recommending a tablet, reusing the shared show-text layout.
 * initView hides the cancel button and its divider so only the confirm button, relabelled as the
 * exit action, remains; tapping it calls ActivityFinishUtil.finishAllActivity.
 */
package com.belsalin.educition.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.utils.ActivityFinishUtil;

public class PadActivity extends BaseActivity {

    @BindView(R.id.act_show_content)
    TextView tvContent;
    @BindView(R.id.act_show_cancel)
    TextView tvCancel;
    @BindView(R.id.act_show_line)
    View line;
    @BindView(R.id.act_show_confirm)
    TextView tvConfirm;

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.activity_show_text);
    }

    @Override
    protected void initView() {
        // Hiding both the cancel button and the line leaves one button; GONE also frees the space
        // they took in the layout.
        tvCancel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        tvContent.setText("请使用PAD下载并使用，效果会更好！");
        tvConfirm.setText("退出");
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations makes the activity close without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.act_show_confirm)
    public void onViewClicked() {
        ActivityFinishUtil.finishAllActivity();
    }
}
