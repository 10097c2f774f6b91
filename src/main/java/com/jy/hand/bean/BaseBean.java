package com.jy.hand.bean;

/**
 * Reply envelope every MyCallBack3 request is parsed into with fastjson. code is the server's
 * status as text ("200" on success), and data keeps the payload as raw JSON text, which callers
 * parse again into their own bean.
 */
public class BaseBean {

    private boolean success;
    private String code;
    private String msg;
    private String data;
    private String cmd;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toString() {
        return "BaseBean{success=" + success + ", code=" + code + ", msg=" + msg + ", cmd=" + cmd
                + ", data=" + data + "}";
    }
}
