/*
 * Wraps one static nested row type, DataEntity, which describes the newest message of one message
 * type. The outer class has no fields of its own.
 */
package com.example.administrator.caigou51.bean;

/**
 * The latest message of each type (message latests).
 */
public class MessageBean {

    /**
     * Static, so rows can be created without an enclosing MessageBean instance.
     */
    public static class DataEntity {
        private String type;
        private String type_name;
        private String content;
        /**
         * send_time is kept as the text it arrived as; no date parsing happens here.
         */
        private String send_time;
        private String icon;
        /**
         * unread_nums is a String, so it must be parsed before it can be counted or compared.
         */
        private String unread_nums;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUnread_nums() {
            return unread_nums;
        }

        public void setUnread_nums(String unread_nums) {
            this.unread_nums = unread_nums;
        }
    }
}
