/*
 * Holds a list of person records, each a flat set of profile values kept exactly as set, with no
 * validation, conversion or copying. The outer class only carries the list, and every read and
 * write goes through plain getters and setters. Callers therefore share the same list object they
 * pass in. Only the nested record type is Serializable, so single records can go through Java
 * serialization while the wrapper itself cannot.
 */
package com.jy.hand.bean.a9;

import java.io.Serializable;
import java.util.List;

public class MyUser {

    /**
     * Null until setList is called; getList hands back the same reference, so changes made through
     * it are visible to every holder of that list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the
     * class shape; adding, removing or retyping a field makes older serialized copies fail to load
     * with InvalidClassException.
     */
    public static class ListBean implements Serializable {

        /**
         * Numeric fields default to 0 and text fields to null when never set, so a 0 here cannot
         * be told apart from an absent value.
         */
        private int id;
        private int sex;
        private String photo;
        private String name;
        private int age;
        private String province;
        private String city;
        private String education;
        private String marital_status;
        private String occupation;
        private String income;
        private int rank;
        private String rank_pic;
        private int is_recommend;
        private int red_referrer_num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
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

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getRank_pic() {
            return rank_pic;
        }

        public void setRank_pic(String rank_pic) {
            this.rank_pic = rank_pic;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public int getRed_referrer_num() {
            return red_referrer_num;
        }

        public void setRed_referrer_num(int red_referrer_num) {
            this.red_referrer_num = red_referrer_num;
        }
    }
}
