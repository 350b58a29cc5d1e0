/*
 * Callbacks for the registration verification message with its response code, and token-refresh
 * completion.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;

public interface RegistView extends IBaseView {

    void getRegistVerify(String message,String code);
    void refreshToken(int tag);
}
