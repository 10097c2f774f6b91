/*
 * Describes a balance view in which DataBeanX pairs one DataBean of totals with a list of ListBean
 * entries. The outer class has no fields, so all state lives in the static nested types, and these
 * can be built without a BalanceRecord instance.
 */
package com.jy.hand.bean;

import java.util.List;

public class BalanceRecord {


    /**
     * data and list are set independently, so either can stay null while the other is filled.
     */
    public static class DataBeanX {

        private DataBean data;
        private List<ListBean> list;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class DataBean {

            /**
             * The three amounts are kept as text, so the bean does no parsing, arithmetic or
             * rounding; callers must convert them and handle null.
             */
            private String cash;
            private String total_extract_cash;
            private String actual_money;

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public String getTotal_extract_cash() {
                return total_extract_cash;
            }

            public void setTotal_extract_cash(String total_extract_cash) {
                this.total_extract_cash = total_extract_cash;
            }

            public String getActual_money() {
                return actual_money;
            }

            public void setActual_money(String actual_money) {
                this.actual_money = actual_money;
            }
        }

        public static class ListBean {

            /**
             * A long, so values beyond the int range are held without overflow; an unset time
             * reads as 0.
             */
            private long time;
            private String type_name;
            private String amount;
            /**
             * type and status are raw ints with no checks; an unset value leaves 0, which looks
             * the same as a sent 0.
             */
            private int type;
            private int status;
            /**
             * refuse is plain text and stays null until set.
             */
            private String refuse;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRefuse() {
                return refuse;
            }

            public void setRefuse(String refuse) {
                this.refuse = refuse;
            }
        }
    }
}
