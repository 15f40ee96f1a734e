package com.solnelor.yummy.model;

/**
 * One slot of the photo grid: the photo's URL or local path (or the add placeholder's tag) and
 * its audit status (0 none, 1 under review, 2 failed, 3 passed).
 */
public class ImageAudioType {
    private String url;
    private int auditStatus;

    public ImageAudioType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
