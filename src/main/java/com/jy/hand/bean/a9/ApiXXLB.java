/*
 * Wraps one list of DataBean entries, each mixing a sender's name and photo, a time, description,
 * content and url, several status ints, a second profile block (photo, name, age, native place,
 * education, label) and a set of String ids. No method combines fields: every accessor reads or
 * replaces a single one. Unset ints read 0 and unset Strings read null. Which of the id fields
 * applies to a given entry is not decided in this class.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class ApiXXLB {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * user_id is an int while the other id fields below are Strings, so comparing across them
         * needs a conversion.
         */
        private int user_id;
        /**
         * send_name and send_photo are stored apart from name and photo further down; both pairs
         * are independent, and neither falls back to the other when null.
         */
        private String send_name;
        private String send_photo;
        private String add_time;
        private String desc;
        private String content;
        private String url;
        /**
         * new_status, is_read and interact_type are ints with no range check; a value that was
         * never set reads 0, the same as an explicit 0.
         */
        private int new_status;
        /**
         * is_del is a String, not an int like is_read, so a test on it compares text.
         */
        private String is_del;
        private int is_read;
        private String photo;
        private String name;
        private int age;
        private String native_place;
        private String education;
        /**
         * lable is the spelling used in the field and in getLable and setLable alike; any binding
         * by name follows that spelling, so rename the field and its accessors together.
         */
        private String lable;
        /**
         * reply_id, remark_id, data_id and relation_id are Strings kept exactly as set, and any of
         * them may be null.
         */
        private String reply_id;
        private String remark_id;
        private String data_id;
        private int interact_type;
        private String relation_id;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getSend_name() {
            return send_name;
        }

        public void setSend_name(String send_name) {
            this.send_name = send_name;
        }

        public String getSend_photo() {
            return send_photo;
        }

        public void setSend_photo(String send_photo) {
            this.send_photo = send_photo;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getNew_status() {
            return new_status;
        }

        public void setNew_status(int new_status) {
            this.new_status = new_status;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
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

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getRemark_id() {
            return remark_id;
        }

        public void setRemark_id(String remark_id) {
            this.remark_id = remark_id;
        }

        public String getData_id() {
            return data_id;
        }

        public void setData_id(String data_id) {
            this.data_id = data_id;
        }

        public int getInteract_type() {
            return interact_type;
        }

        public void setInteract_type(int interact_type) {
            this.interact_type = interact_type;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }
    }
}
