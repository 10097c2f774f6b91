/*
 * Wraps one list of DataBean items, each holding an id, a video string, a praise number kept as a
 * String, and an int praise flag.
 */
package com.jy.hand.bean.a9;

import java.util.List;

/**
 * One page of a user's videos (video/index with user_id or type "me") as the grid of
 * CompanyPhoto2Adapter shows it.
 */
public class ApiVideo {

    private List<DataBean> data;

    /**
     * Returns the held list itself; it is null until setData is called, so an absent list and an
     * empty one look different to callers.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String video;
        private String praise_num;
        private int is_praise;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getPraise_num() {
            return praise_num;
        }

        /**
         * praise_num is text, so changing it after toggling is_praise means parsing and
         * re-formatting the number, for example "12" becoming "13".
         */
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
