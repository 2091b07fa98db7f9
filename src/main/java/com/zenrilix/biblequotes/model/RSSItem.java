package com.zenrilix.biblequotes.model;

/**
 * One feed entry. The date is the raw pubDate text of the feed.
 */
public class RSSItem {
    /**
     * Card elevation in dp; starts at the adapter's resting value.
     */
    private static final int REST_ELEVATION = 3;

    private String title;
    private String link;
    private String date;
    private String description;
    private int elevation = REST_ELEVATION;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }
}
