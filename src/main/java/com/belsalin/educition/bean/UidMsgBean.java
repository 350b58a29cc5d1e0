/*
 * Carries one user UID string, set in the constructor and exposed by no getter.
 */
package com.belsalin.educition.bean;

public class UidMsgBean {

    private String userUID;

    public UidMsgBean(String userUID) {
        this.userUID = userUID;
    }
}
