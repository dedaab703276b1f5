/*
 * Holds one video's details for JSON mapping. Each Gson @SerializedName annotation binds a
 * snake_case key to a camelCase field, so renaming a Java field is harmless, while changing an
 * annotation string changes which key is read and written. Everything is kept as a String with
 * plain accessors. TrainReommendModel builds on this class and uses videoPic1 as its image
 * fallback.
 */
package com.garledor.optvision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>Description: 视频信息公共类</p>
 */
public class VideoModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or renaming fields here makes previously serialized instances fail to deserialize.
     */
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("video_name")
    private String videoName;
    @SerializedName("video_type")
    private String videoType;
    @SerializedName("video_time")
    private String videoTime;
    /**
     * The JSON key video_detile and the field videoDatail are spelled differently, so search for
     * either name when tracing this value.
     */
    @SerializedName("video_detile")
    private String videoDatail;
    /**
     * TrainReommendModel.getImg also reads videoPic1 as its fallback, so changing this key or its
     * accessor affects that subclass too.
     */
    @SerializedName("video_pic1")
    private String videoPic1;
    @SerializedName("video_pic2")
    private String videoPic2;
    @SerializedName("video_pic3")
    private String videoPic3;
    @SerializedName("video_pic4")
    private String videoPic4;
    @SerializedName("video_pic5")
    private String videoPic5;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("add_time")
    private String addTime;
    @SerializedName("collect_times")
    private String collectTimes;
    /**
     * hot_video maps to the field hotVdeo, whose accessors keep that spelling as getHotVdeo and
     * setHotVdeo.
     */
    @SerializedName("hot_video")
    private String hotVdeo;
    /**
     * recommend has no annotation, so Gson uses the field name itself as the key.
     */
    private String recommend;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoDatail() {
        return videoDatail;
    }

    public void setVideoDatail(String videoDatail) {
        this.videoDatail = videoDatail;
    }

    public String getVideoPic1() {
        return videoPic1;
    }

    public void setVideoPic1(String videoPic1) {
        this.videoPic1 = videoPic1;
    }

    public String getVideoPic2() {
        return videoPic2;
    }

    public void setVideoPic2(String videoPic2) {
        this.videoPic2 = videoPic2;
    }

    public String getVideoPic3() {
        return videoPic3;
    }

    public void setVideoPic3(String videoPic3) {
        this.videoPic3 = videoPic3;
    }

    public String getVideoPic4() {
        return videoPic4;
    }

    public void setVideoPic4(String videoPic4) {
        this.videoPic4 = videoPic4;
    }

    public String getVideoPic5() {
        return videoPic5;
    }

    public void setVideoPic5(String videoPic5) {
        this.videoPic5 = videoPic5;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCollectTimes() {
        return collectTimes;
    }

    public void setCollectTimes(String collectTimes) {
        this.collectTimes = collectTimes;
    }

    public String getHotVdeo() {
        return hotVdeo;
    }

    public void setHotVdeo(String hotVdeo) {
        this.hotVdeo = hotVdeo;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
