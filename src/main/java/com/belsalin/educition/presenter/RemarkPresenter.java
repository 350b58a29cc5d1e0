/*
 * Fetches comment lists for RemarkView and refreshes its access token. getRemarkList sends a
 * caller-built CommentRequest with BaseApp.getToken() and passes the whole CommentBean and code to
 * the view. refreshToken caches the new token pair under TOKENINFO and then returns its tag.
 */
package com.belsalin.educition.presenter;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.CommentBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.RemarkView;
import com.belsalin.educition.request.CommentRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.utils.CacheUtils;

public class RemarkPresenter extends BasePresenter<RemarkView> {

    public RemarkPresenter(RemarkView view) {
        attachView(view);
    }

    public void getRemarkList(CommentRequest request) {
        subscribe(apiService.getCommentList(request, BaseApp.getToken()), new ApiCallBack<BaseModel<CommentBean>>(view) {
            @Override
            public void onSuccess(BaseModel<CommentBean> baseModel) {
                // The full message is passed, not a getMsg() part, so any unpacking happens in the
                // view.
                view.getRemarkList(baseModel.message,baseModel.code);
            }

        });
    }

    public void refreshToken(final int tag) {
        RefreshResquest refreshResquest = new RefreshResquest();
        refreshResquest.refresh = BaseApp.getRefreshToken();

        subscribe(apiService.refreshToken(refreshResquest), new ApiCallBack<BaseModel<Token2Bean>>(view) {
            @Override
            public void onSuccess(BaseModel<Token2Bean> baseModel) {
                TokenBean tokenBean = new TokenBean();
                // The refresh token stored is the one BaseApp holds at reply time, not a value
                // from the response.
                tokenBean.refresh_token = BaseApp.getRefreshToken();
                tokenBean.token = baseModel.message.getMsg().getToken();
                CacheUtils.put(Constants.TOKENINFO, tokenBean);
                view.refreshToken(tag);
            }
        });

    }

}
