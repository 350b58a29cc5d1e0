package com.belsalin.educition.web;

/**
 * A callback and the data to hand it, posted to WsManager's main-thread handler.
 */
public class CallbackDataWrapper {

    private ICallback callback;
    private Object data;

    public CallbackDataWrapper(ICallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    public ICallback getCallback() {
        return callback;
    }

    public Object getData() {
        return data;
    }
}
