package com.garledor.optvision.model;

/**
 * One fixed category tile of VideoClassifyActivity: its Chinese and English names and the
 * drawable id of its picture.
 */
public class TrainClassifyModel {
    private String name;
    private String enName;
    private int img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
