/*
 * Holds one response record of string dates, a request id, an issue string, an integer end-date
 * type and a success flag, exposed through plain getters and setters with no validation or
 * parsing.
 */
package com.jy.hand.bean;

public class ApiSFZFM {

    private String end_date;
    private String request_id;
    private String start_date;
    private String issue;
    /**
     * Reads 0 until set, and the class gives no meaning to any particular value.
     */
    private int end_date_type;
    private boolean success;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public int getEnd_date_type() {
        return end_date_type;
    }

    public void setEnd_date_type(int end_date_type) {
        this.end_date_type = end_date_type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
