/*
 * Stand-in for the customer-service SDK's image entry point, a small working replacement: holds the loader the service
 * screens use (the app's, else the plain MQGlideImageLoader3).
 */
package com.meiqia.meiqiasdk.imageloader;

public final class MQImage {

    private static MQImageLoader sImageLoader;

    private MQImage() {
    }

    public static void setImageLoader(MQImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static synchronized MQImageLoader getImageLoader() {
        if (sImageLoader == null) {
            sImageLoader = new MQGlideImageLoader3();
        }
        return sImageLoader;
    }
}
