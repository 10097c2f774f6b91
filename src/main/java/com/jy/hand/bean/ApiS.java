/*
 * Holds a response envelope, made up of a success flag, a code, a message and a list of regions,
 * each with an id and a name. There are only getters and setters.
 */
package com.jy.hand.bean;

import java.util.List;

public class ApiS {

    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean success;
    /**
     * Kept as a String, so checks on it compare text, not numbers.
     */
    private String code;
    private String msg;
    /**
     * Null until set, and separate from success and code.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }
    }
}
