/*
 * Holds the option list for the filter grids as ListBean entries, built either by the two
 * constructors or through setters. Each option carries an id, a name, a selection flag and, when
 * the four-argument constructor is used, a value to send.
 */
package com.jy.hand.bean;

import java.util.List;

public class ApiSJHYFL {

    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One option of the filter grids. is_del is "1" for the selected option and "0" otherwise;
     * chiled_id is the value sent to the server (an age range, a region id).
     */
    public static class ListBean {

        private String id;
        private String chiled_id;
        private String name;
        private String is_del;

        /**
         * Leaves chiled_id null, so getChiled_id returns null for options built this way.
         */
        public ListBean(String id, String name, String is_del) {
            this.id = id;
            this.name = name;
            this.is_del = is_del;
        }

        /**
         * Sets all four fields, which is the form to use when the option needs a value to send to
         * the server.
         */
        public ListBean(String id, String chiled_id, String name, String is_del) {
            this.id = id;
            this.chiled_id = chiled_id;
            this.name = name;
            this.is_del = is_del;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChiled_id() {
            return chiled_id;
        }

        public void setChiled_id(String chiled_id) {
            this.chiled_id = chiled_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }
    }
}
