package com.zenrilix.biblequotes.model;

/**
 * One donation choice: its label, picture and the store SKU bought when it is tapped.
 */
public class DonateModel {
    private final String title;
    private final String description;
    private final int imageResourceId;
    private final String skuId;

    public DonateModel(String title, String description, int imageResourceId, String skuId) {
        this.title = title;
        this.description = description;
        this.imageResourceId = imageResourceId;
        this.skuId = skuId;
    }

    public String getDescription() {
        return description;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getSkuId() {
        return skuId;
    }
}
