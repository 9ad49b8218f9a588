package com.teldavia.wam.model;

import com.google.gson.annotations.SerializedName;

/**
 * One waminar of the list. The permalink names its page on the web site, where it is opened.
 */
public class Waminar {

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("cover")
    private String cover;

    @SerializedName("permalink")
    private String permalink;

    /**
     * Highlighted waminars are shown with their own style in the list.
     */
    @SerializedName("highlight")
    private boolean highlight;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }

    public String getPermalink() {
        return permalink;
    }

    public boolean isHighlight() {
        return highlight;
    }
}
