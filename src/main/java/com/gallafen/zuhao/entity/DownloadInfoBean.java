/*
 * Mutable holder for one download's progress, file path and status code, read and written through
 * plain getters and setters with no checks; both int fields start at 0.
 */
package com.gallafen.zuhao.entity;

public class DownloadInfoBean {

    private int progress;
    private String filePath;
    private int downloadStatus;

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
