/*
 * Holds two public text fields, msg and error, with no checks or defaults.
 */
package com.belsalin.educition.bean;

public class MessageBean {

    public String msg;
    public String error;

}
