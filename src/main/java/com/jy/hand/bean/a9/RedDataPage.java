/*
 * Holds one person's page in a single DataBean: an imid, a profile InfoBean, four numeric
 * counters, and lists of photos, dynamics and videos, two of them with a separate count. The
 * wrapper exposes data, data exposes its nested beans and lists, and each of those exposes plain
 * values. No step parses, checks or copies anything. The counts are stored independently of the
 * lists, so a count need not equal the size of its list.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class RedDataPage {

    /**
     * Null until set; every path to the page values goes through it, so it must be checked before
     * any nested read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * imid is null until set and lives on DataBean, outside InfoBean, so code reading only the
         * profile does not see it.
         */
        private String imid;
        private InfoBean info;
        private ResAchievementBean res_achievement;
        private List<PhotoListBean> photo_list;
        /**
         * Nothing ties dynamic_count to dynamic_list.size(); a count of 12 with a list of 3 items
         * is stored as-is.
         */
        private int dynamic_count;
        private List<DynamicListBean> dynamic_list;
        /**
         * Like dynamic_count, video_count is not derived from video_list and reads 0 when never
         * set.
         */
        private int video_count;
        private List<VideoListBean> video_list;

        public String getImid() {
            return imid;
        }

        public void setImid(String imid) {
            this.imid = imid;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public ResAchievementBean getRes_achievement() {
            return res_achievement;
        }

        public void setRes_achievement(ResAchievementBean res_achievement) {
            this.res_achievement = res_achievement;
        }

        public List<PhotoListBean> getPhoto_list() {
            return photo_list;
        }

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

        public static class InfoBean {

            private String id;
            private String photo;
            private String name;
            private String real_name;
            /**
             * age is a String here while MyUser.ListBean keeps age as an int; Integer.parseInt on
             * this value throws NumberFormatException on null or non-numeric text.
             */
            private String age;
            private String native_place;
            private String education;
            private String description;
            private String rank_pic;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getRank_pic() {
                return rank_pic;
            }

            public void setRank_pic(String rank_pic) {
                this.rank_pic = rank_pic;
            }
        }

        /**
         * Four int values told apart only by position, key1 to key4; each reads 0 when never set,
         * so a missing value and a real 0 look the same.
         */
        public static class ResAchievementBean {

            private int key1;
            private int key2;
            private int key3;
            private int key4;

            public int getKey1() {
                return key1;
            }

            public void setKey1(int key1) {
                this.key1 = key1;
            }

            public int getKey2() {
                return key2;
            }

            public void setKey2(int key2) {
                this.key2 = key2;
            }

            public int getKey3() {
                return key3;
            }

            public void setKey3(int key3) {
                this.key3 = key3;
            }

            public int getKey4() {
                return key4;
            }

            public void setKey4(int key4) {
                this.key4 = key4;
            }
        }

        /**
         * Each of the three list item types wraps exactly one String: a url, a photos value or a
         * video value.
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

        public static class DynamicListBean {

            /**
             * photos holds one String per item, not a list, even though the name is plural.
             */
            private String photos;

            public String getPhotos() {
                return photos;
            }

            public void setPhotos(String photos) {
                this.photos = photos;
            }
        }

        public static class VideoListBean {

            private String video;

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }
    }
}
