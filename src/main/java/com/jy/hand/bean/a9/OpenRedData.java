/*
 * Carries one response with need_money and rank_des, both kept as text, plus a list of
 * name-and-photo entries; every value is stored and returned without parsing or copying.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class OpenRedData {

    private String need_money;
    private String rank_des;
    /**
     * Null until set, and an empty list differs from an unset one, so callers iterating it must
     * check for null first.
     */
    private List<RankRightListBean> rank_right_list;

    public String getNeed_money() {
        return need_money;
    }

    public void setNeed_money(String need_money) {
        this.need_money = need_money;
    }

    public String getRank_des() {
        return rank_des;
    }

    public void setRank_des(String rank_des) {
        this.rank_des = rank_des;
    }

    public List<RankRightListBean> getRank_right_list() {
        return rank_right_list;
    }

    public void setRank_right_list(List<RankRightListBean> rank_right_list) {
        this.rank_right_list = rank_right_list;
    }

    public static class RankRightListBean {

        private String name;
        private String photo;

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
    }
}
