/*
 * A list of person entries with an int id, photo, name, province, city, an int age and a stature
 * string. The list is null until set.
 */
package com.jy.hand.bean;

import java.util.List;

public class ScreenResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String photo;
        private String name;
        /**
         * province and city are stored apart; nothing here joins them into one place string.
         */
        private String province;
        private String city;
        /**
         * age is an int defaulting to 0, so an unset age shows as 0.
         */
        private int age;
        /**
         * stature is text, not a number, so any unit or format is kept as given.
         */
        private String stature;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getStature() {
            return stature;
        }

        public void setStature(String stature) {
            this.stature = stature;
        }
    }
}
