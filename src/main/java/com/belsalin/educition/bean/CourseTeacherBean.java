/*
 * Each MsgBean is one slot, all fields kept as strings as sent, so any numeric use of max, joins
 * or the timestamps needs parsing first.
 */
package com.belsalin.educition.bean;

import java.util.List;

/**
 * One teacher's bookable slots on one day (teacher_spe_class).
 */
public class CourseTeacherBean {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        public String octec_id;
        public String time;
        public String start_timestamp;
        public String end_timestamp;
        public String max;
        public String joins;
    }
}
