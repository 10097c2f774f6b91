/*
 * Carries the same header shape as ApiSPLIST, but with one DataBean instead of a list, holding
 * only an item's ids, three counters and two per-viewer flags. Nothing here links that single item
 * to an entry of an ApiSPLIST list, so a caller matches them by id. The nested classes are
 * separate from ApiSPLIST's, so updating an ApiSPLIST.DataBean from this one means copying field
 * by field.
 */
package com.jy.hand.bean.a9;

public class ApiSPLIST2 {

    private InfoBean info;
    /**
     * A single object rather than a list; it is null until setData is called, so callers must
     * check it before reading counters.
     */
    private DataBean data;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declares the same four fields as ApiSPLIST.InfoBean but is a distinct type, so neither can
     * be passed where the other is expected.
     */
    public static class InfoBean {

        private int percentage;
        private String red_imid;
        private String red_name;
        private String self_imid;

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public String getRed_imid() {
            return red_imid;
        }

        public void setRed_imid(String red_imid) {
            this.red_imid = red_imid;
        }

        public String getRed_name() {
            return red_name;
        }

        public void setRed_name(String red_name) {
            this.red_name = red_name;
        }

        public String getSelf_imid() {
            return self_imid;
        }

        public void setSelf_imid(String self_imid) {
            this.self_imid = self_imid;
        }
    }

    public static class DataBean {

        private String id;
        /**
         * user_id is an int and id a String, the same split as in ApiSPLIST.DataBean, so values
         * copy across without conversion.
         */
        private int user_id;
        /**
         * The counters are Strings, while the two flags below are ints that read 0 when unset.
         */
        private String praise_num;
        private String remark_num;
        private String share_num;
        private int is_praise;
        private int is_like;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getRemark_num() {
            return remark_num;
        }

        public void setRemark_num(String remark_num) {
            this.remark_num = remark_num;
        }

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }
    }
}
