package com.belsalin.educition.base;

/**
 * The envelope of every server answer: code is a StatusCodeEnum value, message the payload, and
 * error an optional text shown for codes the app does not know.
 */
public class BaseModel<T> {
    public String code;
    public T message;
    public String error;
}
