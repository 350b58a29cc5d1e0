/*
 * Callbacks for the address list and the outcome of a user-info update, each with its response
 * code, plus token refresh.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.AddressBean;

import java.util.List;

public interface SettingView extends IBaseView {

    void getAddress(List<AddressBean> list,String code);
    void modifyUserInfo(String msg,String code);
    void refreshToken(int tag);
}
