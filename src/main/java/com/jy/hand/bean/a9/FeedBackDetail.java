/*
 * Holds one detailed feedback entry: string status, add time, answer, type and content, an int
 * index and a long user value, each behind a plain getter and setter with no checks.
 */
package com.jy.hand.bean.a9;

public class FeedBackDetail {

    private String status;
    private String feedback_addtime;
    private String feedback_answer;
    private String feedback_type;
    private String feedback_content;
    /**
     * An int that reads 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int feedback_index;

    public long getFeedback_user() {
        return feedback_user;
    }

    public void setFeedback_user(long feedback_user) {
        this.feedback_user = feedback_user;
    }

    /**
     * A long, so it holds values beyond the int range, for example 3000000000. It also reads 0
     * when unset and is declared after its accessors, which Java permits.
     */
    private long feedback_user;

    public int getFeedback_index() {
        return feedback_index;
    }

    public void setFeedback_index(int feedback_index) {
        this.feedback_index = feedback_index;
    }

    public String getFeedback_type() {
        return feedback_type;
    }

    public void setFeedback_type(String feedback_type) {
        this.feedback_type = feedback_type;
    }

    public String getFeedback_answer() {
        return feedback_answer;
    }

    public void setFeedback_answer(String feedback_answer) {
        this.feedback_answer = feedback_answer;
    }

    public String getFeedback_content() {
        return feedback_content;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    public String getFeedback_addtime() {
        return feedback_addtime;
    }

    public void setFeedback_addtime(String feedback_addtime) {
        this.feedback_addtime = feedback_addtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
