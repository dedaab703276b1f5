/*
 * Builds the xUtils RequestParams for each server call the app makes, with one public static
 * factory per endpoint in ApiURL. Every factory starts from getRequestParams, which sets the
 * default connect timeout and the device_id parameter. Endpoints that act for the logged-in user
 * go through getAuthRequestParams instead, which adds the saved user_id and token on top. Each
 * factory then adds its own fields and returns the params without sending anything, so the caller
 * decides when to execute the request. No state is kept between calls except what
 * SharePreferenceUtil returns at build time.
 */
package com.garledor.optvision.api;

import android.util.Log;

import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.model.UserInfoModel;
import com.garledor.optvision.utils.Config;
import com.garledor.optvision.utils.DeviceUtil;
import com.garledor.optvision.utils.SharePreferenceUtil;

import java.io.File;

import org.xutils.http.RequestParams;

public class HttpParamsUtil {

    public static final String TAG = "HttpRequestParams";

    /**
     * Shared base for every builder here. The Config default connect timeout is set first, so a
     * builder that needs another timeout must set it after this call, as thirdLoginImg does.
     */
    private static RequestParams getRequestParams(String url){
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(Config.DEFULT_CONNECT_TIMEOUT);
        params.addParameter("device_id", DeviceUtil.getDeviceId());
        return params;
    }

    /**
     * Adds the saved login identity to the base params. The login info is read from
     * SharePreferenceUtil on each call, so a login or logout takes effect on the next request
     * built. When nothing is saved, the params come back without user_id or token, and the request
     * goes out anonymous rather than failing here.
     */
    private static RequestParams getAuthRequestParams(String url){
        RequestParams params = getRequestParams(url);
        LoginModel loginInfo = SharePreferenceUtil.getLoginInfo();
        if (null != loginInfo){
            Log.d(TAG, "getAuthRequestParams: token present");
            // user_id is added with addBodyParameter but token with addParameter, so changing
            // either call can change where in the request the value travels.
            params.addBodyParameter("user_id", loginInfo.getUserId());
            params.addParameter("token", loginInfo.getToken());
        }
        return params;
    }

    /**
     * The code, register, login and reset builders use the plain base, so no user_id or token is
     * attached even when a login is saved.
     */
    public static RequestParams getRegisterCode(String phone){
        RequestParams params = getRequestParams(ApiURL.GET_REGISTER_CODE);
        params.addParameter("user_phone",phone);
        return params;
    }

    public static RequestParams resigter(String phone,String pwd,String code){
        RequestParams params = getRequestParams(ApiURL.REGISTER);
        params.addParameter("user_phone",phone);
        params.addParameter("login_passwd",pwd);
        params.addParameter("code",code);
        return params;
    }

    public static RequestParams login(String phone,String pwd){
        RequestParams params = getRequestParams(ApiURL.LOGIN);
        params.addParameter("user_phone",phone);
        params.addParameter("login_passwd",pwd);
        return params;
    }

    public static RequestParams getResetCode(String phone){
        RequestParams params = getRequestParams(ApiURL.GET_RESET_CODE);
        params.addParameter("user_phone", phone);
        return params;
    }

    public static RequestParams resetPassword(String phone, String pwd, String code){
        RequestParams params = getRequestParams(ApiURL.RESET_PSW);
        params.addParameter("user_phone", phone);
        params.addParameter("login_passwd",pwd);
        params.addParameter("code", code);
        return params;
    }

    /**
     * userInfoModel must be non-null because each of its getters is called unconditionally. head
     * may be null, in which case no head_pic is added and only the text fields are sent.
     */
    public static RequestParams setUserInfo(File head, UserInfoModel userInfoModel){
        RequestParams params = getAuthRequestParams(ApiURL.SET_USER_INFO);
        if (null != head)
            params.addBodyParameter("head_pic",head);
        params.addParameter("user_name", userInfoModel.getUserName());
        params.addParameter("sex",userInfoModel.getSex());
        params.addParameter("birth_date", userInfoModel.getBirthDate());
        params.addParameter("city",userInfoModel.getCity());
        params.addParameter("description", userInfoModel.getDescription());
        return params;
    }

    /**
     * Sends only device_id, plus user_id and token when a login is saved.
     */
    public static RequestParams getUserInfo(){
        return getAuthRequestParams(ApiURL.GET_USER_INFO);
    }

    /**
     * Unlike getRegisterCode, this code request also carries the saved user_id and token alongside
     * the new phone number.
     */
    public static RequestParams getChangePhoneCode(String phone){
        RequestParams params = getAuthRequestParams(ApiURL.GET_CHANGE_PHONE_CODE);
        params.addBodyParameter("user_phone", phone);
        return params;
    }

    public static RequestParams changePhone(String phone, String code){
        RequestParams params = getAuthRequestParams(ApiURL.CHANGE_PNONE);
        params.addBodyParameter("user_phone", phone);
        params.addBodyParameter("code", code);
        return params;
    }
    public static RequestParams feedback(String title,String content,String phone){
        RequestParams params = getAuthRequestParams(ApiURL.FEEDBACK);
        params.addBodyParameter("advice_title",title);
        params.addBodyParameter("advice_content",content);
        params.addBodyParameter("user_phone", phone);
        return params;
    }

    /**
     * Uses the plain base, so no saved login is attached. The provider's unionid, name, sex and
     * avatar URL are passed through as given.
     */
    public static RequestParams thirdLogin(String uid,String userName,String sex,String head_imgurl,String thirdType){
        RequestParams params = getRequestParams(ApiURL.THIRD_LOGIN);
        params.addBodyParameter("unionid",uid);
        params.addBodyParameter("user_name",userName);
        params.addBodyParameter("sex",sex);
        params.addBodyParameter("headimgurl",head_imgurl);
        params.addBodyParameter("third_type",thirdType);
        Log.d(TAG, "thirdLogin: params -> " + params);
        return params;
    }

    public static RequestParams thirdLoginImg(String uid,String imgUrl,String type){
        RequestParams params = getRequestParams(ApiURL.THIRD_LOGIN_IMG);
        // This overrides the default timeout set in getRequestParams, so it must stay after that
        // call or the default would win. The connect timeout becomes 20000 ms, and a max retry
        // count of 0 means a failed attempt is reported once instead of being resent.
        params.setConnectTimeout(20000);
        params.setMaxRetryCount(0);
        params.addBodyParameter("unionid",uid);
        params.addBodyParameter("headimgurl",imgUrl);
        params.addBodyParameter("third_type",type);
        Log.d(TAG, "thirdLoginImg: params -> " + params);
        return params;
    }

    public static RequestParams getBindPhoneCode(String phone){
        RequestParams params = getAuthRequestParams(ApiURL.GET_BIND_PHONE_CODE);
        params.addBodyParameter("user_phone", phone);
        return params;
    }

    public static RequestParams bindPhone(String phone,String code ){
        RequestParams params = getAuthRequestParams(ApiURL.BIND_PHONE);
        params.addBodyParameter("user_phone", phone);
        params.addBodyParameter("code", code);
        return params;
    }

    /**
     * begin and num are passed through as strings with no parsing or range check; the other list
     * builders below use the same paging pair.
     */
    public static RequestParams getTrainList(String begin,String num){
        RequestParams params = getAuthRequestParams(ApiURL.GET_TRAIN_LIST);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        Log.d(TAG, "getTrainList: " + params);
        return params;
    }

    public static RequestParams getCollectionList(String begin,String num){
        RequestParams params = getAuthRequestParams(ApiURL.GET_COLLECTION_LIST);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        Log.d(TAG, "getCollectionList: " + params);
        return params;
    }

    /**
     * Besides the paging pair, this list also sends user_phone next to the saved user_id.
     */
    public static RequestParams getCaseList(String phone, String begin, String num){
        RequestParams params = getAuthRequestParams(ApiURL.GET_MY_MEDICAL_LIST);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        params.addBodyParameter("user_phone", phone);
        Log.d(TAG, "getCaseList: " + params);
        return params;
    }

    public static RequestParams getCaseDetail(String id){
        RequestParams params = getAuthRequestParams(ApiURL.GET_MEDICAL_DETAIL);
        params.addBodyParameter("mr_id", id);
        Log.d(TAG, "getCaseDetail: " + params);
        return params;
    }
    /**
     * Adding and cancelling a collection send the same video_id field and differ only in endpoint.
     */
    public static RequestParams addCollection(String id){
        RequestParams params = getAuthRequestParams(ApiURL.ADD_COLLECTION);
        params.addBodyParameter("video_id", id);
        Log.d(TAG, "addCollection:  " + params);
        return params;
    }

    public static RequestParams cancelCollection(String id){
        RequestParams params = getAuthRequestParams(ApiURL.CANCEL_COLLECTION);
        params.addBodyParameter("video_id", id);
        Log.d(TAG, "cancelCollection:  " + params);
        return params;
    }

    /**
     * The slide, index, search, shop, hot, kind and related video builders use the plain base, so
     * they work with no saved login.
     */
    public static RequestParams getIndexSlideImg(){
        return getRequestParams(ApiURL.INDEX_SLIDE);
    }

    public static RequestParams getIndexVideo(String begin, String num){
        RequestParams params = getRequestParams(ApiURL.INDEX_VIDEO_LIST);
        params.addBodyParameter("begin",begin);
        params.addBodyParameter("num",num);
        return params;
    }

    public static RequestParams signIn(String type){
        RequestParams params = getAuthRequestParams(ApiURL.SING_IN);
        params.addBodyParameter("type",type);
        // Logged under its own tag rather than TAG.
        Log.d("http reauest","signIn: params = " + params.toString());
        return params;
    }

    public static RequestParams searVideo(String key){
        RequestParams params = getRequestParams(ApiURL.SEARCH_VIDEO);
        params.addBodyParameter("video_name",key);
        return params;
    }

    /**
     * The argument spelled longtitude is sent under the key longitude; only the Java parameter
     * name differs from the key.
     */
    public static RequestParams getShopList(String longtitude, String latitude){
        RequestParams params = getRequestParams(ApiURL.GET_SHOP_LIST);
        params.addBodyParameter("longitude", longtitude);
        params.addBodyParameter("latitude", latitude);
        Log.d(TAG, "getShopList: p");
        return params;
    }

    /**
     * Self-test and weak-train uploads send identical type and point fields and differ only in
     * endpoint.
     */
    public static RequestParams upUserSelfTest(String type, String point){
        RequestParams params = getAuthRequestParams(ApiURL.SELF_TEST);
        params.addBodyParameter("type", type);
        params.addBodyParameter("point", point);
        return params;
    }

    public static RequestParams getRecommendVideo(String begin, String num){
        RequestParams params = getAuthRequestParams(ApiURL.GET_RECOMMEND_VIDEO_LIST);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        return params;
    }

    /**
     * plan_date is passed unparsed, under the same key that addVideoToPlan and videoPlayList use.
     */
    public static RequestParams getMyCourseList(String begin, String num, String plan_date){
        RequestParams params = getAuthRequestParams(ApiURL.GET_MY_COURSE_LIST);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        params.addBodyParameter("plan_date", plan_date);
        Log.d(TAG, "getMyCourseList: " + params);
        return params;
    }

    public static RequestParams getHotVideo(String begin, String num){
        RequestParams params = getRequestParams(ApiURL.GET_HOT_VIDEO_LIST);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        return params;
    }

    public static RequestParams getKindVideo(String type, String begin, String num){
        RequestParams params = getRequestParams(ApiURL.GET_KIND_VIDEO_LIST);
        params.addBodyParameter("type", type);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        return params;
    }

    public static RequestParams addVideoToPlan(String id, String plan_date){
        RequestParams params = getAuthRequestParams(ApiURL.ADD_TO_PLAN);
        params.addBodyParameter("video_id", id);
        params.addBodyParameter("plan_date", plan_date);
        Log.d(TAG, "addVideoToPlan: " + params);
        return params;
    }

    public static RequestParams getRelateVideo(String type, String begin, String num){
        RequestParams params = getRequestParams(ApiURL.GET_RELATE_VIDEO_LIST);
        params.addBodyParameter("type", type);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        return params;
    }
    /**
     * videoTrain sends a video_id, whereas videoTrainEnd below sends a train_record_id, so the two
     * are keyed by different ids.
     */
    public static RequestParams videoTrain(String id){
        RequestParams params = getAuthRequestParams(ApiURL.VIDEO_TRAIN);
        params.addBodyParameter("video_id", id);
        Log.d(TAG, "videoTrain: video train params ->" + params);
        return params;
    }
    public static RequestParams videoTrainEnd(String id){
        RequestParams params = getAuthRequestParams(ApiURL.VIDEO_TRAIN_END);
        params.addBodyParameter("train_record_id", id);
        Log.d(TAG, "videoTrainEnd: video train params ->" + params);
        return params;
    }

    public static RequestParams videoPlayList(String id, String pDate){
        RequestParams params = getAuthRequestParams(ApiURL.VIDEO_PLAY_LIST);
        params.addBodyParameter("video_id", id);
        params.addBodyParameter("plan_date", pDate);
        return params;
    }

    public static RequestParams upUserWeakTrain(String type, String point){
        RequestParams params = getAuthRequestParams(ApiURL.WEAK_TRAIN);
        params.addBodyParameter("type", type);
        params.addBodyParameter("point",point);
        return params;
    }

    /**
     * The About and push-message requests carry only device_id and the default timeout.
     */
    public static RequestParams getAbout(){
        return getRequestParams(ApiURL.ABOUT);
    }

    public static RequestParams getPushMsg(){
        return getRequestParams(ApiURL.PUSH_MSG);
    }
}
