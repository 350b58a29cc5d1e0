/*
 * Subscribes to a server call's Observable and turns each BaseModel answer into UI feedback.
 * onNext looks up the answer's code in StatusCodeEnum and either hands the model to the subclass's
 * onSuccess, shows a toast, or posts a token event on EventBus. When built with an IView, it shows
 * that view's loading state at construction and hides it again in onNext, onError and onCompleted.
 * Errors are sorted by type: HTTP 4xx gives a log line and a toast, 5xx only a log line, and a
 * socket timeout toasts the exception message.
 */
package com.belsalin.educition.http;

import android.text.TextUtils;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.IView;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.utils.LogUtils;
import com.belsalin.educition.utils.ToastUtils;

import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ApiCallBack<M extends BaseModel> extends Subscriber<M> {

    /**
     * Null when the no-argument constructor is used, which is why every hideLoading call checks
     * it.
     */
    private IView iView;

    /**
     * handleStatusCode calls this only for codes it treats as usable answers, such as RESULT_OK,
     * RESULT_UNREGISTERED or Not_Class; codes that toast or post an event never reach it.
     */
    public abstract void onSuccess(M model);

    @Override
    public void onCompleted() {
        if (iView != null) {
            iView.hideLoading();
        }
    }

    public ApiCallBack() {
    }

    public ApiCallBack(IView view) {
        this.iView = view;
        // Loading is shown as soon as the subscriber is constructed, before it is subscribed to
        // anything.
        this.iView.showLoading();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // For example, 404 logs and toasts, 503 only logs, and a 3xx code matches neither
            // branch.
            if (code >= 400 && code < 500) {
                LogUtils.e("请求错误");
                ToastUtils.ShowToast(BaseApp.getContext(),"请求错误");
            }else if (code >= 500){
                LogUtils.e("服务器错误");
            }
        }
        // A separate if rather than an else: a timeout is not an HttpException, and any other
        // failure type shows no toast.
        if (e instanceof SocketTimeoutException) {
            ToastUtils.ShowToast(BaseApp.getContext(), e.getMessage());
        }

        // RxJava calls onCompleted only after a normal end and not after onError, so the loading
        // must be hidden here too.
        if (iView != null) {
            iView.hideLoading();
        }
    }

    @Override
    public void onNext(M resultModel) {
        // onSuccess runs while the loading is still shown; it is hidden only afterwards.
        handleStatusCode(resultModel);
        if (iView != null) {
            iView.hideLoading();
        }
    }

    private void handleStatusCode(M resultModel) {
        StatusCodeEnum statusCodeEnum = StatusCodeEnum.getByCode(resultModel.code);
        switch (statusCodeEnum) {
            // Neither of these two cases calls onSuccess: one shows the server's message cast to
            // String, the other posts Constants.Token_Login.
            case REFRESH_TOKENINVALID:
                ToastUtils.ShowToast(BaseApp.getContext(), ((String) resultModel.message));
                break;
            case REFRESH_TOKEN:
                EventBus.getDefault().post(new EventUtils(Constants.Token_Login));
                break;
            case RESULT_OK:
                onSuccess(resultModel);
                break;
            case RESULT_OKS:
                onSuccess(resultModel);
                break;
            case RESULT_TOKENINVALID:
                onSuccess(resultModel);
                break;
            case SUB_FULL:
            case OUT_TIME:
            case Class_not_Same:
            case Not_Live_In:
            case Verify_Overdue:
            case Not_To_ChildS:
            case Comment_error:
            case Not_Cancel_Sub:
            case Set_Passworded:
            case Password_NotFind:
            case Phone_Register:
            case Password_Fail:
            case VERIFY_NOT:
            case Phone_And_Phone:
            case Not_TO_BUY_TUTORIAL:
            case VERIFY_PHONE_MORE:
            case VERIFY_PHONE_FAIL:
            case Not_TO_TEACHER:
            case token_error:
            case TOKEN_ERROR:
            case UNFind_User:
            case Phone_Fail:
            case Comment_Fail:
                // The enum's fixed tip text is shown here, not the server's message.
                ToastUtils.ShowToast(BaseApp.getContext(), statusCodeEnum.getTipMsg());
                break;
            case RESULT_UNREGISTERED:
                onSuccess(resultModel);
                break;
            case Not_TO_CLASS:
                onSuccess(resultModel);
                break;
            case Not_TO_UpClass:
                onSuccess(resultModel);
                break;
            case Not_To_Child:
                onSuccess(resultModel);
                break;
            case Verify_Fail:
                onSuccess(resultModel);
                break;
            case Not_TO_Live:
                onSuccess(resultModel);
                break;
            case Not_Class:
                onSuccess(resultModel);
                break;
            case Not_Comment:
                onSuccess(resultModel);
                break;
            case Not_TO_Lives:
                onSuccess(resultModel);
                break;
            default:
                if (TextUtils.equals("45002",resultModel.code) || TextUtils.equals("45001",resultModel.code)){
                    // codes 45001 and 45002 are not shown to the user
                }else {
                    if (resultModel != null){
                        // error takes precedence over message: with error "x" and message "y" the
                        // toast reads "x"; message is shown only when it holds a String.
                        if(!TextUtils.isEmpty(resultModel.error)){
                            ToastUtils.ShowToast(BaseApp.getContext(), resultModel.error);
                        }else {
                            if (resultModel.message instanceof String){
                                ToastUtils.ShowToast(BaseApp.getContext(), (String) resultModel.message);
                            }

                        }
                    }
                }

                break;
        }
    }
}
