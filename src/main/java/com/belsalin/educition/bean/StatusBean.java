/*
 * Holds one status string, set only through the constructor, with no getter or setter.
 */
package com.belsalin.educition.bean;

public class StatusBean {

    private String status;

    public StatusBean(String status) {
        this.status = status;
    }
}
