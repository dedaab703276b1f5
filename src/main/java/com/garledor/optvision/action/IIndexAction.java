/*
 * Declares the asynchronous calls behind the home, video and training screens. Every method
 * returns void and hands its result to the CallBackListener typed with what it delivers, from a
 * single slide model to a page of videos.
 */
package com.garledor.optvision.action;

import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.model.PlayVideosModel;
import com.garledor.optvision.model.ShopModel;
import com.garledor.optvision.model.SlideImgModel;
import com.garledor.optvision.model.TrainPlanModel;
import com.garledor.optvision.model.VideoModel;

import java.util.List;

/**
 * 首页、训练、视频
 */
public interface IIndexAction {

    /**
     * Delivers one SlideImgModel, not a list.
     */
    void getIndexImgs(CallBackListener<SlideImgModel> listener);

    /**
     * pageIndex and pageSize choose the page. The paged methods below take the same pair.
     */
    void getRecommendVideo(int pageIndex, int pageSize, CallBackListener<List<VideoModel>> listener);

    void getHotVideo(int pageIndex, int pageSize, CallBackListener<List<VideoModel>> listener);

    /**
     * Coordinates are passed as Strings, not numbers.
     */
    void getShopList(String longitude, String latitude, CallBackListener<List<ShopModel>> listener);

    void upUserSelfTest(String type, String point, CallBackListener<SimpleResponse> listener);

    void signIn(String type, CallBackListener<SimpleResponse> listener);

    void weakTrain(String type, String point, CallBackListener<SimpleResponse> listener);

    /**
     * Delivers a plain String instead of a model.
     */
    void videoTrain(String videoId, CallBackListener<String> listener);//返回训练记录的uid

    void videoTrainEnd(String uid, CallBackListener<SimpleResponse> listener);

    /**
     * Delivers a single PlayVideosModel for one video and date.
     */
    void videoPlayList(String videoId, String planDate, CallBackListener<PlayVideosModel> listener);

    void addToPlane(String videoId, String planDate, CallBackListener<SimpleResponse> listener);

    /**
     * Here the filter argument comes before the page pair; getMyCourse puts the page pair first
     * and planDate last.
     */
    void getRelateVideo(String filterCode, int pageIndex, int pageSize, CallBackListener<List<VideoModel>> listener);

    void getKindVideo(String kind, int pageIndex, int pageSize, CallBackListener<List<VideoModel>> listener);

    /**
     * Takes no page pair, unlike the other video lists.
     */
    void searchVideo(String keyword, CallBackListener<List<VideoModel>> listener);

    void getMyCourse(int pageIndex, int pageSize, String planDate, CallBackListener<List<TrainPlanModel>> listener);

    void getIndexVideoList(int pageIndex, int pageSize, CallBackListener<List<VideoModel>> listener);
}
