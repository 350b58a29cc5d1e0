package com.belsalin.educition.bean;

/**互动游戏结束**/
public class GameOverBean {

    /**
     * game_result : 游戏结果
     * tec_uid : 教师用户编号
     */

    public String game_result;
    /**
     * Public fields with no accessors; both stay null until assigned.
     */
    public String tec_uid;


}
