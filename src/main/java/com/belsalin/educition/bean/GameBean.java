/*
 * Pairs a game route string with a Game object made of three public text fields.
 */
package com.belsalin.educition.bean;

/**互动游戏**/

public class GameBean {

    /**
     * game_url : 互动游戏路由
     * game_param : 游戏参数
     */

    private String game_url;
    private Game game_param;

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public Game getGame_param() {
        return game_param;
    }

    public void setGame_param(Game game_param) {
        this.game_param = game_param;
    }


    public static class Game {
        public String name; //游戏名称
        public String time;// 游戏时长
        /**
         * Held as text, not a boolean. Boolean.parseBoolean gives true only for "true" in any
         * case, so null or "1" reads as false.
         */
        public String random;//true：随机；false ：固定
    }

}
