/*
 * Mutable holder for the login reply's user values, with one getter and setter per field, each
 * storing the value unchanged.
 */
package com.example.administrator.caigou51.bean;

/**
 * The logged-in user, as the login reply gives it.
 */
public class UserBean {

    private String userid;
    /**
     * Text as the reply gives it; only its getter and setter touch it.
     */
    private String session_id;
    /**
     * An int rather than a boolean, and 0 until set; this class gives its values no meaning.
     */
    private int is_verified;
    private String avatar;
    private String mobile;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(int is_verified) {
        this.is_verified = is_verified;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
