package com.belsalin.educition.bean;

/**
 * One organisation of get_org.
 */
public class AddressBean {
    public String oid;
    public String name;
    public String address;
}
