/*
 * Implements IndexDoc by sending each request as an xUtils HTTP post and turning the response text
 * into typed objects with Gson. Each method follows the same path. HttpParamsUtil builds the
 * request parameters from the string arguments, and an anonymous HttpCallback is made with the
 * caller's listener and a label. Its onResult parses the text against a TypeToken for the declared
 * response type and passes the object to listener.onSuccess. The Cancelable returned by
 * x.http().post goes straight back to the caller. upUserVideoTrain also pulls an extra field out
 * of the raw JSON, and the only shared state is the lazily created instance.
 */
package com.garledor.optvision.api.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.HttpCallback;
import com.garledor.optvision.api.HttpParamsUtil;
import com.garledor.optvision.api.ObjResponse;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.api.StringDataResponse;
import com.garledor.optvision.api.doc.IndexDoc;
import com.garledor.optvision.model.PlayVideosModel;
import com.garledor.optvision.model.ShopModel;
import com.garledor.optvision.model.SlideImgModel;
import com.garledor.optvision.model.TrainPlanModel;
import com.garledor.optvision.model.VideoModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class IndexApi implements IndexDoc {

    /**
     * Holds the single shared instance, created by getInstance and never reset. The class has no
     * other fields.
     */
    private static IndexApi instance;

    /**
     * Creates the instance while the field is still null, then returns that same object on every
     * later call.
     */
    public static IndexApi getInstance() {
        if (instance == null) {
            instance = new IndexApi();
        }
        return instance;
    }

    @Override
    public Callback.Cancelable getIndexImgs(final CallBackListener<ObjResponse<List<SlideImgModel>>> listener) {
        // The label passed to HttpCallback names the request, and the listener is handed to it as
        // well. The onResult override below reports success on that same listener directly.
        return x.http().post(HttpParamsUtil.getIndexSlideImg(), new HttpCallback(listener, "获取首页轮播图") {
            @Override
            public void onResult(String result) {
                // An anonymous TypeToken subclass keeps the full generic type
                // ObjResponse<List<SlideImgModel>>. A plain class literal would lose the element
                // type, and Gson would then not build SlideImgModel objects for the list.
                Type type = new TypeToken<ObjResponse<List<SlideImgModel>>>() {
                }.getType();
                // A fresh default Gson is made for each response, so no configuration is shared
                // between calls.
                Gson gson = new Gson();
                ObjResponse<List<SlideImgModel>> obj = gson
                        .fromJson(result, type);
                // The parsed object's status fields are not checked here; it goes to onSuccess as
                // it is, and reading the status is left to the listener.
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable signIn(String type,final CallBackListener<SimpleResponse> listener) {
        return x.http().post(HttpParamsUtil.signIn(type), new HttpCallback(listener, "签到") {
            @Override
            public void onResult(String result) {
                // This local Type named type shadows the method's String type parameter. That
                // parameter is read only earlier, in HttpParamsUtil.signIn(type).
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                Gson gson = new Gson();
                SimpleResponse obj = gson
                        .fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable getIndex(String begin, String num, final CallBackListener<ObjResponse<List<VideoModel>>> listener) {
        // begin and num go to HttpParamsUtil.getIndexVideo untouched; this class neither parses
        // nor checks them.
        return x.http().post(HttpParamsUtil.getIndexVideo(begin,num), new HttpCallback(listener, "获取首页视频列表") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<VideoModel>>>() {
                }.getType();
                Gson gson = new Gson();
                ObjResponse<List<VideoModel>> obj = gson
                        .fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable searchVideo(String key, final CallBackListener<ObjResponse<List<VideoModel>>> listener) {
        // The request builder is HttpParamsUtil.searVideo, and the key goes to it unchanged.
        return x.http().post(HttpParamsUtil.searVideo(key), new HttpCallback(listener, "搜索视频") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<VideoModel>>>() {
                }.getType();
                Gson gson = new Gson();
                ObjResponse<List<VideoModel>> obj = gson
                        .fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable getShopList(String longitude, String latitidu, final CallBackListener<ObjResponse<List<ShopModel>>> listener) {
        // longitude comes before latitidu, the same order in which HttpParamsUtil.getShopList
        // receives them. Because both are strings, swapping them at a call site would still
        // compile.
        return x.http().post(HttpParamsUtil.getShopList(longitude,latitidu), new HttpCallback(listener, "附近门店") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<ShopModel>>>() {
                }.getType();
                Gson gson = new Gson();
                ObjResponse<List<ShopModel>> obj = gson
                        .fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable getRecommendVideo(String begin, String num, final CallBackListener<ObjResponse<List<VideoModel>>> listener) {
        return x.http().post(HttpParamsUtil.getRecommendVideo(begin,num), new HttpCallback(listener, "推荐视频") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<VideoModel>>>() {
                }.getType();
                Gson gson = new Gson();
                ObjResponse<List<VideoModel>> obj = gson
                        .fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable getMyCourseVideo(String begin, String num, String planDate, final CallBackListener<ObjResponse<List<TrainPlanModel>>> listener) {
        // getMyCourseVideo maps onto HttpParamsUtil.getMyCourseList, and the body is read as
        // TrainPlanModel items, not VideoModel.
        return x.http().post(HttpParamsUtil.getMyCourseList(begin,num,planDate), new HttpCallback(listener, "获取我的课程") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<TrainPlanModel>>>() {
                }.getType();
                Gson gson = new Gson();
                ObjResponse<List<TrainPlanModel>> obj = gson
                        .fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable getHotVideo(String begin, String num, final CallBackListener<ObjResponse<List<VideoModel>>> listener) {
        return x.http().post(HttpParamsUtil.getHotVideo(begin,num), new HttpCallback(listener, "热门视频") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<VideoModel>>>() {
                }.getType();
                Gson gson = new Gson();
                ObjResponse<List<VideoModel>> obj = gson
                        .fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable getKindVideo(String cateId, String begin,String num, final CallBackListener<ObjResponse<List<VideoModel>>> listener) {
        // cateId is passed first, ahead of the paging strings, matching the parameter order of
        // getKindVideo.
        return x.http().post(HttpParamsUtil.getKindVideo(cateId,begin,num), new HttpCallback(listener, "分类视频") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<VideoModel>>>() {
                }.getType();
                Gson gson = new Gson();
                ObjResponse<List<VideoModel>> obj = gson.fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable addToPlane(String videoId,String planDate, final CallBackListener<SimpleResponse> listener) {
        // addToPlane builds its request with HttpParamsUtil.addVideoToPlan. videoId and planDate
        // go through unchanged, and only a SimpleResponse comes back.
        return x.http().post(HttpParamsUtil.addVideoToPlan(videoId,planDate), new HttpCallback(listener, "添加到我的训练计划") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                Gson gson = new Gson();
                SimpleResponse obj = gson
                        .fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable getRelateVideo(String videoType,String begin, String num, final CallBackListener<ObjResponse<List<VideoModel>>> listener) {
        // videoType is passed first, then begin and num, to HttpParamsUtil.getRelateVideo.
        return x.http().post(HttpParamsUtil.getRelateVideo(videoType,begin, num),
                new HttpCallback(listener, "相关视频") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<ObjResponse<List<VideoModel>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ObjResponse<List<VideoModel>> obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable upUserVideoTrain(String videoId, final CallBackListener<StringDataResponse> listener) {
        return x.http().post(HttpParamsUtil.videoTrain(videoId), new HttpCallback(listener, "视频训练") {
            @Override
            public void onResult(String result) {
                // The body is parsed twice. Gson first reads it into a SimpleResponse, then
                // org.json rereads the same text to reach data.train_record_id.
                Type type = new TypeToken<SimpleResponse>() {}.getType();
                Gson gson = new Gson();
                SimpleResponse obj = gson
                        .fromJson(result, type);
                // StringDataResponse is constructed from the parsed SimpleResponse, and its data
                // is set separately below.
                StringDataResponse stringDataResponse = new StringDataResponse(obj);
                try {
                    JSONObject json = new JSONObject(result);
                    // optJSONObject returns null when data is missing or is not an object; in that
                    // case setData is skipped and no exception is thrown. For a body like
                    // {"data":{"train_record_id":"42"}}, the data becomes "42".
                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson != null) {
                        stringDataResponse.setData(dataJson.optString("train_record_id"));
                    }
                } catch (JSONException e) {
                    // malformed body: data stays unset
                }
                // onSuccess runs even when no record id was found, so the listener must handle a
                // response whose data was never set.
                listener.onSuccess(stringDataResponse);
            }
        });
    }
    @Override
    public Callback.Cancelable videoTrainEnd(String recordId,
                            final CallBackListener<SimpleResponse> listener) {
        // videoTrainEnd takes a recordId, and upUserVideoTrain is the only method here that yields
        // one, as train_record_id.
        return x.http().post(HttpParamsUtil.videoTrainEnd(recordId),
                new HttpCallback(listener, "视频训练结束") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson
                                .fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable videoPlayList(String courseId, String pDate,
                              final CallBackListener<ObjResponse<List<PlayVideosModel>>> listener) {
        // courseId and pDate go to HttpParamsUtil.videoPlayList, and the items come back as
        // PlayVideosModel.
        return x.http().post(HttpParamsUtil.videoPlayList(courseId,pDate), new HttpCallback(listener, "获取视频播放列表") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<PlayVideosModel>>>() {
                }.getType();
                Gson gson = new Gson();
                ObjResponse<List<PlayVideosModel>> obj = gson.fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable upUserSelfTest(String testType, String endPoint,
                                final CallBackListener<SimpleResponse> listener) {
        // testType and endPoint are forwarded in that order. The reply is only a SimpleResponse,
        // so no stored result comes back.
        return x.http().post(HttpParamsUtil.upUserSelfTest(testType, endPoint), new HttpCallback(listener, "自测") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                Gson gson = new Gson();
                SimpleResponse obj = gson
                        .fromJson(result, type);
                listener.onSuccess(obj);
            }
        });
    }

    @Override
    public Callback.Cancelable upUserWeakTrain(String weakType, String point,
                                         final CallBackListener<SimpleResponse> listener) {
        // Works like upUserSelfTest: weakType and point are forwarded unchanged, and the reply is
        // parsed as a SimpleResponse.
        return x.http().post(HttpParamsUtil.upUserWeakTrain(weakType, point),
                new HttpCallback(listener, "弱视训练") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson
                                .fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

}
