/*
 * Mutable holder for a single title String, null until set.
 */
package com.example.administrator.caigou51.bean;

public class TitleBean {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
