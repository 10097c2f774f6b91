/*
 * Holds one status record: an integer status, a refusal text, and submit and audit times kept as
 * strings, all read and written through plain accessors.
 */
package com.jy.hand.bean;

public class LaborStatus {

    /**
     * Defaults to 0 when never set, and the setter enforces no range.
     */
    private int status;
    private String merchant_refuse;
    private String audit_time;
    private String submit_time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMerchant_refuse() {
        return merchant_refuse;
    }

    public void setMerchant_refuse(String merchant_refuse) {
        this.merchant_refuse = merchant_refuse;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }
}
