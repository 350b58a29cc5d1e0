/*
 * Declares the server API as a Retrofit interface that ApiManager turns into a live
 * implementation. Every method is a POST to a path relative to SERVER_ADDRESS; the request object
 * is sent through Gson as the JSON body, and the answer arrives as an RxJava Observable, mostly of
 * BaseModel wrapping a bean. All calls except getToken, refreshToken and logs also pass a token
 * query parameter, which Retrofit leaves off the URL when it is null. ApiCallBack reads the
 * BaseModel code to choose between onSuccess and a toast. A few paths are declared twice with
 * different request or response types.
 */
package com.belsalin.educition.http;

import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.bean.ChildCommentBean;
import com.belsalin.educition.bean.ClassCourseBean;
import com.belsalin.educition.bean.ClassDetailsTimeBean;
import com.belsalin.educition.bean.ClassNewCourseBean;
import com.belsalin.educition.bean.CommentBean;
import com.belsalin.educition.bean.CourseClassBean;
import com.belsalin.educition.bean.CourseTeacherBean;
import com.belsalin.educition.bean.LiveInBean;
import com.belsalin.educition.bean.LiveInNewBean;
import com.belsalin.educition.bean.Login2Bean;
import com.belsalin.educition.bean.MessageBean;
import com.belsalin.educition.bean.MsgBean;
import com.belsalin.educition.bean.NimToken2Bean;
import com.belsalin.educition.bean.OrgBean;
import com.belsalin.educition.bean.RegisterBean;
import com.belsalin.educition.bean.RtmTokenBean;
import com.belsalin.educition.bean.SelectTeacherBean;
import com.belsalin.educition.bean.TeacherAllBean;
import com.belsalin.educition.bean.TeacherDetailsBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.config.AppConfig;
import com.belsalin.educition.request.AddCommentRequest;
import com.belsalin.educition.request.ChildCommentRequest;
import com.belsalin.educition.request.ChildRequest;
import com.belsalin.educition.request.ClassCourseRequest;
import com.belsalin.educition.request.ClassTimeRequest;
import com.belsalin.educition.request.CommentRequest;
import com.belsalin.educition.request.CommnetRequest;
import com.belsalin.educition.request.CourseRequest;
import com.belsalin.educition.request.CourseTeacherRequest;
import com.belsalin.educition.request.ForgotPasswordRequest;
import com.belsalin.educition.request.LiveInRequest;
import com.belsalin.educition.request.LogRequest;
import com.belsalin.educition.request.LoginRequest;
import com.belsalin.educition.request.ModifyPasswordRequest;
import com.belsalin.educition.request.ModifyPhoneRequest;
import com.belsalin.educition.request.ModifyUserRequest;
import com.belsalin.educition.request.PhoneVerifyRequest;
import com.belsalin.educition.request.RecentlyRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.request.RegistRequest;
import com.belsalin.educition.request.RtmTokenRequest;
import com.belsalin.educition.request.SelectTeacherRequest;
import com.belsalin.educition.request.SetPasswordRequest;
import com.belsalin.educition.request.SubRequest;
import com.belsalin.educition.request.TeacherDetailsRequest;
import com.belsalin.educition.request.TeacherRequest;
import com.belsalin.educition.request.TokenRequest;
import com.belsalin.educition.request.UpdateRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * SERVER_ADDRESS comes from a method call, so it is fixed once when this interface is initialized
 * and read by ApiManager when it builds Retrofit; a property set after that is not seen. The base
 * ends in a slash and no path below starts with one, so each path is added after the base's last
 * segment instead of replacing its path.
 */
public interface ApiService {

    //测试服地址
    public static final String SERVER_ADDRESS_DEBUG = "https://dev.server.example/app/api/v2.1.0/students/";
    //生产服地址
    public static final String SERVER_ADDRESS_RELEASE = "https://www.server.example/app/api/v2.1.0/students/";

    // The system property educition.server.address, when set, points the app at another server.
    public static final String SERVER_ADDRESS = System.getProperty("educition.server.address",
            AppConfig.isDebug ? SERVER_ADDRESS_DEBUG : SERVER_ADDRESS_RELEASE);

    /**
     * 获取token
     * @param requestModel
     * @return
     */
    @POST("token")
    Observable<BaseModel<Token2Bean>> getToken(@Body TokenRequest requestModel);

    /**
     * 刷新token
     * @param requestModel
     * @return
     */
    @POST("refresh")
    Observable<BaseModel<Token2Bean>> refreshToken(@Body RefreshResquest requestModel);

    /**
     * 注册获取验证码
     * @param requestModel
     * @param token
     * @return
     */
    @POST("vcode")
    Observable<BaseModel> getPhoneVerify(@Body PhoneVerifyRequest requestModel, @Query("token") String token);

    /**
     * 注册
     * @param requestModel
     * @param token
     * @return
     */
    @POST("app_register")
    Observable<BaseModel<RegisterBean>> regist(@Body RegistRequest requestModel, @Query("token") String token);

    /**
     * 判断并更新app
     * @param requestModel
     * @param token
     * @return
     */
    @POST("check_app_version")
    Observable<BaseModel<String>> appUpdate(@Body UpdateRequest requestModel, @Query("token") String token);

    /**
     * 新登录
     * @param requestModel
     * @param token
     * @return
     */
    @POST("app_login")
    Observable<BaseModel<Login2Bean>> login(@Body LoginRequest requestModel, @Query("token") String token);

    /**
     * 绑定孩子
     * @param requestModel
     * @param token
     * @return
     */
    @POST("bind_child")
    Observable<BaseModel<Login2Bean>> bindChild(@Body ChildRequest requestModel, @Query("token") String token);

    /**
     * Like getToken and refreshToken, it sends no token query, so the body is its only input.
     */
    @POST("logs")
    Observable logs(@Body LogRequest requestModel);
    /**
     * 忘记密码
     * @param requestModel
     * @param token
     * @return
     */
    @POST("forget_password")
    Observable<BaseModel> forgotPassword(@Body ForgotPasswordRequest requestModel, @Query("token") String token);

    /**
     * Answers with a bare BaseModel, so only the code, message and error fields that ApiCallBack
     * reads carry meaning.
     */
    @POST("set_password")
    Observable<BaseModel> setPassword(@Body SetPasswordRequest requestModel, @Query("token") String token);

    /**
     * Answers in the same TeacherAllBean shape as getTeacherList, so code that reads one list can
     * read the other.
     */
    @POST("get_recently_teachers")
    Observable<BaseModel<TeacherAllBean>> getRecentlyTeacher(@Body RecentlyRequest requestModel, @Query("token") String token);

    /**
     * 机构列表
     * @param requestModel
     * @param token
     * @return
     */
    @POST("get_org")
    Observable<BaseModel<OrgBean>> getAddress(@Body PhoneVerifyRequest requestModel, @Query("token") String token);


    /**
     * 预约老师
     * @param requestModel
     * @param token
     * @return
     */
    @POST("booking_ana")
    Observable<BaseModel<MessageBean>> subTeacher(@Body SubRequest requestModel, @Query("token") String token);

    /**
     * Uses the same SubRequest body as subTeacher; only the path decides between booking and
     * cancelling.
     */
    @POST("cancel_booking_ana")
    Observable<BaseModel<MessageBean>> cancelSubTeacher(@Body SubRequest requestModel, @Query("token") String token);

    /**
     * Reads comments as a CommentBean; writing them goes through person_comment below.
     */
    @POST("get_comment_person")
    Observable<BaseModel<CommentBean>> getCommentList(@Body CommentRequest requestModel, @Query("token") String token);
    /**
     * 获取学生的老师列表
     * @param requestModel
     * @param token
     * @return
     */
    @POST("get_teachers_v5")
    Observable<BaseModel<TeacherAllBean>> getTeacherList(@Body TeacherRequest requestModel, @Query("token") String token);

    /**
     * 添加老师评论
     * @param requestModel
     * @param token
     * @return
     */
    @POST("person_comment")
    Observable<BaseModel> addNewComment(@Body CommnetRequest requestModel, @Query("token") String token);

    /**
     * 添加师生评论
     * @param requestModel
     * @param token
     * @return
     */
    @POST("person_comment")
    Observable<BaseModel> addClassComment(@Body AddCommentRequest requestModel, @Query("token") String token);

    /**
     * Answers in CourseTeacherBean; getDateTeachers further down posts to get_teacherlist instead
     * and answers in SelectTeacherBean.
     */
    @POST("teacher_spe_class")
    Observable<BaseModel<CourseTeacherBean>> getDateTeacherList(@Body CourseTeacherRequest requestModel, @Query("token") String token);
    /**
     * 直播间信息
     * @param requestModel
     * @param token
     * @return
     */
    @POST("child_to_live")
    Observable<BaseModel<LiveInBean>> liveToIn(@Body SubRequest requestModel, @Query("token") String token);

    /**
     * Answers in CourseClassBean from get_timetable; the per-child course calls below use
     * get_child_course.
     */
    @POST("get_timetable")
    Observable<BaseModel<CourseClassBean>> getCourseList(@Body CourseRequest requestModel, @Query("token") String token);

    /**
     * Same path and body as getNewClassCourse; the two differ only in which bean Gson fills from
     * the answer, so choose the one whose fields match what the caller reads.
     */
    @POST("get_child_course")
    Observable<BaseModel<ClassCourseBean>> getClassCourse(@Body ClassCourseRequest requestModel, @Query("token") String token);

    /**
     * If the answer lacks a field of ClassNewCourseBean, Gson leaves that field at its default
     * instead of failing.
     */
    @POST("get_child_course")
    Observable<BaseModel<ClassNewCourseBean>> getNewClassCourse(@Body ClassCourseRequest requestModel, @Query("token") String token);

    /**
     * 更新用户信息
     * @param requestModel
     * @param token
     * @return
     */
    @POST("update_userinfo")
    Observable<BaseModel<MsgBean>> modifyUserInfo(@Body ModifyUserRequest requestModel, @Query("token") String token);

    @POST("get_teacherlist")
    Observable<BaseModel<SelectTeacherBean>> getDateTeachers(@Body SelectTeacherRequest requestModel, @Query("token") String token);
    /**
     * 修改密码发送验证码
     * @param requestModel
     * @param token
     * @return
     */
    @POST("sign_vcode")
    Observable<BaseModel> phoneVerifyCode(@Body PhoneVerifyRequest requestModel, @Query("token") String token);

    /**
     * 修改密码
     * @param requestModel
     * @param token
     * @return
     */
    @POST("modify_password")
    Observable<BaseModel> modifyPassword(@Body ModifyPasswordRequest requestModel, @Query("token") String token);


    /**
     * 修改手机号
     * @param requestModel
     * @param token
     * @return
     */
    @POST("modify_phone")
    Observable<BaseModel> modifyPhone(@Body ModifyPhoneRequest requestModel, @Query("token") String token);

    /**
     * Answers in ClassDetailsTimeBean; as with every call here, a failure code inside the
     * BaseModel still arrives through onNext, not onError.
     */
    @POST("student_classhour")
    Observable<BaseModel<ClassDetailsTimeBean>> getStudentClassTime(@Body ClassTimeRequest requestModel, @Query("token") String token);

    /**
     * Reuses PhoneVerifyRequest, the same body that is also sent to vcode, get_org, sign_vcode and
     * regist_vcode.
     */
    @POST("get_nimtoken")
    Observable<BaseModel<NimToken2Bean>> getNimToken(@Body PhoneVerifyRequest requestModel, @Query("token") String token);

    @POST("get_students_class")
    Observable<BaseModel<TeacherDetailsBean>> getStudentClass(@Body TeacherDetailsRequest requestModel, @Query("token") String token);

    /**
     * One of three code-sending calls with a PhoneVerifyRequest body, alongside getPhoneVerify on
     * vcode and phoneVerifyCode on sign_vcode; only the path separates them.
     */
    @POST("regist_vcode")
    Observable<BaseModel> getRegistVerify(@Body PhoneVerifyRequest requestModel, @Query("token") String token);

    /**
     * Answers in ChildCommentBean from get_child_comment, apart from the comment list that
     * getCommentList reads.
     */
    @POST("get_child_comment")
    Observable<BaseModel<ChildCommentBean>> getChildComment(@Body ChildCommentRequest requestModel, @Query("token") String token);

    /**
     * Same child_to_live path as liveToIn, but with a LiveInRequest body and a LiveInNewBean
     * answer, so the two calls send and read different shapes for one endpoint.
     */
    @POST("child_to_live")
    Observable<BaseModel<LiveInNewBean>> liveIn(@Body LiveInRequest requestModel, @Query("token") String token);

    /**
     * Answers in RtmTokenBean; as elsewhere, the token query is whatever token the caller passes
     * in.
     */
    @POST("get_rtm_token")
    Observable<BaseModel<RtmTokenBean>> getRtmToken(@Body RtmTokenRequest requestModel,@Query("token") String token);
}
