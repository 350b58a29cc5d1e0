package com.belsalin.educition.bean;

/**
 * The logged-in parent and the bound child, cached under LOGININFO. score is the points and money
 * the shells shown on the main screen.
 */
public class LoginBean {

    private String uid;
    private String phone;
    private String realname;
    private String child_id;
    private String cname;
    private String oid;
    private String tinyurl;
    private String score;
    private String money;

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getChild_id() {
        return child_id;
    }

    public String getCname() {
        return cname;
    }

    public String getOid() {
        return oid;
    }

    public String getTinyurl() {
        return tinyurl;
    }

    public String getScore() {
        return score;
    }

    public String getMoney() {
        return money;
    }
}
