/*
 * Callbacks for the login and registration flows: the login and registration results, the access
 * token, a NIM token and a phone-verification message, most of them paired with the server
 * response code, plus the refresh-token hook.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.bean.NimTokenBean;
import com.belsalin.educition.bean.RegisterBean;
import com.belsalin.educition.bean.Token2Bean;

public interface LoginView extends IBaseView {

    void loginSuccess(LoginBean loginBean,String code);
    void getToken(Token2Bean token2Bean);
    void registSuccess(RegisterBean registerBean,String code);
    void refreshToken(int tag);
    void getNimToken(NimTokenBean nimTokenBean,String code);
    void getPhoneVerify(String message,String code);
}
