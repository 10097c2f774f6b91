/*
 * Update information: a string code and a DataBean with the version, a list of change lines, a
 * force flag and a download url.
 */
package com.jy.hand.bean;

import java.util.List;

public class UpBean {

    /**
     * A string code, so comparisons need equals rather than ==.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * version is text, so ordering versions needs parsing; plain string comparison puts "1.10"
         * before "1.9".
         */
        private String version;
        /**
         * Null when unset, so callers must check it before iterating.
         */
        private List<String> update_content;
        /**
         * force_update is a string, not a boolean, so callers compare its text.
         */
        private String force_update;
        private String new_url;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<String> getUpdate_content() {
            return update_content;
        }

        public void setUpdate_content(List<String> update_content) {
            this.update_content = update_content;
        }

        public String getForce_update() {
            return force_update;
        }

        public void setForce_update(String force_update) {
            this.force_update = force_update;
        }

        public String getNew_url() {
            return new_url;
        }

        public void setNew_url(String new_url) {
            this.new_url = new_url;
        }
    }
}
