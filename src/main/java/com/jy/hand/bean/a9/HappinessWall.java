/*
 * Pairs one InfoBean, holding two photo strings and a time string, with a list of DataBean entries
 * that each hold a course_time and a desc. Neither part is derived from the other, and both stay
 * null until set.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class HappinessWall {

    private InfoBean info;
    private List<DataBean> data;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class InfoBean {

        /**
         * boy_photo and girl_photo are separate Strings with no check, and either may be null on
         * its own.
         */
        private String boy_photo;
        private String girl_photo;
        private String add_time;

        public String getBoy_photo() {
            return boy_photo;
        }

        public void setBoy_photo(String boy_photo) {
            this.boy_photo = boy_photo;
        }

        public String getGirl_photo() {
            return girl_photo;
        }

        public void setGirl_photo(String girl_photo) {
            this.girl_photo = girl_photo;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }

    public static class DataBean {

        /**
         * course_time is kept as text, so any ordering or date math on the list needs the caller
         * to parse it first.
         */
        private String course_time;
        private String desc;

        public String getCourse_time() {
            return course_time;
        }

        public void setCourse_time(String course_time) {
            this.course_time = course_time;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
