/*
 * Holds a list of messages in which each entry wraps its values one level down in a JsonDataBean,
 * so reading a title takes getData().get(i).getJson_data().getTitle(). Each level can be null when
 * not set, and nothing is copied or checked.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class SystemMessage {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The single nested object per entry; an entry without json_data yields null here, so each
         * step in the chain needs a check.
         */
        private JsonDataBean json_data;

        public JsonDataBean getJson_data() {
            return json_data;
        }

        public void setJson_data(JsonDataBean json_data) {
            this.json_data = json_data;
        }

        public static class JsonDataBean {

            /**
             * type is an int defaulting to 0 when never set, while jump_url, title, content, image
             * and add_time are text that stays null until set.
             */
            private int type;
            private String jump_url;
            private String title;
            private String content;
            private String image;
            private String add_time;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
