/*
 * Holds one feedback entry as strings: status, add time, answer, content, index and user, each
 * with a plain getter and setter.
 */
package com.jy.hand.bean.a9;

public class FeedBack {

    private String status;
    private String feedback_addtime;
    private String feedback_answer;
    private String feedback_content;
    /**
     * Index is a String here but an int in FeedBackDetail, and user is a String here but a long
     * there, so values cannot be copied between the two classes without conversion.
     */
    private String feedback_index;

    public String getFeedback_user() {
        return feedback_user;
    }

    public void setFeedback_user(String feedback_user) {
        this.feedback_user = feedback_user;
    }

    public String getFeedback_index() {
        return feedback_index;
    }

    public void setFeedback_index(String feedback_index) {
        this.feedback_index = feedback_index;
    }

    /**
     * Declared after its accessors, which Java allows; its position has no effect on behaviour.
     */
    private String feedback_user;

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
