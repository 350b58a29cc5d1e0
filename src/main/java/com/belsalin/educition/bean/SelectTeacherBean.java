/*
 * Holds a list of teacher choices whose entries carry three rating strings, two ids, a name and an
 * avatar url. Entries implement Parcelable: writeToParcel and the Parcel constructor move the
 * seven strings in one shared order, and CREATOR rebuilds them. The outer holder is not
 * Parcelable, but its ArrayList of Parcelable entries is the type Bundle.putParcelableArrayList
 * accepts.
 */
package com.belsalin.educition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SelectTeacherBean {


    /**
     * Null until setMsg runs; getMsg returns the stored list itself.
     */
    private ArrayList<MsgBean> msg;

    public ArrayList<MsgBean> getMsg() {
        return msg;
    }

    public void setMsg(ArrayList<MsgBean> msg) {
        this.msg = msg;
    }

    public static class MsgBean implements Parcelable {

        private String avg;
        /**
         * period_avg and perioded_avg are separate values whose names differ by two letters. All
         * three averages are text and need parsing before comparison.
         */
        private String period_avg;
        private String perioded_avg;
        private String octec_id;
        private String tec_uid;
        private String realname;
        private String tinyurl;

        /**
         * Reads the seven strings in the exact order writeToParcel writes them. All are strings,
         * so a mismatch fails silently by shifting values between fields.
         */
        protected MsgBean(Parcel in) {
            avg = in.readString();
            period_avg = in.readString();
            perioded_avg = in.readString();
            octec_id = in.readString();
            tec_uid = in.readString();
            realname = in.readString();
            tinyurl = in.readString();
        }

        /**
         * createFromParcel delegates to the Parcel constructor, and newArray supports typed array
         * reads.
         */
        public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
            @Override
            public MsgBean createFromParcel(Parcel in) {
                return new MsgBean(in);
            }

            @Override
            public MsgBean[] newArray(int size) {
                return new MsgBean[size];
            }
        };

        public String getAvg() {
            return avg;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }

        public String getPeriod_avg() {
            return period_avg;
        }

        public void setPeriod_avg(String period_avg) {
            this.period_avg = period_avg;
        }

        public String getPerioded_avg() {
            return perioded_avg;
        }

        public void setPerioded_avg(String perioded_avg) {
            this.perioded_avg = perioded_avg;
        }

        public String getOctec_id() {
            return octec_id;
        }

        public void setOctec_id(String octec_id) {
            this.octec_id = octec_id;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avg);
            dest.writeString(period_avg);
            dest.writeString(perioded_avg);
            dest.writeString(octec_id);
            dest.writeString(tec_uid);
            dest.writeString(realname);
            dest.writeString(tinyurl);
        }
    }
}
