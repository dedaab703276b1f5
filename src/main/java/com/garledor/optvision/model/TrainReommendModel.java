/*
 * Adds an img value whose getter falls back to the inherited videoPic1 when img is null.
 */
package com.garledor.optvision.model;

public class TrainReommendModel extends VideoModel{

    private String img;

    public String getImg() {
        return img == null ? getVideoPic1() : img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
