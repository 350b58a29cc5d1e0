/*
 * Gson fills the nested msg; LoginActivity copies its token and refresh_token into a TokenBean
 * cached under TOKENINFO.
 */
package com.belsalin.educition.bean;

/**
 * The answer of token and refresh.
 */
public class Token2Bean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String token;
        private String refresh_token;

        public String getToken() {
            return token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
