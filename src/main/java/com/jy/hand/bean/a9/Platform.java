/*
 * Holds a list of entries, each a flat set of text values such as name, banner, detail and
 * apply_num. Every field, including the count and flag-like ones, is a String here, so any numeric
 * use needs parsing by the caller. The same keys appear as ints in PlatformDetail.DataBean.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class Platform {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String banner;
        private String detail;
        /**
         * apply_num is text; Integer.parseInt throws NumberFormatException if it is null or not a
         * whole number, so it must be checked before counting with it.
         */
        private String apply_num;
        /**
         * whether, is_refund and is_evaluate are Strings in this class but ints in
         * PlatformDetail.DataBean, so an unset value is null here and 0 there, and comparisons
         * here must use equals on text rather than ==.
         */
        private String whether;
        private String is_refund;
        private String procedure;
        private String is_evaluate;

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

        public String getApply_num() {
            return apply_num;
        }

        public void setApply_num(String apply_num) {
            this.apply_num = apply_num;
        }

        public String getWhether() {
            return whether;
        }

        public void setWhether(String whether) {
            this.whether = whether;
        }

        public String getIs_refund() {
            return is_refund;
        }

        public void setIs_refund(String is_refund) {
            this.is_refund = is_refund;
        }

        public String getProcedure() {
            return procedure;
        }

        public void setProcedure(String procedure) {
            this.procedure = procedure;
        }

        public String getIs_evaluate() {
            return is_evaluate;
        }

        public void setIs_evaluate(String is_evaluate) {
            this.is_evaluate = is_evaluate;
        }
    }
}
