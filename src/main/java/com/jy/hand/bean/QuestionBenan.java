/*
 * A list of question entries, each a title with its content text. The list is null until set, and
 * entries hold null fields until filled.
 */
package com.jy.hand.bean;

import java.util.List;

public class QuestionBenan {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both fields are plain strings; no trimming or length limit is applied.
         */
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
