/*
 * Stand-in for the Agora RTM SDK (stubs/, see README): why a call failed.
 */
package io.agora.rtm;

public class ErrorInfo {

    private final int errorCode;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
