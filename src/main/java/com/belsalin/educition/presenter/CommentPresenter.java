/*
 * Submits a comment through one of two endpoints and refreshes the access token, reporting each
 * result to the attached CommentView. Both submit methods report through the same addClassComment
 * callback with only the response code, so the view cannot tell which endpoint answered, and the
 * response body is not read.
 */
package com.belsalin.educition.presenter;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.CommentView;
import com.belsalin.educition.request.AddCommentRequest;
import com.belsalin.educition.request.CommnetRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.utils.CacheUtils;

public class CommentPresenter extends BasePresenter<CommentView> {

    public  CommentPresenter(CommentView view) {
        attachView(view);
    }

    /**
     * Sends the request to the class-comment endpoint with the current token from BaseApp.
     */
    public void addClassComment(AddCommentRequest addCommentRequest) {
        subscribe(apiService.addClassComment(addCommentRequest, BaseApp.getToken()), new ApiCallBack<BaseModel>(view) {
            @Override
            public void onSuccess(BaseModel data) {
                view.addClassComment(data.code);
            }
        });
    }

    /**
     * Sends to the addNewComment endpoint instead, yet reports through the same addClassComment
     * callback.
     */
    public void addCommnet(CommnetRequest commnetRequest) {
        subscribe(apiService.addNewComment(commnetRequest, BaseApp.getToken()), new ApiCallBack<BaseModel>(view) {
            @Override
            public void onSuccess(BaseModel data) {
                view.addClassComment(data.code);
            }
        });
    }

    public void refreshToken(final int tag) {
        RefreshResquest refreshResquest = new RefreshResquest();
        refreshResquest.refresh = BaseApp.getRefreshToken();
        subscribe(apiService.refreshToken(refreshResquest), new ApiCallBack<BaseModel<Token2Bean>>(view) {
            @Override
            public void onSuccess(BaseModel<Token2Bean> data) {
                TokenBean tokenBean = new TokenBean();
                // The refresh token is kept as is and only the access token comes from the
                // response; the pair is cached under TOKENINFO before the view receives its tag
                // back.
                tokenBean.refresh_token = BaseApp.getRefreshToken();
                tokenBean.token = data.message.getMsg().getToken();
                CacheUtils.put(Constants.TOKENINFO, tokenBean);
                view.refreshToken(tag);
            }
        });
    }
}
