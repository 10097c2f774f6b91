/*
 * Wraps a list of help entries, each with a title, a help_des, a help_content and an add_time, all
 * plain Strings set and read one at a time.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class HelpCenter {

    private List<DataBean> data;

    /**
     * Returns the held list reference, not a copy; it is null until setData is called, so callers
     * must check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String help_des;
        private String help_content;
        /**
         * add_time is a String, so sorting entries by it compares text unless it is parsed first.
         */
        private String add_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHelp_des() {
            return help_des;
        }

        public void setHelp_des(String help_des) {
            this.help_des = help_des;
        }

        public String getHelp_content() {
            return help_content;
        }

        public void setHelp_content(String help_content) {
            this.help_content = help_content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
