/*
 * Request body whose single field is the string v.
 */
package com.belsalin.educition.request;

public class UpdateRequest {
    public String v;
}
