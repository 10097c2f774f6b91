/*
 * Holds one profile record as flat fields plus four nested bean types: lists of PhotoListBean,
 * DynamicListBean and VideoListBean, and a single RequireListBean. Every member is a plain field
 * with a getter and setter; nothing is computed, validated or defaulted beyond Java's own zero,
 * false and null. Text values, including age, stature and weight, are Strings, while sex, rank,
 * the two percentages and the two counts are ints. Lists are stored and returned by reference, so
 * a caller that edits a returned list edits this record.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class UserDataPage {

    private String id;
    /**
     * Both flags start false, which a reader cannot tell apart from an explicit false; their
     * accessors follow the boolean bean form, giving isIs_self and isIs_like.
     */
    private boolean is_self;
    private boolean is_like;
    private String name;
    private String photo;
    private String real_name;
    /**
     * An int that reads as 0 until set; this class attaches no meaning to any value.
     */
    private int sex;
    /**
     * Kept as text beside birthday, a separate String; neither is derived from the other here.
     */
    private String age;
    private String birthday;
    private String stature;
    private String weight;
    private String native_place;
    private String education;
    private String occupation;
    private String income;
    /**
     * Named work_address here while RequireListBean and UserDataFind2.DataBean use address; no
     * code maps one to the other.
     */
    private String work_address;
    private String marital_status;
    private String have_baby;
    private String for_baby;
    private String have_house;
    private String have_car;
    private String marital_date;
    private String lable;
    private String description;
    /**
     * rank and rank_pic are independent fields; setting one does not update the other.
     */
    private int rank;
    private String rank_pic;
    /**
     * No range is enforced on either percentage, so a value outside 0 to 100 is stored as given.
     */
    private int percentage;
    private int self_percentage;
    private String referrer_red_imid;
    private String referrer_red_name;
    /**
     * Null until setPhoto_list runs; callers iterating it must allow for null as well as an empty
     * list.
     */
    private List<PhotoListBean> photo_list;
    /**
     * Counts are kept apart from their lists, so dynamic_count may be 12 while dynamic_list holds
     * 3 entries; nothing here keeps them in step.
     */
    private int dynamic_count;
    private List<DynamicListBean> dynamic_list;
    /**
     * Like dynamic_count, video_count is not checked against video_list, so a null or empty list
     * may sit beside a non-zero count.
     */
    private int video_count;
    private List<VideoListBean> video_list;
    /**
     * One object despite the list-style name, with the same field set as UserDataFind2.DataBean.
     */
    private RequireListBean require_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getNative_place() {
        return native_place;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getHave_baby() {
        return have_baby;
    }

    public void setHave_baby(String have_baby) {
        this.have_baby = have_baby;
    }

    public String getFor_baby() {
        return for_baby;
    }

    public void setFor_baby(String for_baby) {
        this.for_baby = for_baby;
    }

    public String getHave_house() {
        return have_house;
    }

    public void setHave_house(String have_house) {
        this.have_house = have_house;
    }

    public String getHave_car() {
        return have_car;
    }

    public void setHave_car(String have_car) {
        this.have_car = have_car;
    }

    public String getMarital_date() {
        return marital_date;
    }

    public void setMarital_date(String marital_date) {
        this.marital_date = marital_date;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getSelf_percentage() {
        return self_percentage;
    }

    public void setSelf_percentage(int self_percentage) {
        this.self_percentage = self_percentage;
    }

    public String getReferrer_red_imid() {
        return referrer_red_imid;
    }

    public void setReferrer_red_imid(String referrer_red_imid) {
        this.referrer_red_imid = referrer_red_imid;
    }

    public String getReferrer_red_name() {
        return referrer_red_name;
    }

    public void setReferrer_red_name(String referrer_red_name) {
        this.referrer_red_name = referrer_red_name;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PhotoListBean> getPhoto_list() {
        return photo_list;
    }

    /**
     * Stores the caller's list reference; later changes to that list are visible through this
     * record.
     */
    public void setPhoto_list(List<PhotoListBean> photo_list) {
        this.photo_list = photo_list;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }

    public void setDynamic_count(int dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public List<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public void setDynamic_list(List<DynamicListBean> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public List<VideoListBean> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoListBean> video_list) {
        this.video_list = video_list;
    }

    /**
     * Returns null until setRequire_list runs, so callers reading its fields need a null check
     * first.
     */
    public RequireListBean getRequire_list() {
        return require_list;
    }

    public void setRequire_list(RequireListBean require_list) {
        this.require_list = require_list;
    }

    /**
     * Each photo entry carries only a url String.
     */
    public static class PhotoListBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds one photos String per entry, not a list; any splitting of it is left to the caller.
     */
    public static class DynamicListBean {

        private String photos;

        public String getPhotos() {
            return photos;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }
    }

    /**
     * One video String per entry.
     */
    public static class VideoListBean {

        private String video;

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }

    /**
     * Mirrors UserDataFind2.DataBean field for field, with income declared before address; the two
     * types share no code, so a field added to one is not added to the other.
     */
    public static class RequireListBean {

        /**
         * All twelve are Strings and start null, so an unset value reads as null rather than empty
         * text.
         */
        private String age;
        private String stature;
        private String weight;
        private String education;
        private String income;
        private String address;
        private String marital_status;
        private String have_baby;
        private String for_baby;
        private String have_house;
        private String have_car;
        private String marital_date;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getStature() {
            return stature;
        }

        public void setStature(String stature) {
            this.stature = stature;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getHave_baby() {
            return have_baby;
        }

        public void setHave_baby(String have_baby) {
            this.have_baby = have_baby;
        }

        public String getFor_baby() {
            return for_baby;
        }

        public void setFor_baby(String for_baby) {
            this.for_baby = for_baby;
        }

        public String getHave_house() {
            return have_house;
        }

        public void setHave_house(String have_house) {
            this.have_house = have_house;
        }

        public String getHave_car() {
            return have_car;
        }

        public void setHave_car(String have_car) {
            this.have_car = have_car;
        }

        public String getMarital_date() {
            return marital_date;
        }

        public void setMarital_date(String marital_date) {
            this.marital_date = marital_date;
        }
    }
}
