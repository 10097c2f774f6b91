/*
 * Holds a single detailed entry rather than a list: descriptive text, coordinates, application and
 * activity time ranges, contact details, cost, flags and a nested list of per-user evaluations.
 * The wrapper exposes one DataBean through data, and that bean in turn exposes its apply_info list
 * of ApplyInfoBean items. Nothing is parsed, checked or copied. Times, coordinates and money
 * remain text, four flags are ints, and each setter stores the given reference as-is.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class PlatformDetail {

    /**
     * Null until set; callers must check it before reading any detail value.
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
        private String name;
        private String banner;
        private String detail;
        private String require;
        /**
         * lat and lon are kept as text; Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on non-numeric text, so both must be checked before numeric use.
         */
        private String lat;
        private String lon;
        /**
         * The four time values are text in whatever form was set; their order, such as start
         * before end, is not checked here, so any comparison needs parsing by the caller.
         */
        private String apply_start_time;
        private String apply_end_time;
        private String activity_start_time;
        private String activity_end_time;
        private String contacts;
        private String phone;
        private String address;
        private String status;
        /**
         * is_join, whether, is_refund and is_evaluate are ints defaulting to 0 when never set, so
         * an absent flag reads the same as an explicit 0; the matching keys in Platform.DataBean
         * are Strings instead.
         */
        private int is_join;
        private int whether;
        private int is_refund;
        private int is_evaluate;
        private String procedure;
        private String activity_refund_day;
        /**
         * cost is kept as text, so its digits stay exactly as given; for example "19.90" keeps its
         * trailing zero, which a double would print as 19.9.
         */
        private String cost;
        private String apply_num;
        /**
         * Null until set; getApply_info returns the stored list itself, so adding to it changes
         * this bean's contents.
         */
        private List<ApplyInfoBean> apply_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getRequire() {
            return require;
        }

        public void setRequire(String require) {
            this.require = require;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getApply_start_time() {
            return apply_start_time;
        }

        public void setApply_start_time(String apply_start_time) {
            this.apply_start_time = apply_start_time;
        }

        public String getApply_end_time() {
            return apply_end_time;
        }

        public void setApply_end_time(String apply_end_time) {
            this.apply_end_time = apply_end_time;
        }

        public String getActivity_start_time() {
            return activity_start_time;
        }

        public void setActivity_start_time(String activity_start_time) {
            this.activity_start_time = activity_start_time;
        }

        public String getActivity_end_time() {
            return activity_end_time;
        }

        public void setActivity_end_time(String activity_end_time) {
            this.activity_end_time = activity_end_time;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public int getWhether() {
            return whether;
        }

        public void setWhether(int whether) {
            this.whether = whether;
        }

        public int getIs_refund() {
            return is_refund;
        }

        public void setIs_refund(int is_refund) {
            this.is_refund = is_refund;
        }

        public int getIs_evaluate() {
            return is_evaluate;
        }

        public void setIs_evaluate(int is_evaluate) {
            this.is_evaluate = is_evaluate;
        }

        public String getProcedure() {
            return procedure;
        }

        public void setProcedure(String procedure) {
            this.procedure = procedure;
        }

        public String getActivity_refund_day() {
            return activity_refund_day;
        }

        public void setActivity_refund_day(String activity_refund_day) {
            this.activity_refund_day = activity_refund_day;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getApply_num() {
            return apply_num;
        }

        public void setApply_num(String apply_num) {
            this.apply_num = apply_num;
        }

        public List<ApplyInfoBean> getApply_info() {
            return apply_info;
        }

        public void setApply_info(List<ApplyInfoBean> apply_info) {
            this.apply_info = apply_info;
        }

        /**
         * Each item pairs a user's name and photo with a star value, a time and evaluation text,
         * all kept as Strings.
         */
        public static class ApplyInfoBean {

            private String user_photo;
            private String user_name;
            /**
             * star is text; Float.parseFloat("4.5") gives 4.5, but null throws
             * NullPointerException and empty text throws NumberFormatException, so it must be
             * checked before parsing.
             */
            private String star;
            private String add_time;
            private String evaluate;
            /**
             * evaluate_imgs is a single String, not a list, so any splitting into several images
             * is left to the reader.
             */
            private String evaluate_imgs;

            public String getUser_photo() {
                return user_photo;
            }

            public void setUser_photo(String user_photo) {
                this.user_photo = user_photo;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getEvaluate() {
                return evaluate;
            }

            public void setEvaluate(String evaluate) {
                this.evaluate = evaluate;
            }

            public String getEvaluate_imgs() {
                return evaluate_imgs;
            }

            public void setEvaluate_imgs(String evaluate_imgs) {
                this.evaluate_imgs = evaluate_imgs;
            }
        }
    }
}
