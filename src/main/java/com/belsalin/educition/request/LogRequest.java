/*
 * Request body whose only field is a list of content strings.
 */
package com.belsalin.educition.request;

import java.util.List;

public class LogRequest {
    public List<String> content;
}
