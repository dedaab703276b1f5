/*
 * Declares the home-screen and training calls: slide images, sign-in, video lists by page,
 * category, relation or search, nearby shops, the user's plan and play list, and uploads of
 * training and test results. Every method takes plain strings plus a CallBackListener whose type
 * parameter fixes the parsed response shape. Every method returns an xUtils Callback.Cancelable
 * that the caller can use to abort the request. IndexApi below implements it, with one HTTP post
 * per method.
 */
package com.garledor.optvision.api.doc;

import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ObjResponse;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.api.StringDataResponse;
import com.garledor.optvision.model.PlayVideosModel;
import com.garledor.optvision.model.ShopModel;
import com.garledor.optvision.model.SlideImgModel;
import com.garledor.optvision.model.TrainPlanModel;
import com.garledor.optvision.model.VideoModel;

import java.util.List;

import org.xutils.common.Callback;

public interface IndexDoc {
    /**
     * Takes no parameters beyond the listener, and the list comes back as SlideImgModel items
     * inside an ObjResponse.
     */
    public Callback.Cancelable getIndexImgs(CallBackListener<ObjResponse<List<SlideImgModel>>> listener);
    public Callback.Cancelable signIn(String type,CallBackListener<SimpleResponse> listener);//签到接口
    public Callback.Cancelable getIndex(String begin, String num, CallBackListener<ObjResponse<List<VideoModel>>> listener);//首页视频列表
    public Callback.Cancelable searchVideo(String key,CallBackListener<ObjResponse<List<VideoModel>>> listener);//搜索视频

    public Callback.Cancelable getShopList(String longitude, String latitidu,CallBackListener<ObjResponse<List<ShopModel>>> listener);//附近门店列表

    public Callback.Cancelable getRecommendVideo(String begin,String num,CallBackListener<ObjResponse<List<VideoModel>>> listener);

    /**
     * Unlike the other paged video calls, its items arrive as TrainPlanModel, and planDate travels
     * along with the begin and num strings.
     */
    public Callback.Cancelable getMyCourseVideo(String begin,String num,String planDate,CallBackListener<ObjResponse<List<TrainPlanModel>>> listener);

    public Callback.Cancelable getHotVideo(String begin,String num,CallBackListener<ObjResponse<List<VideoModel>>> listener);

    public Callback.Cancelable getKindVideo(String cateId,String begin,String num,CallBackListener<ObjResponse<List<VideoModel>>> listener);

    public Callback.Cancelable addToPlane(String videoId,String planDate,CallBackListener<SimpleResponse> listener);

    public Callback.Cancelable getRelateVideo(String videoType,String begin,String num,CallBackListener<ObjResponse<List<VideoModel>>> listener);

    /**
     * This is the only call here answered with a StringDataResponse; IndexApi fills its data from
     * the train_record_id field.
     */
    public Callback.Cancelable upUserVideoTrain(String videoId,CallBackListener<StringDataResponse> listener);

    public Callback.Cancelable videoTrainEnd(String recordId,CallBackListener<SimpleResponse> listener);

    public Callback.Cancelable videoPlayList(String courseId,String pDate,CallBackListener<ObjResponse<List<PlayVideosModel>>> listener);

    public Callback.Cancelable upUserSelfTest(String testType,String endPoint,CallBackListener<SimpleResponse> listener);

    public Callback.Cancelable upUserWeakTrain(String weakType,String point,CallBackListener<SimpleResponse> listener);


}
