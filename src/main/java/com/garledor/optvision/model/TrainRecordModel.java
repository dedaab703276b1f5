package com.garledor.optvision.model;

/**
 * One training session of User/User/getTrainList, read as the JSON names the fields carry.
 * Besides the video it shows, train_start_time and train_end_time are yyyy-MM-dd HH:mm:ss,
 * train_duration is shown as sent and train_time counts how often this video was trained. Every
 * value is a String.
 */
public class TrainRecordModel {
    private String video_id;
    private String video_name;
    private String video_type;
    private String video_time;
    /**
     * Key video_detail, as in PlayVideosModel; VideoModel reads the same text from video_detile.
     */
    private String video_detail;
    private String video_pic1;
    private String add_time;
    private String collect_times;
    private String hot_video;
    private String train_start_time;
    private String train_end_time;
    private String train_duration;
    private String train_time;

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_type() {
        return video_type;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_detail() {
        return video_detail;
    }

    public String getVideo_pic1() {
        return video_pic1;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCollect_times() {
        return collect_times;
    }

    public String getHot_video() {
        return hot_video;
    }

    public String getTrain_start_time() {
        return train_start_time;
    }

    public String getTrain_end_time() {
        return train_end_time;
    }

    public String getTrain_duration() {
        return train_duration;
    }

    public String getTrain_time() {
        return train_time;
    }
}
