/*
 * Carries three version-related Strings with matching getters and setters. Nothing is derived or
 * checked, and each field stays null until it is set.
 */
package com.example.administrator.caigou51.bean;

/*
 *
 *  app版本信息
 * */
public class AppBean {
    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly without the setters.
     */
    String app_android_version;
    String app_android_pkg;
    String app_android_upgrade;

    public String getApp_android_version() {
        return app_android_version;
    }

    public void setApp_android_version(String version) {
        app_android_version=version;
    }


    public String getApp_android_pkg() {
        return app_android_pkg;
    }

    public void setApp_android_pkg(String pkg) {
        app_android_pkg=pkg;
    }

    public String getApp_android_upgrade() {
        return app_android_upgrade;
    }

    public void setApp_android_upgrade(String upgarde) {
        app_android_upgrade=upgarde;
    }
}
