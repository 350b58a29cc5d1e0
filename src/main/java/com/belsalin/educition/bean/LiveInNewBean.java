package com.belsalin.educition.bean;

/**
 * The class room of child_to_live for one lesson: the RTC app id, token and channel, and the
 * whiteboard room's uuid and token.
 */
public class LiveInNewBean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private ClassRoomBean class_room;

        public ClassRoomBean getClass_room() {
            return class_room;
        }
    }

    public static class ClassRoomBean {
        private String agoraID;
        private String RTCToken;
        private String channel;
        private String uuid;
        private String token;

        public String getAgoraID() {
            return agoraID;
        }

        public String getRTCToken() {
            return RTCToken;
        }

        public String getChannel() {
            return channel;
        }

        public String getUuid() {
            return uuid;
        }

        public String getToken() {
            return token;
        }
    }
}
