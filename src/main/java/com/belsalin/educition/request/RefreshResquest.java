/*
 * Body of every refreshToken call, carrying the stored refresh token in refresh.
 */
package com.belsalin.educition.request;

public class RefreshResquest {
    public String refresh;
}
