/*
 * Holds a status envelope (success flag, numeric code, message) around one nested DataBean that
 * carries a single url string. When data is not set, getData() returns null, so callers must check
 * it before calling getUrl().
 */
package com.jy.hand.bean;

public class ApiTPSC {

    private boolean success;
    /**
     * Unlike BaseBean, the code here is an int, so an absent code reads as 0 rather than null.
     */
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
