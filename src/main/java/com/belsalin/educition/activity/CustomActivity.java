/*
 * A small dialog whose icon and text depend on the integer "position" extra set by invoke.
 * Positions 1 and 3 show the service icon, a message and a phone number, and position 2 shows a
 * notice without the number. The back control closes it with no exit animation.
 */
package com.belsalin.educition.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BasePresenter;

public class CustomActivity extends BaseActivity {

    @BindView(R.id.dialog_custom_icon)
    ImageView icon;
    @BindView(R.id.dialog_custom_content)
    TextView tvContent;
    @BindView(R.id.dialog_custom_phone)
    TextView tvPhone;

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.dialog_custom_service);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Starts the dialog; only positions 1 to 3 change its content.
     */
    public static void invoke(Context context, int position) {
        Intent intent = new Intent(context, CustomActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // A missing extra gives -1, which, like any value outside 1 to 3, leaves the layout's
        // content in place.
        int position = getIntent().getIntExtra("position", -1);
        switch (position) {
            case 1:
                icon.setImageResource(R.drawable.custom_service);
                tvContent.setText("全国服务热线");
                tvPhone.setText("400-000-0000");
                tvPhone.setVisibility(View.VISIBLE);
                break;
            case 2:
                icon.setImageResource(R.drawable.dialog_no_sub);
                // The phone view is not touched here, so it keeps the visibility the layout gives
                // it.
                tvContent.setText("暂无预约，无法进入教室");
                break;
            case 3:
                icon.setImageResource(R.drawable.custom_service);
                tvContent.setText("家长在使用过程中，如果遇到问题。请立即致电技术电话");
                tvPhone.setText("400-000-0000");
                tvPhone.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.dialog_custom_back)
    public void onViewClicked(View view) {
        // The id check matches the one view this handler is bound to.
        if (view.getId() == R.id.dialog_custom_back) {
            finish();
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }
}
