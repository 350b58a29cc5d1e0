package com.belsalin.educition.bean;

import java.util.List;

/**
 * The teacher's comments on the child for one class room (get_child_comment).
 */
public class ChildCommentBean {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        public String teacher_uid;
        public String content;
        public String total;
    }
}
