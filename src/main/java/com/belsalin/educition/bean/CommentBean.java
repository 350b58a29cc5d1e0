package com.belsalin.educition.bean;

import java.util.List;

/**
 * One page of the comments about a teacher (get_comment_person).
 */
public class CommentBean {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        public String name;
        public String content;
        public String total;
        public String create_time;
    }
}
