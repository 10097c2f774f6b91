/*
 * Holds an int count next to a list of DataBean entries, each with an author, content, time,
 * praise number, remark number and two flags. count is its own field, and nothing here ties it to
 * data.size(), so the two can differ, for example count 25 with a list of 10. Entries are plain
 * holders that keep Java defaults for anything unset.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class ApiTWXQ {

    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Here id and praise_num are ints while remark_num stays a String, unlike the String id
         * and praise_num of ApiMSLB.DataBean, so code copying values across these types must
         * convert.
         */
        private int id;
        private String user_id;
        private String name;
        private String photo;
        private String content;
        private String add_time;
        private int praise_num;
        private String remark_num;
        private int is_praise;
        /**
         * is_self is a String here while is_praise is an int, so a test on it compares text, such
         * as "1".equals(is_self), rather than an int comparison.
         */
        private String is_self;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public String getRemark_num() {
            return remark_num;
        }

        public void setRemark_num(String remark_num) {
            this.remark_num = remark_num;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_self) {
            this.is_self = is_self;
        }
    }
}
