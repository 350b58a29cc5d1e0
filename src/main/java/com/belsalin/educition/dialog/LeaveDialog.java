/*
 * Shows a blocking notice that the teacher has left the room, with a single exit button.
 * Confirming posts a LEAVE event on the default EventBus and then dismisses, so leaving is handled
 * by whoever subscribes to that event. The dialog cannot be cancelled by back or outside taps, so
 * that button is the only way out. show() keeps the window unfocusable while it appears, applies
 * immersive fullscreen flags, then lets it take focus again.
 */
package com.belsalin.educition.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;

import org.greenrobot.eventbus.EventBus;

public class LeaveDialog extends Dialog {
    @BindView(R.id.act_show_content)
    TextView tvContent;
    @BindView(R.id.act_show_cancel)
    TextView tvCancel;
    @BindView(R.id.act_show_line)
    View line;
    @BindView(R.id.act_show_confirm)
    TextView tvConfirm;

    /**
     * Hides the cancel button and its divider so only the confirm button remains, and sets the
     * message and the "exit" label. It needs the bound views, so it must run after
     * ButterKnife.bind.
     */
    private void initView() {
        tvCancel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        tvContent.setText("老师中途意外离开了房间");
        tvConfirm.setText("退出");
    }

    public LeaveDialog(Context context) {
        super(context);
    }

    public LeaveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because ButterKnife looks the views up by
        // id in the window's views.
        setContentView(R.layout.activity_show_text);
        ButterKnife.bind(this);
        // Back presses and outside taps are ignored, so the LEAVE event is posted only through the
        // confirm button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        //设置窗口不可获取焦点
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The system UI flags are set after super.show(), once the decor view exists for the
        // showing window.
        super.show();
        // IMMERSIVE_STICKY is available from API 19, so older devices keep the default system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置窗口的布局有“粘性”，可自动隐藏工具栏等，具体可看api
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        //清除窗口的不可获取焦点
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @OnClick(R.id.act_show_confirm)
    public void onViewClicked() {
        // The event is posted before dismiss, so subscribers are told even though the dialog then
        // closes.
        EventBus.getDefault().post(new EventUtils(Constants.LEAVE));
        dismiss();
    }
}
