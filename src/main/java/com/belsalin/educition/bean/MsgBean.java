/*
 * Holds a single public text field named msg, which is null until assigned.
 */
package com.belsalin.educition.bean;

public class MsgBean {

    public String msg;

}
