/*
 * Holds an int VIP flag next to a list of posted entries. Each entry carries its poster, photo
 * fields, text, time, praise, remark and share numbers, a rank with its picture, and three
 * per-viewer int flags. The outer object and each DataBean have no logic: every getter returns the
 * field as stored and every setter replaces it. Fields that are never set keep Java defaults, so
 * the int flags read 0 and every String and the list read null.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class ApiMSLB {

    /**
     * is_vip is an int rather than a boolean, so whatever int is set is kept as given, not only 0
     * or 1; when unset it reads 0, the same as an explicit 0.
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
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object's data; it returns null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list; id and user_id are Strings here, so code matching them against
     * int ids in other types here must convert.
     */
    public static class DataBean {

        private String id;
        private String user_id;
        private String name;
        private String photo;
        /**
         * photo and photos are separate Strings; nothing here splits photos into several values,
         * so any parsing of it is left to the caller.
         */
        private String photos;
        private String desc;
        private String add_time;
        /**
         * The three numbers are kept as Strings, so arithmetic on them, such as turning praise_num
         * "12" into "13", needs a parse and a format back, and a parse fails on null or
         * non-numeric text.
         */
        private String praise_num;
        private String remark_num;
        private String share_num;
        private int rank;
        private String rank_pic;
        /**
         * is_praise, is_like and is_self are ints with no range check; a flag that was never set
         * reads 0.
         */
        private int is_praise;
        private int is_like;
        private int is_self;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getPhotos() {
            return photos;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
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

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_self() {
            return is_self;
        }

        public void setIs_self(int is_self) {
            this.is_self = is_self;
        }
    }
}
