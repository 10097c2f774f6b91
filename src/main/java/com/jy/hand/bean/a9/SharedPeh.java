/*
 * Holds a sharing response: a nested DataBean with a code-image address and three key strings,
 * plus a count, a qrcode string and a share poster string at the outer level. All values pass
 * through setters and getters unchanged.
 */
package com.jy.hand.bean.a9;

public class SharedPeh {

    private DataBean data;
    /**
     * Reads 0 when never set and is not tied to the size of any other field.
     */
    private int count;
    private String qrcode;
    private String share_poster;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getShare_poster() {
        return share_poster;
    }

    public void setShare_poster(String share_poster) {
        this.share_poster = share_poster;
    }

    /**
     * This DataBean is SharedPeh.DataBean, distinct from the other DataBean classes in the
     * program, so code holding one cannot assign it to another.
     */
    public static class DataBean {

        private String sqs_rqcode_url;
        private String sqs_vip_key1;
        private String sqs_vip_key2;
        private String sqs_vip_key3;

        public String getSqs_rqcode_url() {
            return sqs_rqcode_url;
        }

        public void setSqs_rqcode_url(String sqs_rqcode_url) {
            this.sqs_rqcode_url = sqs_rqcode_url;
        }

        public String getSqs_vip_key1() {
            return sqs_vip_key1;
        }

        public void setSqs_vip_key1(String sqs_vip_key1) {
            this.sqs_vip_key1 = sqs_vip_key1;
        }

        public String getSqs_vip_key2() {
            return sqs_vip_key2;
        }

        public void setSqs_vip_key2(String sqs_vip_key2) {
            this.sqs_vip_key2 = sqs_vip_key2;
        }

        public String getSqs_vip_key3() {
            return sqs_vip_key3;
        }

        public void setSqs_vip_key3(String sqs_vip_key3) {
            this.sqs_vip_key3 = sqs_vip_key3;
        }
    }
}
