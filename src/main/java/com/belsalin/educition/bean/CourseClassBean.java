/*
 * Gson fills msg from the answer; each MsgBean is one lesson with three ids, goods_name, realname
 * and start and end timestamps, all kept as the strings sent.
 */
package com.belsalin.educition.bean;

import java.util.List;

/**
 * The child's booked lessons on one day (get_timetable).
 */
public class CourseClassBean {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        public String octec_id;
        public String osc_id;
        public String ocs_id;
        public String goods_name;
        public String realname;
        public String start_timestamp;
        public String end_timestamp;
    }
}
