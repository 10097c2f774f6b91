/*
 * Pairs one DynamicRemarkBean header with a list of DataBean entries. The entry shape matches
 * ApiHFPLLB's field for field, but the header differs: its id and remark_num are strings, and it
 * has no video id. Code written for one class's header cannot read the other's counts the same
 * way.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class ApiHFPLLB2 {

    /**
     * Null when unset, so callers must check it before reading the header fields.
     */
    private DynamicRemarkBean dynamic_remark;
    private List<DataBean> data;

    public DynamicRemarkBean getDynamic_remark() {
        return dynamic_remark;
    }

    public void setDynamic_remark(DynamicRemarkBean dynamic_remark) {
        this.dynamic_remark = dynamic_remark;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DynamicRemarkBean {

        /**
         * A String id, so it is null when unset and should be compared with equals.
         */
        private String id;
        private String photo;
        private String name;
        private String content;
        private String add_time;
        /**
         * Both counts are text here, so bumping a remark count from "4" to "5" takes
         * Integer.parseInt, which throws on null or non-digit input.
         */
        private String praise_num;
        private String remark_num;
        /**
         * The only int in the header; an unset value reads as 0, the same as a sent 0.
         */
        private int is_praise;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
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
    }

    public static class DataBean {

        /**
         * Plain int ids defaulting to 0, so an entry without an id cannot be told apart from one
         * with id 0.
         */
        private int id;
        private int user_id;
        private String name;
        private String photo;
        private String content;
        private String add_time;
        /**
         * The reply fields stay null when unset; nothing fills them with an empty string.
         */
        private String replay_name;
        private String replay_content;
        /**
         * praise_num is text while is_praise is an int, so a praise toggle updates one by parsing
         * and the other by assignment.
         */
        private String praise_num;
        /**
         * Held per entry, so setIs_praise changes only this object, not the list or the header.
         */
        private int is_praise;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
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

        public String getReplay_name() {
            return replay_name;
        }

        public void setReplay_name(String replay_name) {
            this.replay_name = replay_name;
        }

        public String getReplay_content() {
            return replay_content;
        }

        public void setReplay_content(String replay_content) {
            this.replay_content = replay_content;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }
    }
}
