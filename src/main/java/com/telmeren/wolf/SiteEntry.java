/*
 * A plain mutable record of a saved site, filled field by field through its setters. SiteStore's
 * shown code writes and reads only name, path and type, so for entries it loads, group stays null
 * and index, id and timestamp stay 0.
 */
package com.telmeren.wolf;

// A saved site. It keeps one address: setPath, getPath and getUrl are the same field.
public class SiteEntry {
    private String name;
    private String path;
    private String type;
    private String group;
    private int index;
    private long id;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the same path field as getPath. SiteStore.add stores this value under the JSON key
     * "url", and getSites reads it back through setPath.
     */
    public String getUrl() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
