/*
 * A rating-and-comment dialog for one course, whose id arrives in the "classRoom" extra. Tapping
 * submit fills one reusable request and hands it to the presenter. The presenter reports back
 * through addClassComment with a result code, and through refreshToken after a token refresh. On
 * success any cached log list is uploaded in the background and the dialog closes. Outside touches
 * and every key are ignored, so in this class the dialog finishes only after a success code.
 */
package com.belsalin.educition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiService;
import com.belsalin.educition.iv.CommentView;
import com.belsalin.educition.presenter.CommentPresenter;
import com.belsalin.educition.request.CommnetRequest;
import com.belsalin.educition.request.LogRequest;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommentNewActivity extends BaseActivity<CommentPresenter> implements CommentView {

    private String classRoom;
    /**
     * The box's text at the last submit; an empty box sends "".
     */
    private String content = "";
    private EditText inputContent;
    private RatingBar ratingbar;
    private TextView submit;
    /**
     * Created once in initView and overwritten on each submit, so a retry after a token refresh
     * sends the values from the last tap.
     */
    private CommnetRequest request;

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.activity_new_comment);
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setFinishOnTouchOutside(false);
        classRoom = getIntent().getStringExtra("classRoom");
        inputContent = findViewById(R.id.act_comment_n_inputContent);
        ratingbar = findViewById(R.id.act_comment_n_ratingbar);
        submit = findViewById(R.id.act_comment_n_submit);
        request = new CommnetRequest();
        submit.setOnClickListener(v -> {
            // Text is stored before the rating check, so content changes even when the submit is
            // rejected.
            if (!TextUtils.isEmpty(inputContent.getText().toString())){
                content = inputContent.getText().toString();
            } else {
                content = "";
            }
            // A zero rating blocks the submit with a toast; the comment text is optional.
            if (ratingbar.getRating() <= 0){
                ToastUtils.ShowToast(mContext,"请进行评分");
                return;
            }
            request.course_info_id = classRoom;
            request.content = content;
            // The float rating becomes text: 3.5 stars gives "3.5" and 4 stars gives "4.0".
            request.total = ratingbar.getRating()+"";
            mPresenter.addCommnet(request);
        });
    }

    // Swallows every key, so the dialog can't be dismissed with Back.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void addClassComment(String code) {
        // "40011" asks for a token refresh and then a retry through refreshToken, and "200" is
        // success; any other code does nothing and leaves the dialog open.
        if (TextUtils.equals(code, "40011")) {
            mPresenter.refreshToken(1);
        } else if (TextUtils.equals(code, "200")){
            ToastUtils.ShowToast(mContext,"评论成功");
            // Logs are sent only when a list is cached under Constants.LOG; it is wrapped in a
            // LogRequest and posted as JSON with the current token.
            if (CacheUtils.get(Constants.LOG) != null){
                List logList = (List) CacheUtils.get(Constants.LOG);
                LogRequest logRequest = new LogRequest();
                logRequest.content = logList;
                String json = new Gson().toJson(logRequest);
                MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");
                Request request = new Request.Builder()
                        .url(ApiService.SERVER_ADDRESS + "logs?token=" + BaseApp.getToken())
                        .post(RequestBody.create(mediaType, json))
                        .build();
                OkHttpClient client = new OkHttpClient();
                // The upload runs asynchronously and finish() does not wait for it. The cached
                // list is removed on any HTTP response, while a network failure leaves it cached.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.d("okhttp ==", "onResponse: " + response.body().string());
                        CacheUtils.remove(Constants.LOG);
                    }
                });
            }
            finish();
        }
    }

    @Override
    public void refreshToken(int state) {
        // Only state 1, the value addClassComment passes, resubmits the stored request.
        if (state == 1){
            mPresenter.addCommnet(request);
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
}
