package com.landeto.bkie.models;

/**
 * Payload of a push: text and title to show, and the product (pid), collection (cid) or filter
 * params it points to.
 */
public class SNSNotificationData {

    private String text;
    private String title;
    private String pid;
    private String cid;
    private String params;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
