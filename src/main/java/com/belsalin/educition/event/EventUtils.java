package com.belsalin.educition.event;

/**
 * An EventBus event: the type is one of the int codes in Constants, data what goes with it (the
 * RegisterVerifyBean of LOGIN_REIGSTER2, the MD5 password of SET_PASSWORD).
 */
public class EventUtils {

    private int type;
    private Object data;

    public EventUtils(int type) {
        this.type = type;
    }

    public EventUtils(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
