/*
 * Fields are private and have setters only. A serializer that reads fields, such as Gson, emits
 * them as type, message, student and name, so renaming a field changes the message the teacher
 * receives.
 */
package com.belsalin.educition.request;

/**
 * The raise-hand message sent to the teacher over RTM:
 * {"type":"raiseHand","message":{"student":"child_<id>","name":...}}.
 */
public class HandUpRequest {

    private String type;
    private MessageBean message;

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean {
        private String student;
        private String name;

        public void setStudent(String student) {
            this.student = student;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
