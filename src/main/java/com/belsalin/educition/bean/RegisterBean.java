package com.belsalin.educition.bean;

/**
 * The answer of app_register: the new account's uid.
 */
public class RegisterBean {
    public String uid;
}
