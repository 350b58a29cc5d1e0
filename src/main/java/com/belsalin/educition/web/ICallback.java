/*
 * Callback contract: a typed result on success, a string on failure.
 */
package com.belsalin.educition.web;

/**
 * 业务回调通知前端
 */
public interface ICallback<T> {
    void onSuccess(T data);
    void onFail(String data);
}
