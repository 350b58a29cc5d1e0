/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README): the answer of an asynchronous
 * call.
 */
package com.herewhite.sdk.domain;

public interface Promise<T> {

    void then(T t);

    void catchEx(SDKError t);
}
