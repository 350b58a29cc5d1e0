package com.belsalin.educition.bean;

/**
 * What the first registration page collected, handed to the password page.
 */
public class RegisterVerifyBean {

    private String phone;
    private String name;
    private String code;

    public RegisterVerifyBean(String phone, String name, String code) {
        this.phone = phone;
        this.name = name;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
