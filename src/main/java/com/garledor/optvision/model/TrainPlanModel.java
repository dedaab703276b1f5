package com.garledor.optvision.model;

/**
 * One video in the user's plan (User/VedioTrain/getMyCourseList). plan_date is the planned day
 * as "yyyy-MM-dd HH:mm:ss", the form VideoFragment.filterDayPlan parses; a plan_date in another
 * form is skipped there. Every value is a String.
 */
public class TrainPlanModel {
    private String video_id;
    private String video_name;
    private String video_type;
    private String video_time;
    /**
     * Key video_detail, as in PlayVideosModel; VideoModel reads the same text from video_detile.
     */
    private String video_detail;
    private String video_pic1;
    private String plan_date;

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

    public String getPlan_date() {
        return plan_date;
    }
}
