/*
 * A list of photo entries, each with an index string, a url and a check flag. check starts false
 * and can be flipped with setCheck, so the entries also carry selection state for whoever holds
 * the list.
 */
package com.jy.hand.bean;

import java.util.List;

public class PhotoBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * photo_index is text. If it is used as an order key, string comparison puts "10" before
         * "2".
         */
        private String photo_index;
        private String url;
        private boolean check;

        public String getPhoto_index() {
            return photo_index;
        }

        public void setPhoto_index(String photo_index) {
            this.photo_index = photo_index;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
