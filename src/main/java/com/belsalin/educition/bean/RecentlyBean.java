/*
 * Holds a list of teacher entries, each a plain set of eight strings covering a rating, several
 * ids, a name, an avatar url and a phone. Entries have only getters and setters, and nothing is
 * parsed or checked.
 */
package com.belsalin.educition.bean;

import java.util.List;

public class RecentlyBean {


    /**
     * Null until setMsg runs; getMsg returns this same list, not a copy.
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
         * The rating is held as text, so a value such as "4.5" needs Double.parseDouble before
         * arithmetic, and that call throws on null.
         */
        private String avg;
        private String tec_uid;
        private String realname;
        private String tinyurl;
        private String phone;
        private String octec_id;
        /**
         * This is separate from ocs_id below, though the two names differ only in letter order.
         * Swapping them in code compiles but reads the other value.
         */
        private String osc_id;
        private String ocs_id;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOctec_id() {
            return octec_id;
        }

        public void setOctec_id(String octec_id) {
            this.octec_id = octec_id;
        }

        public String getOsc_id() {
            return osc_id;
        }

        public void setOsc_id(String osc_id) {
            this.osc_id = osc_id;
        }

        public String getOcs_id() {
            return ocs_id;
        }

        public void setOcs_id(String ocs_id) {
            this.ocs_id = ocs_id;
        }
    }
}
