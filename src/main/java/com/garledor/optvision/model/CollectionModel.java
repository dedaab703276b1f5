package com.garledor.optvision.model;

/**
 * One collected video of User/User/getCollectList, under the JSON names the fields carry.
 */
public class CollectionModel {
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
}
