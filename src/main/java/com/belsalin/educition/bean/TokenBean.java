/*
 * Public fields holding an access token and its refresh token.
 */
package com.belsalin.educition.bean;

public class TokenBean {
    public String token;
    public String refresh_token;
}
