/*
 * Stand-in for the Agora RTM SDK (stubs/, see README).
 */
package io.agora.rtm;

public interface ResultCallback<T> {

    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
