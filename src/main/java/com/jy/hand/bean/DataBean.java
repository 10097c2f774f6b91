/*
 * Bundles image and video addresses with view and banner types in public fields.
 */
package com.jy.hand.bean;

public class DataBean {

    public String imageUrl;
    public String imageVideoUrl;
    public int viewType;
    public int banner_type = 1;

    /**
     * Keeps banner_type at its initializer value 1, so new DataBean(a, b, 0) gives banner_type 1.
     */
    public DataBean(String imageUrl, String imageVideoUrl, int viewType) {
        this.imageUrl = imageUrl;
        this.imageVideoUrl = imageVideoUrl;
        this.viewType = viewType;
    }

    public DataBean(String imageUrl, String imageVideoUrl, int viewType, int banner_type) {
        this.imageUrl = imageUrl;
        this.imageVideoUrl = imageVideoUrl;
        this.viewType = viewType;
        this.banner_type = banner_type;
    }
}
