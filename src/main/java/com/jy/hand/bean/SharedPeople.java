/*
 * Carries a count with a list of person entries (id, name, rank name, phone, photo). The outer
 * class holds no fields; the state lives in the static nested DataBeanX, which can be made without
 * a SharedPeople instance.
 */
package com.jy.hand.bean;

import java.util.List;

public class SharedPeople {


    public static class DataBeanX {

        /**
         * count is stored on its own and is not derived from data, so it can differ from
         * data.size(); when unset it is 0.
         */
        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Here id is a String, not an int, so it holds any text as given and is null when
             * unset.
             */
            private String id;
            private String name;
            private String rank_name;
            private String phone;
            private String photo;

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

            public String getRank_name() {
                return rank_name;
            }

            public void setRank_name(String rank_name) {
                this.rank_name = rank_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}
