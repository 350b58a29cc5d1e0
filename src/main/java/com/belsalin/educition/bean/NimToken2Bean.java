/*
 * Wraps one NimTokenBean in a public field named msg.
 */
package com.belsalin.educition.bean;

public class NimToken2Bean {
    public NimTokenBean msg;
}
