/*
 * A list of product reviews, each with the reviewer's name and photo, the time, the review text, a
 * star value and the images, all as strings. The list is null until set.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class ApiGoodsEvaluate {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String user_name;
        private String user_photo;
        /**
         * evaluate_time is kept as given; no date parsing happens here.
         */
        private String evaluate_time;
        private String evaluate;
        /**
         * star is text, so a rating display needs it parsed first. A null or non-numeric star
         * makes Float.parseFloat throw.
         */
        private String star;
        /**
         * The images come as one string, not a list; splitting it into separate urls is left to
         * the reader.
         */
        private String evaluate_imgs;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getEvaluate_time() {
            return evaluate_time;
        }

        public void setEvaluate_time(String evaluate_time) {
            this.evaluate_time = evaluate_time;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getEvaluate_imgs() {
            return evaluate_imgs;
        }

        public void setEvaluate_imgs(String evaluate_imgs) {
            this.evaluate_imgs = evaluate_imgs;
        }
    }
}
