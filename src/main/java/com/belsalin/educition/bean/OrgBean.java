/*
 * Holds a public list of AddressBean entries under msg, which is null until assigned.
 */
package com.belsalin.educition.bean;

import java.util.List;

public class OrgBean {
    public List<AddressBean> msg;
}
