/*
 * Wraps one LoginBean in a public field named msg.
 */
package com.belsalin.educition.bean;

public class Login2Bean {

    public LoginBean msg;

}
