/*
 * Shared constants: string keys for stored or passed values, and int codes 1 to 22 that tag events
 * sent between screens. LeaveDialog, for example, wraps LEAVE in an EventUtils and posts it on
 * EventBus. Each int is distinct, so a receiver can switch on it; a new code needs an unused value
 * or two events would be handled alike.
 */
package com.belsalin.educition.config;

public class Constants {
    /**
     * String keys; each one's value equals its own name, so the key text and the constant name
     * match.
     */
    public static final String DENSITY = "DENSITY";
    public static final String LOG = "LOG";
    public static final String VIDEO = "VIDEO";
    public static final String LAYER = "LAYER";
    /**
     * 登出
     */
    public static final int LOGIN_OUT = 1;
    /**
     * 用户信息刷新
     */
    public static final int REFRESH_USERINFO = 2;
    /**
     * 显示课程界面
     */
    public static final int SHOW_CLASS = 3;
    /**
     * 结束直播返回切换页面
     */
    public static final int FINISH_MAIN = 4;
    /**
     * 显示超级课程界面
     */
    public static final int SHOW_STAR = 5;

    public static final int GAMES = 6;

    /**
     * Posted by LeaveDialog when the user confirms the notice that the teacher has left the room.
     */
    public static final int LEAVE = 7;

    /**
     * 登录注册完成
     */
    public static final int LOGIN_REIGSTER = 8;
    public static final int SUB_REFRESH = 9;
    public static final int REMOVE_STAR = 10;

    /**
     * 已经选择孩子，更新所选孩子
     */
    public static final int LOGIN_CHILD = 11;

    /**
     * token登录
     */
    public static final int Token_Login = 12;

    /**
     * 结束界面
     */
    public static final int FINISH_SETT = 13;

    /**
     * 刷新界面
     */
    public static final int REFRESH_SETT = 14;

    /**
     * 登录页面完成注册
     */
    public static final int LOGIN_REIGSTER2 = 15;

    /**
     * 忘记密码关闭
     */
    public static final int FORGOT_PASSWORD = 16;

    /**
     * 设置密码
     */
    public static final int SET_PASSWORD = 17;

    /**
     * 切换到注册界面
     */
    public static final int REGISTER = 18;

    public static final int FORGOT_PASSWORD_CB = 19;

    /**
     * 注册界面
     */
    public static final int REGISTER_CB = 20;


    /**
     * 登录界面
     */
    public static final int JOIN_LOGIN = 21;

    public static final int COMMENT = 22;

    /**
     * 登录信息
     */
    public static final String LOGININFO = "LOGININFO";
    /**
     * Separate key next to LOGININFO; the two must stay different strings or one stored value
     * would overwrite the other.
     */
    public static final String R_LOGININFO = "R_LOGININFO";
    /**
     * 选择的孩子信息
     */
    public static final String TOKENINFO = "TOKENINFO";
    public static final String RTMTOKEN = "RTMTOKEN";
}
