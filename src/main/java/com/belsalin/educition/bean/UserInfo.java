/*
 * Mutable holder of eight public string fields of user profile data, with no behaviour.
 */
package com.belsalin.educition.bean;

public class UserInfo {
    public String address;
    public String cbirthday;
    public String cgender;
    public String cintro;
    public String cname;
    public String email;
    public String oid;
    public String phone;
}
