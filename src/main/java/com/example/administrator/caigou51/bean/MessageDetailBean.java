/*
 * Holds one static nested row type for a single message of one type: its send time, subject, image
 * and content, all Strings with plain accessors. The outer class has no fields.
 */
package com.example.administrator.caigou51.bean;

/**
 * The messages of one type (message list).
 */
public class MessageDetailBean {

    /**
     * Static, so rows need no enclosing MessageDetailBean instance.
     */
    public static class DataEntity {
        private String send_time;
        private String subject;
        private String image;
        private String content;

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
