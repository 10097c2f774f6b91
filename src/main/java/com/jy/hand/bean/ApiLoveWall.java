/*
 * Describes one pairing entry: an id, two names, a status and two photos. The outer class has no
 * fields of its own, so the only data lives in the nested DataBean.
 */
package com.jy.hand.bean;

public class ApiLoveWall {


    /**
     * Reachable only as ApiLoveWall.DataBean; nothing in the outer class holds an instance.
     */
    public static class DataBean {

        private String id;
        private String boy_name;
        private String girl_name;
        /**
         * Kept as a String, so any test on it is a text comparison.
         */
        private String status;
        private String boy_photo;
        private String girl_photo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBoy_name() {
            return boy_name;
        }

        public void setBoy_name(String boy_name) {
            this.boy_name = boy_name;
        }

        public String getGirl_name() {
            return girl_name;
        }

        public void setGirl_name(String girl_name) {
            this.girl_name = girl_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBoy_photo() {
            return boy_photo;
        }

        public void setBoy_photo(String boy_photo) {
            this.boy_photo = boy_photo;
        }

        public String getGirl_photo() {
            return girl_photo;
        }

        public void setGirl_photo(String girl_photo) {
            this.girl_photo = girl_photo;
        }
    }
}
