/*
 * Carries one balance response: an outer envelope of success flag, string code, message and
 * integer time, plus a nested DataBean with amounts, channel switches, account details and two
 * lists of text lines. Values go in through setters and come out unchanged through getters, and
 * nothing is computed, checked or converted between fields. The nested type is
 * BalanceBean.DataBean, a different class from com.jy.hand.bean.DataBean and from other nested
 * DataBean types, so imports must name the right one.
 */
package com.jy.hand.bean;

import java.util.List;

public class BalanceBean {

    /**
     * Null until setData is called, so readers of the nested fields must check it first or a
     * NullPointerException follows.
     */
    private DataBean data;
    private int time;
    /**
     * Kept as a String here, unlike the int code in WithDrawUserBean, so comparisons must use
     * equals rather than ==.
     */
    private String code;
    private String msg;
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Every numeric amount and switch is an int, so a value with a fraction cannot be stored and
     * each must fit the signed 32-bit range.
     */
    public static class DataBean {

        private int total_in_cash;
        private int wx; //是否开启微信通道提现
        private int total_extract_cash; //总可提现金额（实际可提现金额）
        private int total_in_consumption;
        private int total_extract_consumption;
        private int turn_amount;
        private String withdraw_rule;
        private String wechat_name;
        private int bank; //是否开启银行卡通道
        /**
         * The payout account details below are plain strings stored as given, with no masking or
         * format check in this class.
         */
        private String alipay_number;
        private String card_holder;
        private String card_bank;
        private String card_number;
        private String sos_phone;
        /**
         * alipay and cash are ints like wx and bank, and none has a default other than 0, so an
         * unset switch reads as 0.
         */
        private int alipay;
        private int cash;
        private String alipay_real_name;
        /**
         * Kept as a raw string with no date parsing here, so its format is whatever was set.
         */
        private String accounting_time;
        private String logo;
        // 提现说明
        private List<String> setting;
        // 零钱提现说明
        private List<String> setting2;

        public int getWx() {
            return wx;
        }

        public void setWx(int wx) {
            this.wx = wx;
        }

        /**
         * Returns exactly the stored value; it is not recalculated from the other totals such as
         * total_in_cash or total_extract_consumption.
         */
        public int getTotal_extract_cash() {
            return total_extract_cash;
        }

        public void setTotal_extract_cash(int total_extract_cash) {
            this.total_extract_cash = total_extract_cash;
        }

        public String getSos_phone() {
            return sos_phone;
        }

        public void setSos_phone(String sos_phone) {
            this.sos_phone = sos_phone;
        }

        public int getAlipay() {
            return alipay;
        }

        public void setAlipay(int alipay) {
            this.alipay = alipay;
        }

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public int getTotal_in_cash() {
            return total_in_cash;
        }

        public void setTotal_in_cash(int total_in_cash) {
            this.total_in_cash = total_in_cash;
        }

        public String getWithdraw_rule() {
            return withdraw_rule;
        }

        public void setWithdraw_rule(String withdraw_rule) {
            this.withdraw_rule = withdraw_rule;
        }

        public int getTurn_amount() {
            return turn_amount;
        }

        public void setTurn_amount(int turn_amount) {
            this.turn_amount = turn_amount;
        }

        public String getCard_holder() {
            return card_holder;
        }

        public void setCard_holder(String card_holder) {
            this.card_holder = card_holder;
        }

        public String getWechat_name() {
            return wechat_name;
        }

        public void setWechat_name(String wechat_name) {
            this.wechat_name = wechat_name;
        }

        public int getBank() {
            return bank;
        }

        public void setBank(int bank) {
            this.bank = bank;
        }

        public String getAlipay_number() {
            return alipay_number;
        }

        public void setAlipay_number(String alipay_number) {
            this.alipay_number = alipay_number;
        }

        public String getCard_bank() {
            return card_bank;
        }

        public void setCard_bank(String card_bank) {
            this.card_bank = card_bank;
        }

        public String getAlipay_real_name() {
            return alipay_real_name;
        }

        public void setAlipay_real_name(String alipay_real_name) {
            this.alipay_real_name = alipay_real_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getTotal_in_consumption() {
            return total_in_consumption;
        }

        public void setTotal_in_consumption(int total_in_consumption) {
            this.total_in_consumption = total_in_consumption;
        }

        public String getAccounting_time() {
            return accounting_time;
        }

        public void setAccounting_time(String accounting_time) {
            this.accounting_time = accounting_time;
        }

        public int getTotal_extract_consumption() {
            return total_extract_consumption;
        }

        public void setTotal_extract_consumption(int total_extract_consumption) {
            this.total_extract_consumption = total_extract_consumption;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        /**
         * Shares like getSetting: the caller receives the live list, or null if setSetting2 was
         * never called.
         */
        public List<String> getSetting2() {
            return setting2;
        }

        public void setSetting2(List<String> setting2) {
            this.setting2 = setting2;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this bean; it is null until setSetting runs.
         */
        public List<String> getSetting() {
            return setting;
        }

        public void setSetting(List<String> setting) {
            this.setting = setting;
        }
    }
}
