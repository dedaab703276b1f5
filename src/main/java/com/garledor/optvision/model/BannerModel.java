package com.garledor.optvision.model;

/**
 * One page of BannerView. A remote banner carries the picture url; a local one is made from a
 * drawable id and has no url.
 */
public class BannerModel {
    private String url;
    private int type;
    private int imageResId;

    public BannerModel() {

    }

    public BannerModel(int type, int imageResId) {
        this.type = type;
        this.imageResId = imageResId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
