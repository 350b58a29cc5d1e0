/*
 * Body for subTeacher; ext holds the device brand-model string built there.
 */
package com.belsalin.educition.request;

public class SubRequest {
    public String octec_id;
    public String osc_id;
    public String ext;
}
