/*
 * Holds an octec_id and teacher string pair, set only through the constructor, with no getters.
 */
package com.belsalin.educition.bean;

public class WsLiveBean {

    private String octec_id;
    private String teacher;

    public WsLiveBean(String octec_id, String teacher) {
        this.octec_id = octec_id;
        this.teacher = teacher;
    }
}
