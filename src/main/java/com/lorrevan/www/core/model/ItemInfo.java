package com.lorrevan.www.core.model;

/**
 * Plain holder; the setters store values exactly as given, null included. status starts at 0.
 */
public class ItemInfo {
    private String content;
    private String date;
    private String title;

    private int status = 0;

    public String getContent() {return content;}

    public void setContent(String content) {this.content = content;}

    public String getDate() {return date;}

    public void setDate(String date) {this.date = date;}

    public String getTitle() {return title;}

    public void setTitle(String title) {this.title = title;}

    public int getStatus() {return status;}

    public void setStatus(int status) {this.status = status;}

    /**
     * Does nothing here, and none of the setters call it.
     */
    public void notifyChanged(String subtitle) {}
}
