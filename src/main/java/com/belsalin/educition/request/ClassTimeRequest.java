/*
 * Request body carrying a single string, ocs_id.
 */
package com.belsalin.educition.request;

public class ClassTimeRequest {
    public String ocs_id;
}
