/*
 * Request body with the appid, timestamp, hash and secret strings.
 */
package com.belsalin.educition.request;

public class TokenRequest {
    public String appid;
    public String timestamp;
    public String hash;
    public String secret;
}
