/*
 * Holds a list of teacher entries, each made of five plain strings for phone, rating, id, name and
 * avatar url. Access is through getters and setters, with no parsing or parceling.
 */
package com.belsalin.educition.bean;

import java.util.List;

public class TeacherAllBean {


    /**
     * Null until setMsg runs; getMsg returns the same list object.
     */
    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    public static class MsgBean {
        /**
         * phone : 手机号码
         * avg : 评分
         * tinyurl : 头像url
         */

        private String phone;
        /**
         * Held as text, so "4.8" needs Double.parseDouble before averaging, and that call throws
         * on null.
         */
        private String avg;
        private String tec_uid;
        private String realname;
        private String tinyurl;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvg() {
            return avg;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }

        public String getTec_uid() {
            return tec_uid;
        }

        public void setTec_uid(String tec_uid) {
            this.tec_uid = tec_uid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getTinyurl() {
            return tinyurl;
        }

        public void setTinyurl(String tinyurl) {
            this.tinyurl = tinyurl;
        }
    }
}
