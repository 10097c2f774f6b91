/*
 * Holds a list of person records like MyUser.ListBean, but each record also carries a separate
 * red_id and red_name pair and has no sex, is_recommend or red_referrer_num values. Values are
 * stored and returned unchanged, and the wrapper keeps the list reference it is given rather than
 * copying it. Unlike MyUser.ListBean, this record type is not Serializable, so it cannot be passed
 * where Java serialization is required.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class MyUser2 {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        /**
         * red_id is text while id is an int; code comparing the two must convert one side, and
         * Integer.parseInt on red_id throws NumberFormatException on null or non-numeric text.
         */
        private String red_id;
        private String red_name;
        private String photo;
        private String name;
        private int age;
        private String province;
        private String city;
        private String education;
        private String marital_status;
        private String occupation;
        private String income;
        /**
         * rank is an int defaulting to 0 while rank_pic stays null until set, so a record built
         * without either reports rank 0 and no picture.
         */
        private int rank;
        private String rank_pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRed_id() {
            return red_id;
        }

        public void setRed_id(String red_id) {
            this.red_id = red_id;
        }

        public String getRed_name() {
            return red_name;
        }

        public void setRed_name(String red_name) {
            this.red_name = red_name;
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
    }
}
