package com.belsalin.educition.utils;

/**
 * Image paths from the server are relative to the media host, as in TeacherDetailsActivity.
 */
public class NetUtils {

    private static final String IMG_HOST = "https://media.example/";

    public static String getImgUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return IMG_HOST + path;
    }
}
