/*
 * Holds one banner picture string, null until set.
 */
package com.jy.hand.bean.a10;

public class WallImage {

    private String banner_pic;

    public String getBanner_pic() {
        return banner_pic;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }
}
