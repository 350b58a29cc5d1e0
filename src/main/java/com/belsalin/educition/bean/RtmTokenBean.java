/*
 * Wraps the RTM token answer, read as getMsg().getRTMToken(); msg stays null when the answer lacks
 * it.
 */
package com.belsalin.educition.bean;

public class RtmTokenBean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String RTMToken;

        public String getRTMToken() {
            return RTMToken;
        }
    }
}
