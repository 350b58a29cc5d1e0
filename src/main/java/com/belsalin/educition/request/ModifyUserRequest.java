/*
 * Request body sent by SettingPresenter.modifyUserInfo: a UserInfo plus child_id and uid.
 */
package com.belsalin.educition.request;

import com.belsalin.educition.bean.UserInfo;

public class ModifyUserRequest {
    public UserInfo userinfo;
    public String child_id;
    public String uid;
}
