/*
 * Describes one merchant's details wrapped twice: the top level has an int code, a message and a
 * DataBeanX, whose own data field holds the DataBean. Reading a detail therefore goes
 * getData().getData().getMerchant_name(), and either level can be null. All detail fields are
 * strings, so coordinates and hours need parsing before use.
 */
package com.jy.hand.bean;

public class StoreDetailOffineBean {

    /**
     * An int code, unlike BaseBean's string code; an unset code reads as 0.
     */
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * The second data level. getData() on the outer bean returns this wrapper, not the details
         * themselves.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String merchant_name;
            /**
             * Longitude and latitude are text, so map or distance code must parse them to numbers
             * first. A null value makes Double.parseDouble throw NullPointerException, and an
             * empty value makes it throw NumberFormatException.
             */
            private String merchant_longitude;
            private String merchant_latitude;
            /**
             * Opening and closing times are two strings with no format check. Comparing them as
             * strings orders correctly only when both share one fixed width, as "09:00" before
             * "18:00".
             */
            private String merchant_worktime_start;
            private String merchant_worktime_end;
            private String merchant_desp;
            private String address_detail;
            private String merchant_address;
            /**
             * merchant_tel is kept as text, so leading zeros and symbols stay intact.
             */
            private String merchant_tel;
            /**
             * merchant_image is a single string; nothing here splits it into several images.
             */
            private String merchant_image;

            public String getMerchant_name() {
                return merchant_name;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public String getMerchant_longitude() {
                return merchant_longitude;
            }

            public void setMerchant_longitude(String merchant_longitude) {
                this.merchant_longitude = merchant_longitude;
            }

            public String getMerchant_latitude() {
                return merchant_latitude;
            }

            public void setMerchant_latitude(String merchant_latitude) {
                this.merchant_latitude = merchant_latitude;
            }

            public String getMerchant_worktime_start() {
                return merchant_worktime_start;
            }

            public void setMerchant_worktime_start(String merchant_worktime_start) {
                this.merchant_worktime_start = merchant_worktime_start;
            }

            public String getMerchant_worktime_end() {
                return merchant_worktime_end;
            }

            public void setMerchant_worktime_end(String merchant_worktime_end) {
                this.merchant_worktime_end = merchant_worktime_end;
            }

            public String getMerchant_desp() {
                return merchant_desp;
            }

            public void setMerchant_desp(String merchant_desp) {
                this.merchant_desp = merchant_desp;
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

            public String getMerchant_tel() {
                return merchant_tel;
            }

            public void setMerchant_tel(String merchant_tel) {
                this.merchant_tel = merchant_tel;
            }

            public String getMerchant_image() {
                return merchant_image;
            }

            public void setMerchant_image(String merchant_image) {
                this.merchant_image = merchant_image;
            }
        }
    }
}
