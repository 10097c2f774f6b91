/*
 * Holds a list of merchant entries, each with an int id, a logo, a name, a distance string and two
 * address strings. The list is null until set, and each entry's fields stay at their defaults (0
 * or null) until filled.
 */
package com.jy.hand.bean;

import java.util.List;

public class LocalLife {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so an id that was never set reads as 0.
         */
        private int merchant_id;
        private String merchant_logo;
        private String merchant_name;
        /**
         * The distance is stored as text exactly as given; nothing here computes or formats it.
         * Its getter is getGetdistance because the get prefix is added to the field name.
         */
        private String getdistance;
        /**
         * address_detail and merchant_address are separate fields; nothing here combines them.
         */
        private String address_detail;
        private String merchant_address;

        public int getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(int merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_logo() {
            return merchant_logo;
        }

        public void setMerchant_logo(String merchant_logo) {
            this.merchant_logo = merchant_logo;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public String getGetdistance() {
            return getdistance;
        }

        public void setGetdistance(String getdistance) {
            this.getdistance = getdistance;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public String getMerchant_address() {
            return merchant_address;
        }

        public void setMerchant_address(String merchant_address) {
            this.merchant_address = merchant_address;
        }
    }
}
