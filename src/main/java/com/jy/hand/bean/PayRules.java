/*
 * Gathers four parts: an InfoBean with the current rank and vip ints, and three lists of rank
 * names, vip offers and rank benefits. The lists are independent, and nothing in these types joins
 * a rank_id to a rank_index, so any matching is done by the code that reads them. Each list is
 * null until set.
 */
package com.jy.hand.bean;

import java.util.List;

public class PayRules {

    private InfoBean info;
    private List<RankListBean> rank_list;
    private List<VipListBean> vip_list;
    private List<RankRightListBean> rank_right_list;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListBean> rank_list) {
        this.rank_list = rank_list;
    }

    public List<VipListBean> getVip_list() {
        return vip_list;
    }

    public void setVip_list(List<VipListBean> vip_list) {
        this.vip_list = vip_list;
    }

    public List<RankRightListBean> getRank_right_list() {
        return rank_right_list;
    }

    public void setRank_right_list(List<RankRightListBean> rank_right_list) {
        this.rank_right_list = rank_right_list;
    }

    public static class InfoBean {

        /**
         * Plain ints with default 0, so an unset rank or vip cannot be told apart from a sent 0.
         */
        private int rank;
        private int vip;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }
    }

    public static class RankListBean {

        /**
         * rank_index is held as given; no ordering of rank_list is kept or enforced here.
         */
        private int rank_index;
        private String rank_name;

        public int getRank_index() {
            return rank_index;
        }

        public void setRank_index(int rank_index) {
            this.rank_index = rank_index;
        }

        public String getRank_name() {
            return rank_name;
        }

        public void setRank_name(String rank_name) {
            this.rank_name = rank_name;
        }
    }

    public static class VipListBean {

        /**
         * id and rank_id are independent ints; nothing checks that rank_id names an entry of
         * rank_list.
         */
        private int id;
        private int rank_id;
        /**
         * money and original_money are text, so any price comparison or display arithmetic needs
         * parsing first, and null must be handled.
         */
        private String money;
        private String original_money;
        /**
         * date_type and valid_date are raw ints with no range checks; how the two combine into a
         * period is left to callers.
         */
        private int date_type;
        private int valid_date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRank_id() {
            return rank_id;
        }

        public void setRank_id(int rank_id) {
            this.rank_id = rank_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOriginal_money() {
            return original_money;
        }

        public void setOriginal_money(String original_money) {
            this.original_money = original_money;
        }

        public int getDate_type() {
            return date_type;
        }

        public void setDate_type(int date_type) {
            this.date_type = date_type;
        }

        public int getValid_date() {
            return valid_date;
        }

        public void setValid_date(int valid_date) {
            this.valid_date = valid_date;
        }
    }

    public static class RankRightListBean {

        private int rank_id;
        private String name;
        /**
         * photo and desc_photo are two separate strings, and either may be null when not set.
         */
        private String photo;
        private String desc;
        private String desc_photo;

        public int getRank_id() {
            return rank_id;
        }

        public void setRank_id(int rank_id) {
            this.rank_id = rank_id;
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc_photo() {
            return desc_photo;
        }

        public void setDesc_photo(String desc_photo) {
            this.desc_photo = desc_photo;
        }
    }
}
