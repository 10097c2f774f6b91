/*
 * Stand-in for the cloud video upload SDK's callback, part of a plain stand-in for a service (see VODUploadClientImpl):
 * what VODUploadClientImpl reports about each file, on the main thread.
 */
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public interface VODUploadCallback {

    void onUploadSucceed(UploadFileInfo info);

    void onUploadFailed(UploadFileInfo info, String code, String message);

    void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize);

    /** The upload address refused the auth; answer with VODUploadClientImpl.resumeWithAuth. */
    void onUploadTokenExpired();

    /** A network error; the file is sent once more. */
    void onUploadRetry(String code, String message);

    /** The second attempt has begun. */
    void onUploadRetryResume();

    /** Called before a file is sent: give its auth and address with setUploadAuthAndAddress. */
    void onUploadStarted(UploadFileInfo uploadFileInfo);
}
