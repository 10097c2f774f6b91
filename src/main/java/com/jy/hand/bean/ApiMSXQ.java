/*
 * Holds the detail of one post as a single DataBean: author fields, text, photos, place, counters,
 * flags for the current viewer, rank data and a list of comments. Each comment is a RemarkListBean
 * with its own author, content, counters and flags. Only getters and setters are declared, so any
 * parsing or display happens in the callers.
 */
package com.jy.hand.bean;

import java.util.List;

public class ApiMSXQ {

    /**
     * A single object rather than a list; it is null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * The author's user id, kept apart from id, which identifies the post itself.
         */
        private String user_id;
        private String photo;
        private String name;
        private String desc;
        /**
         * All photo data sits in one String, unlike remark_list, which is a typed list; turning it
         * into separate images is up to the caller.
         */
        private String photos;
        /**
         * The place text of the post, as a plain String.
         */
        private String site;
        private String add_time;
        /**
         * The praise, comment and share counts are Strings, so callers must parse them before
         * doing any arithmetic.
         */
        private String praise_num;
        private String remark_num;
        private String share_num;
        /**
         * The is_praise and is_like flags are primitive ints and read 0 when not set.
         */
        private int is_praise;
        private int is_like;
        /**
         * An int, unlike the String counters; rank_pic holds the matching picture reference as a
         * String.
         */
        private int rank;
        private String rank_pic;
        /**
         * Null until set; an empty list and a missing one are different states for callers.
         */
        private List<RemarkListBean> remark_list;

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPhotos() {
            return photos;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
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

        public List<RemarkListBean> getRemark_list() {
            return remark_list;
        }

        public void setRemark_list(List<RemarkListBean> remark_list) {
            this.remark_list = remark_list;
        }

        /**
         * One comment on the post, with its own id and author and its own praise and reply counts.
         */
        public static class RemarkListBean {

            private String id;
            private String user_id;
            private String name;
            private String photo;
            private String content;
            private String add_time;
            /**
             * Like the post's counters, praise_num and remark_num are Strings and need parsing for
             * arithmetic.
             */
            private String praise_num;
            private String remark_num;
            private int is_praise;
            /**
             * A primitive int, so it reads 0 unless set; together with is_praise these are the
             * only non-String fields of a comment.
             */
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

            public int getIs_self() {
                return is_self;
            }

            public void setIs_self(int is_self) {
                this.is_self = is_self;
            }
        }
    }
}
