/*
 * Models a list of course entries, each bundling course, order and progress text with a teacher
 * record and a class-info record. MsgBean and its TeacherBean implement Parcelable, so an entry
 * can be written into an Android Parcel and rebuilt through its CREATOR. ClassInfoBean travels
 * inside the same Parcel as a Serializable. Each parcelable type writes its fields in one
 * sequence, and its Parcel constructor reads them back in exactly that sequence, because a Parcel
 * stores values by position rather than by name. The outer ClassNewCourseBean is not Parcelable
 * and only holds the list.
 */
package com.belsalin.educition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**课程详情**/

public class ClassNewCourseBean {


    /**
     * Null until setMsg runs; getMsg hands back this same list object, so changes made through it
     * show up here.
     */
    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    /**
     * The only constructor takes a Parcel and is protected, so code outside this package and its
     * subclasses obtains instances through CREATOR.
     */
    public static class MsgBean implements Parcelable {

        private String stu_id;
        private String icon;//外教头像
        private String goods_name;//课程名称
        private String goods_cover;//课程封面
        private String oid;//订单编号
        private String k;
        /**
         * total and take_lesson are text, so showing progress such as 3 of 10 lessons needs both
         * parsed first; Integer.parseInt throws on null or non-numeric text.
         */
        private String total;//课程总数
        private String take_lesson;//当前学习的课程
        private String stu_status;
        /**
         * Sent with writeParcelable, so a null teacher is written as a null marker and comes back
         * null.
         */
        private TeacherBean teacher;//教师信息

        public String getStu_id() {
            return stu_id;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_cover() {
            return goods_cover;
        }

        public void setGoods_cover(String goods_cover) {
            this.goods_cover = goods_cover;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTake_lesson() {
            return take_lesson;
        }

        public void setTake_lesson(String take_lesson) {
            this.take_lesson = take_lesson;
        }

        public String getStu_status() {
            return stu_status;
        }

        public void setStu_status(String stu_status) {
            this.stu_status = stu_status;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        public ClassInfoBean getClass_info() {
            return class_info;
        }

        public void setClass_info(ClassInfoBean class_info) {
            this.class_info = class_info;
        }

        /**
         * Carried through writeSerializable, so ClassInfoBean and everything it holds must stay
         * Serializable, or writing the parcel throws.
         */
        private ClassInfoBean class_info;



        /**
         * Serializable, so MsgBean can carry it through a Parcel. Its timestamps are strings, so
         * ordering or subtracting them needs parsing first.
         */
        public static class ClassInfoBean implements java.io.Serializable {
            private String course_info_id;
            private String teacher_uid;
            private String lesson;
            private String classroom_id;
            private String status;
            private String start_timestamp;
            private String end_timestamp;

            public String getCourse_info_id() {
                return course_info_id;
            }

            public void setCourse_info_id(String course_info_id) {
                this.course_info_id = course_info_id;
            }

            public String getTeacher_uid() {
                return teacher_uid;
            }

            public void setTeacher_uid(String teacher_uid) {
                this.teacher_uid = teacher_uid;
            }

            public String getLesson() {
                return lesson;
            }

            public void setLesson(String lesson) {
                this.lesson = lesson;
            }

            public String getClassroom_id() {
                return classroom_id;
            }

            public void setClassroom_id(String classroom_id) {
                this.classroom_id = classroom_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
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
        }

        /**
         * Its Parcel form is five strings in the order realname, phone, tinyurl, comment_average,
         * comment_numbers.
         */
        public static class TeacherBean implements Parcelable {
            private String realname;//外教名字
            private String phone;
            private String tinyurl;//外教头像
            /**
             * comment_average and comment_numbers are text; values such as "4.5" and "12" must be
             * parsed before any arithmetic.
             */
            private String comment_average;//评论均数
            private String comment_numbers;//评论个数

            /**
             * Reads in the same order writeToParcel writes. Because all five values are strings,
             * swapping two lines would not fail; it would put, for example, the phone into
             * realname.
             */
            protected TeacherBean(Parcel in) {
                realname = in.readString();
                phone = in.readString();
                tinyurl = in.readString();
                comment_average = in.readString();
                comment_numbers = in.readString();
            }

            /**
             * The Parcelable contract requires this static CREATOR field, and the Parcel finds it
             * by reflection when MsgBean reads its teacher.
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

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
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

            public String getComment_average() {
                return comment_average;
            }

            public void setComment_average(String comment_average) {
                this.comment_average = comment_average;
            }

            public String getComment_numbers() {
                return comment_numbers;
            }

            public void setComment_numbers(String comment_numbers) {
                this.comment_numbers = comment_numbers;
            }

            /**
             * 0 means the flattened form holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * When adding a field, write it here and read it in the Parcel constructor at the same
             * position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(realname);
                dest.writeString(phone);
                dest.writeString(tinyurl);
                dest.writeString(comment_average);
                dest.writeString(comment_numbers);
            }
        }


        /**
         * Rebuilds an entry in exactly the sequence writeToParcel uses. icon is declared second
         * but travels ninth, so the read order, not the field order, defines the layout.
         */
        protected MsgBean(Parcel in) {
            stu_id = in.readString();
            goods_name = in.readString();
            goods_cover = in.readString();
            oid = in.readString();
            k = in.readString();
            total = in.readString();
            take_lesson = in.readString();
            stu_status = in.readString();
            icon = in.readString();
            // class_info is read before teacher because it is written before it; readSerializable
            // returns null if null was written.
            class_info = (ClassInfoBean) in.readSerializable();
                // Passing TeacherBean's class loader lets the Parcel resolve the app's TeacherBean
                // class and its CREATOR.
                teacher = in.readParcelable(TeacherBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stu_id);
            dest.writeString(goods_name);
            dest.writeString(goods_cover);
            dest.writeString(oid);
            dest.writeString(k);
            dest.writeString(total);
            dest.writeString(take_lesson);
            dest.writeString(stu_status);
            dest.writeString(icon);
            dest.writeSerializable(class_info);
            dest.writeParcelable(teacher, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel calls createFromParcel to rebuild an entry and newArray when reading a typed
         * array.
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
    }
}
