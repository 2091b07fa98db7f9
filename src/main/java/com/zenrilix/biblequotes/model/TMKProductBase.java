/*
 * Holds the product fields that TMKProduct builds on, with plain getters and setters, plus string
 * constants for the data keys that match those field names and for the type values. clone makes
 * shallow copies, and compareTo sorts instances by ownership. Name starts as an empty string and
 * elevation as 2; every other field starts at its Java default.
 */
package com.zenrilix.biblequotes.model;

import android.webkit.WebView;

/**
 * Common fields and accessors of a digital product.
 */

public class TMKProductBase implements Cloneable, Comparable<TMKProductBase> {

    // Data key names.
    public static final String ASSET_IDENTIFIER = "AssetIdentifier";
    public static final String DESCRIPTION = "Description";
    public static final String IS_FEATURED = "IsFeatured";
    public static final String PRODUCT_IDENTIFIER = "ProductIdentifier";
    public static final String NAME = "Name";
    public static final String IS_DOWNLOADABLE = "IsDownloadable";
    public static final String IS_LIFEWAY = "IsLifeway";
    public static final String AUTHOR = "Author";
    public static final String IS_BARBOUR = "IsBarbour";
    public static final String SALES = "Sales";
    public static final String PRODUCTION = "Production";
    public static final String DEVELOPMENT = "Development";
    public static final String SORT_ORDER = "SortOrder";
    public static final String HAS_AUDIO = "HasAudio";

    public static final String UUID_DESCRIPTION = "UUID";

    /**
     * Key for the type field. TYPE_EPUB, TYPE_AUDIO and TYPE_HTML are the type values defined
     * here, and only TYPE_HTML begins with a dot.
     */
    public static final String TYPE = "Type";
    public static final String TYPE_EPUB = "epub";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_HTML = ".html";

    /**
     * Public and defaults to 2; TMKProduct writes it first when parcelling.
     */
    public int elevation = 2;
    protected boolean IsFeatured;
    protected String Description;
    protected boolean IsDownloadable;
    protected boolean IsLifeway;
    protected String Author;
    protected boolean IsBarbour;
    protected int Sales;
    protected boolean Production;
    protected boolean Development;
    protected int SortOrder;
    protected boolean HasAudio;
    /**
     * setName must not receive null, because getName trims the value without a null check.
     */
    protected String Name = "";
    protected boolean isOwner = false; // Whether the user owns the digital product.
    /**
     * TMKProduct does not parcel it, and clone copies only the reference, so a clone shares the
     * same WebView.
     */
    protected WebView webView;

    public String getName() {
        // Leading and trailing whitespace is removed on read only. The stored value keeps it, and
        // toString prints it untrimmed.
        return Name.trim();
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isHasAudio() {
        return HasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        HasAudio = hasAudio;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public boolean isDevelopment() {
        return Development;
    }

    public void setDevelopment(boolean development) {
        Development = development;
    }

    public boolean isProduction() {
        return Production;
    }

    public void setProduction(boolean production) {
        Production = production;
    }

    public int getSales() {
        return Sales;
    }

    public void setSales(int sales) {
        Sales = sales;
    }

    public boolean isBarbour() {
        return IsBarbour;
    }

    public void setBarbour(boolean barbour) {
        IsBarbour = barbour;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public boolean isLifeway() {
        return IsLifeway;
    }

    public void setLifeway(boolean lifeway) {
        IsLifeway = lifeway;
    }

    public boolean isDownloadable() {
        return IsDownloadable;
    }

    public void setDownloadable(boolean downloadable) {
        IsDownloadable = downloadable;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean isFeatured() {
        return IsFeatured;
    }

    public void setFeatured(boolean featured) {
        IsFeatured = featured;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field copy: primitives are duplicated, while the String
        // and WebView references still point to the same objects.
        return super.clone();
    }

    @Override
    public int compareTo(TMKProductBase o) {
        // Orders by ownership only. Equal ownership gives 0; otherwise the owned product compares
        // greater, so an ascending sort puts unowned products first. For example,
        // owner.compareTo(nonOwner) is 1 and nonOwner.compareTo(owner) is -1. Name, sort order and
        // sales have no effect.
        if (o.isOwner == this.isOwner)
            return 0;
        return (this.isOwner) ? 1 : -1;
    }


    @Override
    public String toString() {
        // Prints every base field, including webView through its own toString, and none of the
        // TMKProduct fields.
        return "TMKProductBase{" +
                "elevation=" + elevation +
                ", IsFeatured=" + IsFeatured +
                ", Description='" + Description + '\'' +
                ", IsDownloadable=" + IsDownloadable +
                ", IsLifeway=" + IsLifeway +
                ", Author='" + Author + '\'' +
                ", IsBarbour=" + IsBarbour +
                ", Sales=" + Sales +
                ", Production=" + Production +
                ", Development=" + Development +
                ", SortOrder=" + SortOrder +
                ", HasAudio=" + HasAudio +
                ", Name='" + Name + '\'' +
                ", isOwner=" + isOwner +
                ", webView=" + webView +
                '}';
    }
}
