/*
 * Holds the three fields of a websocket request, which are set only through Builder. Each setter
 * returns the builder for chaining, and build returns the same instance the builder has been
 * filling.
 */
package com.belsalin.educition.web;

/**
 * A websocket request, sent as JSON: {"type":..., "token":..., "message":...}.
 */
public class Request<T> {

    private String type;
    private String token;
    private T message;

    public static class Builder<T> {
        /**
         * One Builder fills one Request, so a setter called after build still changes the object
         * build returned.
         */
        private final Request<T> request = new Request<>();

        public Builder<T> type(String type) {
            request.type = type;
            return this;
        }

        public Builder<T> token(String token) {
            request.token = token;
            return this;
        }

        public Builder<T> message(T message) {
            request.message = message;
            return this;
        }

        public Request<T> build() {
            return request;
        }
    }
}
