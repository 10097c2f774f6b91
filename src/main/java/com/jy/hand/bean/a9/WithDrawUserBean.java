/*
 * Carries a list of withdrawal records in a response envelope of success flag, integer code,
 * message and integer time. Each record is a nested DataBean of ids, amounts, times, status codes
 * with paired display names, payout account details and remarks. Every accessor stores or returns
 * its field unchanged, so no amount, name or status is derived from another field inside this
 * class. Callers reach records through getData, which returns the stored list itself, or null when
 * it was never set.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class WithDrawUserBean {

    private boolean success;
    /**
     * An int here, unlike the String code in BalanceBean, so a response type cannot be swapped
     * between the two without converting this field.
     */
    private int code;
    private String msg;
    /**
     * A signed 32-bit int, so any value stored must lie between -2147483648 and 2147483647.
     */
    private int time;
    /**
     * Null until setData runs. An empty list and a null list are different states, and callers
     * must handle each before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each instance is one withdrawal record. The class name DataBean is shared with other nested
     * types, so it must be referred to as WithDrawUserBean.DataBean where names clash.
     */
    public static class DataBean {

        /**
         * Integer ids in this record read 0 when unset, so a 0 here cannot be told apart from a
         * missing value.
         */
        private int extract_index;
        /**
         * The order identifier is a String while the other identifiers are ints, so it keeps any
         * leading zeros or letters exactly as set.
         */
        private String extract_order;
        private int extract_consumer;
        private int merchant_id;
        private int supplier_id;
        /**
         * extract_before and extract_later are independent ints. Setting one never updates the
         * other, so keeping them consistent depends on whoever sets them.
         */
        private int extract_before;
        private int extract_later;
        /**
         * actual_money, extract_money and service_money are stored separately and never recomputed
         * here. For example, setting extract_money to 100 leaves actual_money at whatever it
         * already held.
         */
        private int actual_money;
        private int extract_money;
        private int service_money;
        /**
         * Time values are ints, so they hold only whole numbers within the signed 32-bit range and
         * carry no time zone.
         */
        private int extract_time;
        /**
         * payment_status and payment_status_name are set independently. Changing the code does not
         * update the name, so both must be set together to stay matched.
         */
        private int payment_status;
        private String payment_status_name;
        private int money_type;
        private String withdrawal_type_name;
        private int employee_id;
        private int payment_time;
        private int card_index;
        /**
         * Bank and card details are plain strings stored as given, with no format check or masking
         * in this class.
         */
        private String bank_code;
        private String card_bank;
        private String card_holder;
        private String card_number;
        private String branch_bank;
        /**
         * The wx_openid and alipay fields sit beside the card fields, and the class does not
         * require any of them to be filled or empty.
         */
        private String wx_openid;
        private String alipay_number;
        private String alipay_real_name;
        private String refund_reason;
        private String remit_voucher;
        /**
         * withdrawal_type pairs with withdrawal_type_name, declared above, the same way
         * payment_status pairs with its name: neither updates the other.
         */
        private int withdrawal_type;
        private int pay_type;
        private String remark;
        private int extract_type;
        private int check_status;

        public int getExtract_index() {
            return extract_index;
        }

        public void setExtract_index(int extract_index) {
            this.extract_index = extract_index;
        }

        public String getExtract_order() {
            return extract_order;
        }

        public void setExtract_order(String extract_order) {
            this.extract_order = extract_order;
        }

        public int getExtract_consumer() {
            return extract_consumer;
        }

        public void setExtract_consumer(int extract_consumer) {
            this.extract_consumer = extract_consumer;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(int merchant_id) {
            this.merchant_id = merchant_id;
        }

        public int getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(int supplier_id) {
            this.supplier_id = supplier_id;
        }

        public int getExtract_before() {
            return extract_before;
        }

        public void setExtract_before(int extract_before) {
            this.extract_before = extract_before;
        }

        public int getExtract_later() {
            return extract_later;
        }

        public void setExtract_later(int extract_later) {
            this.extract_later = extract_later;
        }

        public int getActual_money() {
            return actual_money;
        }

        public void setActual_money(int actual_money) {
            this.actual_money = actual_money;
        }

        public int getExtract_money() {
            return extract_money;
        }

        public void setExtract_money(int extract_money) {
            this.extract_money = extract_money;
        }

        public int getService_money() {
            return service_money;
        }

        public void setService_money(int service_money) {
            this.service_money = service_money;
        }

        public int getExtract_time() {
            return extract_time;
        }

        public void setExtract_time(int extract_time) {
            this.extract_time = extract_time;
        }

        public int getPayment_status() {
            return payment_status;
        }

        public void setPayment_status(int payment_status) {
            this.payment_status = payment_status;
        }

        public int getMoney_type() {
            return money_type;
        }

        public void setMoney_type(int money_type) {
            this.money_type = money_type;
        }

        public int getEmployee_id() {
            return employee_id;
        }

        public void setEmployee_id(int employee_id) {
            this.employee_id = employee_id;
        }

        public int getPayment_time() {
            return payment_time;
        }

        public void setPayment_time(int payment_time) {
            this.payment_time = payment_time;
        }

        public int getCard_index() {
            return card_index;
        }

        public void setCard_index(int card_index) {
            this.card_index = card_index;
        }

        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public String getCard_bank() {
            return card_bank;
        }

        public void setCard_bank(String card_bank) {
            this.card_bank = card_bank;
        }

        public String getCard_holder() {
            return card_holder;
        }

        public void setCard_holder(String card_holder) {
            this.card_holder = card_holder;
        }

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public String getBranch_bank() {
            return branch_bank;
        }

        public void setBranch_bank(String branch_bank) {
            this.branch_bank = branch_bank;
        }

        public String getWx_openid() {
            return wx_openid;
        }

        public void setWx_openid(String wx_openid) {
            this.wx_openid = wx_openid;
        }

        public String getAlipay_number() {
            return alipay_number;
        }

        public void setAlipay_number(String alipay_number) {
            this.alipay_number = alipay_number;
        }

        public String getAlipay_real_name() {
            return alipay_real_name;
        }

        public void setAlipay_real_name(String alipay_real_name) {
            this.alipay_real_name = alipay_real_name;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }

        public String getRemit_voucher() {
            return remit_voucher;
        }

        public void setRemit_voucher(String remit_voucher) {
            this.remit_voucher = remit_voucher;
        }

        public int getWithdrawal_type() {
            return withdrawal_type;
        }

        public void setWithdrawal_type(int withdrawal_type) {
            this.withdrawal_type = withdrawal_type;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getExtract_type() {
            return extract_type;
        }

        public void setExtract_type(int extract_type) {
            this.extract_type = extract_type;
        }

        public int getCheck_status() {
            return check_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }

        /**
         * Accessors for the two name fields come last even though their fields are declared
         * earlier; placement has no effect on behaviour.
         */
        public String getPayment_status_name() {
            return payment_status_name;
        }

        public void setPayment_status_name(String payment_status_name) {
            this.payment_status_name = payment_status_name;
        }

        public String getWithdrawal_type_name() {
            return withdrawal_type_name;
        }

        public void setWithdrawal_type_name(String withdrawal_type_name) {
            this.withdrawal_type_name = withdrawal_type_name;
        }
    }
}
