package com.belsalin.educition.bean;

/**
 * The child's messaging account and its token.
 */
public class NimTokenBean {
    public String accid;
    public String token;
}
