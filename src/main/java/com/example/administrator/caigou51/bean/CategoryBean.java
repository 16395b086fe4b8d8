/*
 * Groups two lists of category entries, first-level and second-level, and each entry holds an id,
 * a name and a parent id as Strings. The outer bean stores and returns the list objects it is
 * given, so a caller that edits a returned list changes this bean. Both lists are null until set.
 * The two nested classes have the same fields but are separate types, so one cannot be passed
 * where the other is expected.
 */
package com.example.administrator.caigou51.bean;

import java.util.List;

/**
 *
 * 一级、二级目录
 */
public class CategoryBean {

    private List<FirstcatEntity> firstcat;
    private List<SecondcatEntity> secondcat;

    public void setFirstcat(List<FirstcatEntity> firstcat) {
        this.firstcat = firstcat;
    }

    public void setSecondcat(List<SecondcatEntity> secondcat) {
        this.secondcat = secondcat;
    }

    public List<FirstcatEntity> getFirstcat() {
        return firstcat;
    }

    public List<SecondcatEntity> getSecondcat() {
        return secondcat;
    }

    public static class FirstcatEntity {
        private String catid;
        private String catname;
        private String parentid;


        public void setCatid(String catid) {
            this.catid = catid;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }


        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getParentid() {
            return parentid;
        }

    }

    public static class SecondcatEntity {
        private String catid;
        private String catname;
        /**
         * catid and parentid are both Strings, so any match between them is a String comparison:
         * "5" equals "5" but not "05".
         */
        private String parentid;


        public void setCatid(String catid) {
            this.catid = catid;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getParentid() {
            return parentid;
        }
    }


}
