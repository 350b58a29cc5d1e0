/*
 * Holds a teacher-details response as a list of MsgBean entries, each describing one lesson record
 * (ids, lesson, status, start and end timestamps, score, comment) plus an optional nested
 * TeacherBean. The outer holder is a plain getter/setter container and is not Parcelable itself,
 * so only individual MsgBean or TeacherBean objects can travel through a Parcel. A MsgBean is
 * flattened by writeToParcel and rebuilt by its Parcel constructor, and the two must stay in the
 * same field order, with the teacher written last as a nested Parcelable.
 */
package com.belsalin.educition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeacherDetailsBean {

    /**
     * Null until setMsg is called; getMsg returns the same list reference, so callers that change
     * it change this bean's data.
     */
    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    /**
     * One lesson record. CREATOR and the protected Parcel constructor are the only way to rebuild
     * it, and no public constructor is declared, so instances come from unparcelling.
     */
    public static class MsgBean implements Parcelable {

        /**
         * Every value is kept as a String, including timestamps and score, so any numeric use
         * needs parsing by the caller.
         */
        private String course_info_id;
        private String stu_id;
        private String child_id;
        private String goods_name;
        private String lesson;
        private String status;
        private String start_timestamp;
        private String end_timestamp;
        private String teacher_uid;
        private String score;
        private String comment;
        private TeacherBean teacher;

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


        /**
         * Reads strings in exactly the order writeToParcel writes them. All eleven are plain
         * strings, so swapping two reads here would not fail but would quietly move values into
         * the wrong fields.
         */
        protected MsgBean(Parcel in) {
            course_info_id = in.readString();
            stu_id = in.readString();
            child_id = in.readString();
            goods_name = in.readString();
            lesson = in.readString();
            status = in.readString();
            start_timestamp = in.readString();
            end_timestamp = in.readString();
            teacher_uid = in.readString();
            score = in.readString();
            comment = in.readString();
            // Uses TeacherBean's class loader so the nested type can be found when unparcelling. A
            // null teacher written by writeParcelable comes back as null here.
            teacher = in.readParcelable(TeacherBean.class.getClassLoader());
        }

        /**
         * Android finds this static CREATOR by name when unparcelling a MsgBean, including arrays
         * through newArray.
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

        public String getCourse_info_id() {
            return course_info_id;
        }

        public void setCourse_info_id(String course_info_id) {
            this.course_info_id = course_info_id;
        }

        public String getStu_id() {
            return stu_id;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public String getChild_id() {
            return child_id;
        }

        public void setChild_id(String child_id) {
            this.child_id = child_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getLesson() {
            return lesson;
        }

        public void setLesson(String lesson) {
            this.lesson = lesson;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTeacher_uid() {
            return teacher_uid;
        }

        public void setTeacher_uid(String teacher_uid) {
            this.teacher_uid = teacher_uid;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must match the read order in the Parcel constructor field for field; the flags are
         * passed on to the nested teacher so it is written under the same conditions.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(course_info_id);
            dest.writeString(stu_id);
            dest.writeString(child_id);
            dest.writeString(goods_name);
            dest.writeString(lesson);
            dest.writeString(status);
            dest.writeString(start_timestamp);
            dest.writeString(end_timestamp);
            dest.writeString(teacher_uid);
            dest.writeString(score);
            dest.writeString(comment);
            dest.writeParcelable(teacher, flags);
        }

        /**
         * Teacher name and avatar path; Parcelable on its own, so it can be passed as a separate
         * extra or inside its MsgBean.
         */
        public static class TeacherBean implements Parcelable {

            /**
             * Both stay null unless set or read from a Parcel.
             */
            private String realname;
            private String tinyurl;

            /**
             * Reads realname then tinyurl, the same order writeToParcel below writes them.
             */
            protected TeacherBean(Parcel in) {
                realname = in.readString();
                tinyurl = in.readString();
            }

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

            /**
             * Writes only the two strings; adding a field means adding it at the same position
             * here and in the constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(realname);
                dest.writeString(tinyurl);
            }
        }
    }
}
