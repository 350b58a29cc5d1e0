/*
 * Groups a teacher record with a list of children records. LiveInBean wraps one MsgBean, which
 * holds one TeacherBean and an ArrayList of OtherChildrenBean entries, and all four types
 * implement Parcelable. TeacherBean and OtherChildrenBean each write their fields in one fixed
 * sequence and read them back through their Parcel constructors in that same sequence, because a
 * Parcel keeps values by position. Counts, capacities and times are kept as text, so any
 * comparison needs parsing first.
 */
package com.belsalin.educition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveInBean implements Parcelable {

    /**
     * Stored and returned as the same object; getMsg does not copy it.
     */
    private MsgBean msg;

    protected LiveInBean(Parcel in) {
    }

    /**
     * The Parcel calls createFromParcel to rebuild the object and newArray when reading a typed
     * array.
     */
    public static final Creator<LiveInBean> CREATOR = new Creator<LiveInBean>() {
        @Override
        public LiveInBean createFromParcel(Parcel in) {
            return new LiveInBean(in);
        }

        @Override
        public LiveInBean[] newArray(int size) {
            return new LiveInBean[size];
        }
    };

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Holds the teacher and the children list side by side; both stay null until set.
     */
    public static class MsgBean implements Parcelable {

        private TeacherBean teacher;
        /**
         * Declared as ArrayList. setOther_children stores the caller's list itself, so later edits
         * to that list are visible here.
         */
        private ArrayList<OtherChildrenBean> other_children;

        protected MsgBean(Parcel in) {
        }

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

        public TeacherBean getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        public ArrayList<OtherChildrenBean> getOther_children() {
            return other_children;
        }

        public void setOther_children(ArrayList<OtherChildrenBean> other_children) {
            this.other_children = other_children;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Eleven strings form its Parcel layout, in the order uid, octec_id, roomid,
         * start_timestamp, end_timestamp, max, joins, teacher_name, phone, tinyurl, goods_name.
         * This differs from the declaration order.
         */
        public static class TeacherBean implements Parcelable {
            /**
             * uid : 教师用户编号
             * octec_id : 教师与学校关联编号
             */

            private String start_timestamp;
            /**
             * start_timestamp and end_timestamp are text, so ordering them or measuring a span
             * needs parsing first; in string order, "9" sorts after "10".
             */
            private String end_timestamp;
            private String uid;
            private String octec_id;
            private String roomid;
            /**
             * max and joins are text, and comparing them as strings misorders numbers:
             * "9".compareTo("12") is positive. Parse both before testing whether joins has reached
             * max.
             */
            private String max;
            private String joins;
            private String teacher_name;
            private String phone;
            private String tinyurl;
            private String goods_name;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getOctec_id() {
                return octec_id;
            }

            public void setOctec_id(String octec_id) {
                this.octec_id = octec_id;
            }

            public String getRoomid() {
                return roomid;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }

            public String getStart_timestamp() {
                return start_timestamp;
            }

            public void setStart_timestamp(String start_timestamp) {
                this.start_timestamp = start_timestamp;
            }

            public String getEnd_timestamp() {
                return end_timestamp;
            }

            public void setEnd_timestamp(String end_timestamp) {
                this.end_timestamp = end_timestamp;
            }

            public String getMax() {
                return max;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public String getJoins() {
                return joins;
            }

            public void setJoins(String joins) {
                this.joins = joins;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getTinyurl() {
                return tinyurl;
            }

            public void setTinyurl(String tinyurl) {
                this.tinyurl = tinyurl;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            /**
             * Reads the eleven strings in exactly the order writeToParcel writes them. Since all
             * are strings, a swapped pair would not fail; it would just place values in the wrong
             * fields.
             */
            protected TeacherBean(Parcel in) {
                uid = in.readString();
                octec_id = in.readString();
                roomid = in.readString();
                start_timestamp = in.readString();
                end_timestamp = in.readString();
                max = in.readString();
                joins = in.readString();
                teacher_name = in.readString();
                phone = in.readString();
                tinyurl = in.readString();
                goods_name = in.readString();
            }

            /**
             * The Parcelable contract requires this static CREATOR, and the Parcel finds it by
             * reflection when reading a TeacherBean.
             */
            public static final Creator<TeacherBean> CREATOR = new Creator<TeacherBean>() {
                @Override
                public TeacherBean createFromParcel(Parcel in) {
                    return new TeacherBean(in);
                }

                @Override
                public TeacherBean[] newArray(int size) {
                    return new TeacherBean[size];
                }
            };

            /**
             * 0 means no file descriptors are in the flattened form.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Any new field must be written here and read in the Parcel constructor at the same
             * position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(uid);
                dest.writeString(octec_id);
                dest.writeString(roomid);
                dest.writeString(start_timestamp);
                dest.writeString(end_timestamp);
                dest.writeString(max);
                dest.writeString(joins);
                dest.writeString(teacher_name);
                dest.writeString(phone);
                dest.writeString(tinyurl);
                dest.writeString(goods_name);
            }
        }

        /**
         * Has a public no-arg constructor for building entries in code and a protected Parcel
         * constructor for rebuilding them.
         */
        public static class OtherChildrenBean implements Parcelable {

            private String start_timestamp;
            private String end_timestamp;
            private String oc_id;
            private String name;
            private String headimgurl;
            private String ocs_id;
            private String child_id;
            /**
             * Declared last, but travels fifth in the parcel, right after name.
             */
            private String phone;// 课程直播联系人电话

            /**
             * Public, mutable and 0 by default. It travels as the final int of the parcel, so a
             * value set before writing survives the round trip.
             */
            public int state = 0;//孩子状态

            /**
             * Reads eight strings and then one int, mirroring writeToParcel.
             */
            protected OtherChildrenBean(Parcel in) {
                start_timestamp = in.readString();
                end_timestamp = in.readString();
                oc_id = in.readString();
                name = in.readString();
                phone = in.readString();
                headimgurl = in.readString();
                ocs_id = in.readString();
                child_id = in.readString();
                // readInt must stay last because writeInt is the last write; reading it earlier
                // would interpret string data as the int.
                state = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(start_timestamp);
                dest.writeString(end_timestamp);
                dest.writeString(oc_id);
                dest.writeString(name);
                dest.writeString(phone);
                dest.writeString(headimgurl);
                dest.writeString(ocs_id);
                dest.writeString(child_id);
                dest.writeInt(state);
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }


            public String getOcs_id() {
                return ocs_id;
            }

            public void setOcs_id(String ocs_id) {
                this.ocs_id = ocs_id;
            }

            public String getChild_id() {
                return child_id;
            }

            public void setChild_id(String child_id) {
                this.child_id = child_id;
            }

            /**
             * Leaves every string null and state at 0.
             */
            public OtherChildrenBean() {
            }

            /**
             * The Parcelable contract requires this static CREATOR; createFromParcel delegates to
             * the Parcel constructor.
             */
            public static final Creator<OtherChildrenBean> CREATOR = new Creator<OtherChildrenBean>() {
                @Override
                public OtherChildrenBean createFromParcel(Parcel in) {
                    return new OtherChildrenBean(in);
                }

                @Override
                public OtherChildrenBean[] newArray(int size) {
                    return new OtherChildrenBean[size];
                }
            };

            public String getStart_timestamp() {
                return start_timestamp;
            }

            public void setStart_timestamp(String start_timestamp) {
                this.start_timestamp = start_timestamp;
            }

            public String getEnd_timestamp() {
                return end_timestamp;
            }

            public void setEnd_timestamp(String end_timestamp) {
                this.end_timestamp = end_timestamp;
            }

            public String getOc_id() {
                return oc_id;
            }

            public void setOc_id(String oc_id) {
                this.oc_id = oc_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            /**
             * 0 means none of the fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
