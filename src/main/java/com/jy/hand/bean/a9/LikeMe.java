/*
 * Holds an int VIP flag and a list of DataBean profile entries, each with a user id, photo, name,
 * age, native place, education, label and time. Each entry repeats the profile block of
 * ApiXXLB.DataBean, but the classes are distinct and user_id here is a String where ApiXXLB uses
 * an int. Every member is a plain field behind a getter and a setter.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class LikeMe {

    /**
     * Kept as an int, so it reads 0 when unset, the same as an explicit 0.
     */
    private int is_vip;
    private List<DataBean> data;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object; it is null
     * until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String user_id;
        private String photo;
        private String name;
        /**
         * age is an int that defaults to 0 when never set, which a display cannot tell apart from
         * a real 0.
         */
        private int age;
        private String native_place;
        private String education;
        /**
         * lable keeps this spelling in the field and in its accessors alike.
         */
        private String lable;
        private String add_time;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getNative_place() {
            return native_place;
        }

        public void setNative_place(String native_place) {
            this.native_place = native_place;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
