package com.belsalin.educition.bean;

/**
 * Class hours of one booked course (student_classhour).
 */
public class ClassDetailsTimeBean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        public String total;
        public String take_lesson;
        public String surplus;
    }
}
