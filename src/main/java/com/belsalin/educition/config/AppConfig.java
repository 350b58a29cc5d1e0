package com.belsalin.educition.config;

/**
 * isDebug defaults to false, so release behaviour applies until something sets it.
 */
public class AppConfig {

    /**
     * true调试
     * false 正式版
     */
    public static boolean isDebug;

}
