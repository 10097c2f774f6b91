/*
 * Pairs one InfoBean of header values with a list of DataBean items. Each item holds a video
 * string, its width and height, a photo, the poster's profile details, three counters, vip and
 * rank, and per-viewer flags. InfoBean holds a percentage, two IM identifiers and a name, read
 * once per object, while the list is read item by item. Both nested types are passive: getters
 * hand back what setters stored, unset ints read 0 and unset references read null. ApiSPLIST2
 * declares an InfoBean with the same four fields, but the classes are distinct, so values move
 * between them only field by field.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class ApiSPLIST {

    /**
     * Stays null until setInfo is called, so getInfo().getPercentage() on an object whose info was
     * never set throws NullPointerException.
     */
    private InfoBean info;
    private List<DataBean> data;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Returns the held list reference, not a copy, so changes made through it are seen by every
     * holder of this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class InfoBean {

        /**
         * percentage is a plain int with no bounds enforced here, so a value outside 0 to 100 is
         * stored unchanged.
         */
        private int percentage;
        /**
         * red_imid and self_imid are kept as Strings exactly as set, with no format check.
         */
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

    /**
     * user_id is an int here while id is a String, and ApiMSLB keeps user_id as a String, so
     * comparing ids across these types needs a conversion.
     */
    public static class DataBean {

        private String id;
        private int user_id;
        private String video;
        /**
         * width and height are ints that default to 0; a caller computing an aspect ratio must
         * guard the zero case, since 720 / 0 in int math throws ArithmeticException and in float
         * math gives Infinity.
         */
        private int width;
        private int height;
        private String photo;
        private String name;
        private String desc;
        /**
         * Counters are Strings here, so incrementing praise_num means parsing it, adding one and
         * storing the formatted text back.
         */
        private String praise_num;
        private String remark_num;
        private String share_num;
        /**
         * birthday, stature, education, province and city are free Strings with no parsing or
         * validation in this class.
         */
        private String birthday;
        private String stature;
        private String education;
        private String province;
        private String city;
        /**
         * vip and rank are ints read as given; one that was never set cannot be told apart from an
         * explicit 0.
         */
        private int vip;
        private int rank;
        private String rank_pic;
        /**
         * Per-viewer flags are kept as ints, and nothing here limits them to 0 or 1.
         */
        private int is_praise;
        private int is_like;
        private int is_self;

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

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getStature() {
            return stature;
        }

        public void setStature(String stature) {
            this.stature = stature;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getRank_pic() {
            return rank_pic;
        }

        public void setRank_pic(String rank_pic) {
            this.rank_pic = rank_pic;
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

        public int getIs_self() {
            return is_self;
        }

        public void setIs_self(int is_self) {
            this.is_self = is_self;
        }
    }
}
