/*
 * Stand-in for the cloud video upload SDK's file entry, part of a plain stand-in for a service (see
 * VODUploadClientImpl): one file queued in VODUploadClientImpl, with its description, the auth and address it is sent
 * with, and where it stands.
 */
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    public enum Status { INIT, UPLOADING, SUCCESS, FAIL, CANCELED }

    private final String filePath;
    private final VodInfo vodInfo;
    private String uploadAuth;
    private String uploadAddress;
    private Status status = Status.INIT;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
