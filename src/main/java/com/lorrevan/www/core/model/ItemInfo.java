package com.lorrevan.www.core.model;

/**
 * Plain holder; the setters store values exactly as given, null included. count starts at 0.
 */
public class ItemInfo {
    private String url;
    private String path;
    private String label;

    private int count = 0;

    public String getUrl() {return url;}

    public void setUrl(String url) {this.url = url;}

    public String getPath() {return path;}

    public void setPath(String path) {this.path = path;}

    public String getLabel() {return label;}

    public void setLabel(String label) {this.label = label;}

    public int getCount() {return count;}

    public void setCount(int count) {this.count = count;}

    /**
     * Does nothing here, and none of the setters call it.
     */
    public void notifyChanged(String type) {}
}
