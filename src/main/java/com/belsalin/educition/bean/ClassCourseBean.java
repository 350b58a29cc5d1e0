package com.belsalin.educition.bean;

import java.util.List;

/**
 * The child's courses from get_child_course, read as a plain list.
 */
public class ClassCourseBean {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        public String stu_id;
        public String goods_name;
        public String total;
        public String take_lesson;
        public String stu_status;
    }
}
