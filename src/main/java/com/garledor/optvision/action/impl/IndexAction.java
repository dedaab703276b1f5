/*
 * Wraps calls on the shared IndexApi instance for slide images, video lists, search, nearby shops,
 * sign-in, training-plan entries and training or self-test uploads, and turns each raw response
 * into a result for the caller's listener. Every method builds an anonymous CallBackListener and
 * passes it to the matching IndexApi method, turning int paging values into strings. When that
 * listener fires, the response's string status is read: "1" hands the payload or the whole
 * response to the caller's onSuccess, and other statuses become an ErrorCode from getUNKNOWN with
 * a fixed message. Failures reported by IndexApi reach the caller unchanged, and the only state
 * kept is the single instance.
 */
package com.garledor.optvision.action.impl;

import com.garledor.optvision.action.IIndexAction;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.ObjResponse;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.api.StringDataResponse;
import com.garledor.optvision.api.impl.IndexApi;
import com.garledor.optvision.model.PlayVideosModel;
import com.garledor.optvision.model.ShopModel;
import com.garledor.optvision.model.SlideImgModel;
import com.garledor.optvision.model.TrainPlanModel;
import com.garledor.optvision.model.VideoModel;

import java.util.List;

/**
 * Works only by delegation and keeps no per-call state, so one object can serve every caller and
 * calls need no particular order.
 */
public class IndexAction implements IIndexAction {
    /**
     * Set by the first getInstance call and never reset or replaced after that.
     */
    private static IndexAction instance;

    public static IndexAction getInstance() {
        // Lazy creation: the object is built on first request, and each later call returns that
        // same object.
        if (instance == null) {
            instance = new IndexAction();
        }
        return instance;
    }

    @Override
    public void getIndexImgs(final CallBackListener<SlideImgModel> listener) {
        IndexApi.getInstance().getIndexImgs(new CallBackListener<ObjResponse<List<SlideImgModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<SlideImgModel>> data) {
                // Status "1" forwards only element 0 of the returned list, so the caller gets one
                // SlideImgModel even if the server sends several. Any other status becomes a
                // failure carrying the slide-image message.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data.getData().get(0));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("获取首页轮播图片失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // Failures raised by IndexApi are already ErrorCode values, so they pass through
                // untouched and the caller cannot tell them from the mapped status failures by
                // type alone.
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void signIn(String type, final CallBackListener<SimpleResponse> listener) {
        // The type argument is sent to the server as given, with no check of its value here.
        IndexApi.getInstance().signIn(type, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // Status "-4" carries the expired-login message and "-7" the
                // already-signed-in-today message. Both go to onFailure, so a repeat sign-in never
                // reaches onSuccess. For status "1" the SimpleResponse itself is passed on.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data);
                        break;
                    case "-4":
                        listener.onFailure(ErrorCode.getUNKNOWN("登录身份过期，请重新登录"));
                        break;
                    case "-7":
                        listener.onFailure(ErrorCode.getUNKNOWN("今日已签到"));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("签到失败,请重试"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });

    }

    @Override
    public void getIndexVideoList(int begin, int num, final CallBackListener<List<VideoModel>> listener) {
        // begin and num are sent as decimal strings; for example begin 20 and num 10 become "20"
        // and "10". No range check happens here, so zero or negative values reach the server as
        // given.
        IndexApi.getInstance().getIndex(String.valueOf(begin), String.valueOf(num), new CallBackListener<ObjResponse<List<VideoModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<VideoModel>> data) {
                // Only status "1" counts, and its list is handed over without any null or
                // emptiness check. Every other status gives the same no-data message, so a server
                // error and an empty result look alike to the caller.
                if (data.getStatus().equals("1"))
                    listener.onSuccess(data.getData());
                else
                    listener.onFailure(ErrorCode.getUNKNOWN("暂无数据，请稍后重试"));
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void searchVideo(String key, final CallBackListener<List<VideoModel>> listener) {
        // The search key goes to IndexApi without trimming or length checks.
        IndexApi.getInstance().searchVideo(key, new CallBackListener<ObjResponse<List<VideoModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<VideoModel>> data) {
                // Any status other than "1" is reported as no search results, whatever the
                // server's reason was.
                if (data.getStatus().equals("1"))
                    listener.onSuccess(data.getData());
                else
                    listener.onFailure(ErrorCode.getUNKNOWN("暂无相关搜搜结果"));
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void getShopList(String longitude, String lantitude, final CallBackListener<List<ShopModel>> listener) {
        // The two coordinate strings are passed in the same order as this method's parameters,
        // longitude first, so callers must keep that order.
        IndexApi.getInstance().getShopList(longitude, lantitude, new CallBackListener<ObjResponse<List<ShopModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<ShopModel>> data) {
                // Any status other than "1" is reported as no shops nearby, even when the server
                // failed for some other reason.
                if (data.getStatus().equals("1"))
                    listener.onSuccess(data.getData());
                else
                    listener.onFailure(ErrorCode.getUNKNOWN("附近暂无商铺信息"));
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void upUserSelfTest(String type, String point, final CallBackListener<SimpleResponse> listener) {
        // The type and point values go to the server unchanged.
        IndexApi.getInstance().upUserSelfTest(type, point, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // Here "-5" is the busy status, while addToPlane, videoTrain and videoTrainEnd use
                // "-6" and weakTrain uses "-8" for the same message. A status code therefore means
                // something only within its own method.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data);
                        break;
                    case "-4":
                        listener.onFailure(ErrorCode.getUNKNOWN("登录身份过期，请重新登录"));
                        break;
                    case "-5":
                        listener.onFailure(ErrorCode.getUNKNOWN("操作过于繁忙"));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("自测结果保存失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void getRecommendVideo(int begin, int num, final CallBackListener<List<VideoModel>> listener) {
        // Paging values are turned into strings the same way as in getIndexVideoList.
        IndexApi.getInstance().getRecommendVideo(String.valueOf(begin), String.valueOf(num), new CallBackListener<ObjResponse<List<VideoModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<VideoModel>> data) {
                // Unlike getIndexVideoList, this method picks out "-4" with the expired-login
                // message. Since every failure is built with getUNKNOWN, a caller can tell the
                // cases apart only by the message text.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data.getData());
                        break;
                    case "-4":
                        listener.onFailure(ErrorCode.getUNKNOWN("登录身份过期，请重新登录"));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("获取推荐视频失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void getMyCourse(int begin, int num, String plan_date, final CallBackListener<List<TrainPlanModel>> listener) {
        // The plan_date string is passed through as given, after the two stringified paging
        // values.
        IndexApi.getInstance().getMyCourseVideo(String.valueOf(begin), String.valueOf(num), plan_date, new CallBackListener<ObjResponse<List<TrainPlanModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<TrainPlanModel>> data) {
                // Status "0" is a failure carrying the no-data message, separate from the generic
                // message used for unlisted statuses.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data.getData());
                        break;
                    case "0":
                        listener.onFailure(ErrorCode.getUNKNOWN("暂无数据"));
                        break;
                    case "-4":
                        listener.onFailure(ErrorCode.getUNKNOWN("登录身份过期，请重新登录"));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("获取我的课程失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void getHotVideo(int begin, int num, final CallBackListener<List<VideoModel>> listener) {
        IndexApi.getInstance().getHotVideo(String.valueOf(begin), String.valueOf(num), new CallBackListener<ObjResponse<List<VideoModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<VideoModel>> data) {
                // Status "0" counts as success with a null list, so callers must treat null as an
                // empty result. getKindVideo instead reports "0" as a failure.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data.getData());
                        break;
                    case "0":
                        listener.onSuccess(null);
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("获取热门视频失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void getKindVideo(String type, int begin, int num, final CallBackListener<List<VideoModel>> listener) {
        IndexApi.getInstance().getKindVideo(type, String.valueOf(begin), String.valueOf(num), new CallBackListener<ObjResponse<List<VideoModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<VideoModel>> data) {
                // Status "0" here goes to onFailure with the no-data message rather than to
                // onSuccess with null as in getHotVideo.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data.getData());
                        break;
                    case "0":
                        listener.onFailure(ErrorCode.getUNKNOWN("无数据"));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("获取分类视频失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void addToPlane(String id, String planDate, final CallBackListener<SimpleResponse> listener) {
        // The id and planDate strings go to IndexApi.addToPlane unchanged.
        IndexApi.getInstance().addToPlane(id, planDate, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // "-7" reports that the video was already added, so a duplicate add ends in
                // onFailure. "-6" is the busy status for this method.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data);
                        break;
                    case "-4":
                        listener.onFailure(ErrorCode.getUNKNOWN("登录身份过期，请重新登录"));
                        break;
                    case "-6":
                        listener.onFailure(ErrorCode.getUNKNOWN("操作过于繁忙"));
                        break;
                    case "-7":
                        listener.onFailure(ErrorCode.getUNKNOWN("已添加过该视频"));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("添加到训练计划失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Self-test type codes are the strings "1" to "6", one distinct value each.
     */
    public static final String TYPE_SELF_TEST_COLOR = "1";
    public static final String TYPE_SELF_TEST_SANG_GUANG = "2";
    public static final String TYPE_SELF_TEST_ZHONG_YANG = "3";
    public static final String TYPE_SELF_TEST_SHI_YING_DU = "4";
    public static final String TYPE_SELF_TEST_SHI_LI_BIAO = "5";
    public static final String TYPE_SELF_TEST_OTHER = "6";

    @Override
    public void getRelateVideo(String type, int begin, int num, final CallBackListener<List<VideoModel>> listener) {
        IndexApi.getInstance().getRelateVideo(type, String.valueOf(begin), String.valueOf(num), new CallBackListener<ObjResponse<List<VideoModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<VideoModel>> data) {
                // As in getHotVideo, status "0" yields onSuccess(null), and callers must handle a
                // null list.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data.getData());
                        break;
                    case "0":
                        listener.onSuccess(null);
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("获取相关视频失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    //各种类型视频
    public static final String TYPE_VIDEO_MIRROR2 = "1";//磨镜片
    /**
     * These video type codes reuse "1" to "4", the same strings as the self-test codes above, so a
     * type value alone does not say which group it came from.
     */
    public static final String TYPE_VIDEO_VISION_CARD = "2";//视力卡
    public static final String TYPE_VIDEO_FAMILY = "3";//父母
    public static final String TYPE_VIDEO_BASE = "4";//基础

    @Override
    public void videoTrain(String id, final CallBackListener<String> listener) {
        // The server's answer is a StringDataResponse, and on status "1" only its data string is
        // passed to the caller.
        IndexApi.getInstance().upUserVideoTrain(id, new CallBackListener<StringDataResponse>() {
            @Override
            public void onSuccess(StringDataResponse data) {
                // "-6" is the busy status, and any unlisted status gives the video-training save
                // failure.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data.getData());
                        break;
                    case "-4":
                        listener.onFailure(ErrorCode.getUNKNOWN("登录身份过期，请重新登录"));
                        break;
                    case "-6":
                        listener.onFailure(ErrorCode.getUNKNOWN("操作过于繁忙"));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("视频训练结果保存失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void videoTrainEnd(String id, final CallBackListener<SimpleResponse> listener) {
        // The id is passed unchanged to IndexApi.videoTrainEnd.
        IndexApi.getInstance().videoTrainEnd(id, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // Status "0" has its own end-upload failure message, apart from the generic
                // save-failure message for statuses not listed here.
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data);
                        break;
                    case "0":
                        listener.onFailure(ErrorCode.getUNKNOWN("上传训练结束失败"));
                        break;
                    case "-4":
                        listener.onFailure(ErrorCode.getUNKNOWN("登录身份过期，请重新登录"));
                        break;
                    case "-6":
                        listener.onFailure(ErrorCode.getUNKNOWN("操作过于繁忙"));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("视频训练结束结果保存失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void videoPlayList(String id, String pDate, final CallBackListener<com.garledor.optvision.model.PlayVideosModel> listener) {
        // The id and pDate strings are passed on unchanged.
        IndexApi.getInstance().videoPlayList(id, pDate, new CallBackListener<ObjResponse<List<PlayVideosModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<PlayVideosModel>> data) {
                switch (data.getStatus()) {
                    case "1":
                        // A null or empty list under status "1" gets the same message as status
                        // "0", so the caller cannot tell the cases apart. When a list is present,
                        // only its first entry is passed on.
                        if (data.getData() != null && !data.getData().isEmpty())
                            listener.onSuccess(data.getData().get(0));
                        else
                            listener.onFailure(ErrorCode.getUNKNOWN("暂无播放数据"));
                        break;
                    case "0":
                        listener.onFailure(ErrorCode.getUNKNOWN("暂无播放数据"));
                        break;
                    // Any other status, including the expired-login "-4" that most methods here
                    // single out, gives the generic play-list failure.
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("获取播放列表失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void weakTrain(String type, String point, final CallBackListener<SimpleResponse> listener) {
        // The type and point values go to IndexApi.upUserWeakTrain unchanged.
        IndexApi.getInstance().upUserWeakTrain(type, point, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                switch (data.getStatus()) {
                    case "1":
                        listener.onSuccess(data);
                        break;
                    case "-4":
                        listener.onFailure(ErrorCode.getUNKNOWN("登录身份过期，请重新登录"));
                        break;
                    // For this method the busy status is "-8", unlike the "-5" and "-6" used
                    // elsewhere in the class.
                    case "-8":
                        listener.onFailure(ErrorCode.getUNKNOWN("操作过于繁忙"));
                        break;
                    default:
                        listener.onFailure(ErrorCode.getUNKNOWN("弱视训练结果保存失败"));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

}
