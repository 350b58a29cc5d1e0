/*
 * Shows a new-version prompt whose download button hands the given URL to an external app through
 * a chooser. invoke refuses to start it without a URL, cancel closes it, and closing skips the
 * exit animation.
 */
package com.belsalin.educition.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.utils.ToastUtils;

public class ApkActivity extends BaseActivity {
    /**
     * The download address from the "url" extra, read in initView and used only when confirm is
     * tapped.
     */
    private String url;

    @BindView(R.id.act_show_content)
    TextView tvContent;
    @BindView(R.id.act_show_cancel)
    TextView tvCancel;
    @BindView(R.id.act_show_confirm)
    TextView tvConfirm;
    @BindView(R.id.act_show_line)
    View line;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.activity_show_text);
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        tvContent.setText("检测到新版本，请下载安装!");
        tvConfirm.setText("下载");
        line.setVisibility(View.GONE);
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    public static void invoke(Context context, String url) {
        // A null or empty URL returns silently, so the prompt never opens without an address.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ApkActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @OnClick({R.id.act_show_cancel, R.id.act_show_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_show_cancel:
                finish();
                break;
            case R.id.act_show_confirm:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // Checks that at least one app can view the URL before showing the chooser;
                // otherwise a toast reports that nothing matches.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // The prompt stays open after the chooser starts; this method finishes only on
                    // cancel.
                    startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    ToastUtils.ShowToast(this, "没有匹配的程序");
                }
                break;
        }
    }
}
