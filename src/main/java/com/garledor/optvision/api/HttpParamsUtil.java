package com.garledor.optvision.api;

import android.util.Log;

import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.model.UserInfoModel;
import com.garledor.optvision.utils.DeviceUtil;
import com.garledor.optvision.utils.SharePreferenceUtil;

import java.io.File;

import org.xutils.http.RequestParams;

public class HttpParamsUtil {

    public static final String TAG = "HttpRequestParams";

    private static RequestParams getRequestParams(String url){
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(10 * 1000);
        params.addParameter("device_id", DeviceUtil.getDeviceId());
        return params;
    }

    private static RequestParams getAuthRequestParams(String url){
        RequestParams params = getRequestParams(url);
        LoginModel loginInfo = SharePreferenceUtil.getLoginInfo();
        if (null != loginInfo){
            Log.d(TAG, "getAuthRequestParams: token present");
            params.addBodyParameter("user_id", loginInfo.getUserId());
            params.addParameter("token", loginInfo.getToken());
        }
        return params;
    }

    public static RequestParams getRegisterCode(String phone){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Login/getRegisterCode");
        params.addParameter("user_phone",phone);
        return params;
    }

    public static RequestParams resigter(String phone,String pwd,String code){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Login/register");
        params.addParameter("user_phone",phone);
        params.addParameter("login_passwd",pwd);
        params.addParameter("code",code);
        return params;
    }

    public static RequestParams login(String phone,String pwd){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Login/login");
        params.addParameter("user_phone",phone);
        params.addParameter("login_passwd",pwd);
        return params;
    }

    public static RequestParams getResetCode(String phone){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Login/getResetCode");
        params.addParameter("user_phone", phone);
        return params;
    }

    public static RequestParams resetPassword(String phone, String pwd, String code){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Login/changePass");
        params.addParameter("user_phone", phone);
        params.addParameter("login_passwd",pwd);
        params.addParameter("code", code);
        return params;
    }

    public static RequestParams setUserInfo(File head, UserInfoModel userInfoModel){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/updUserInfo");
        if (null != head)
            params.addBodyParameter("head_pic",head);
        params.addParameter("user_name", userInfoModel.getUserName());
        params.addParameter("sex",userInfoModel.getSex());
        params.addParameter("birth_date", userInfoModel.getBirthDate());
        params.addParameter("city",userInfoModel.getCity());
        params.addParameter("description", userInfoModel.getDescription());
        return params;
    }

    public static RequestParams getUserInfo(){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/getUserInfo");
        return params;
    }

    public static RequestParams getChangePhoneCode(String phone){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/getChangeUserPhoneCode");
        params.addBodyParameter("user_phone", phone);
        return params;
    }

    public static RequestParams changePhone(String phone, String code){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/changeUserPhone");
        params.addBodyParameter("user_phone", phone);
        params.addBodyParameter("code", code);
        return params;
    }
    public static RequestParams feedback(String title,String content,String phone){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/adviceFeedback");
        params.addBodyParameter("advice_title",title);
        params.addBodyParameter("advice_content",content);
        params.addBodyParameter("user_phone", phone);
        return params;
    }

    public static RequestParams thirdLogin(String uid,String userName,String sex,String head_imgurl,String thirdType){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Login/thirdLogin");
        params.addBodyParameter("unionid",uid);
        params.addBodyParameter("user_name",userName);
        params.addBodyParameter("sex",sex);
        params.addBodyParameter("headimgurl",head_imgurl);
        params.addBodyParameter("third_type",thirdType);
        Log.d(TAG, "thirdLogin: params -> " + params);
        return params;
    }

    public static RequestParams thirdLoginImg(String uid,String imgUrl,String type){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Login/downThirdLoginImg");
        params.setConnectTimeout(20000);
        params.setMaxRetryCount(0);
        params.addBodyParameter("unionid",uid);
        params.addBodyParameter("headimgurl",imgUrl);
        params.addBodyParameter("third_type",type);
        Log.d(TAG, "thirdLoginImg: params -> " + params);
        return params;
    }

    public static RequestParams getBindPhoneCode(String phone){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/getBindUserPhoneCode");
        params.addBodyParameter("user_phone", phone);
        return params;
    }

    public static RequestParams bindPhone(String phone,String code ){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/changeUserPhone");
        params.addBodyParameter("user_phone", phone);
        params.addBodyParameter("code", code);
        return params;
    }

    public static RequestParams getTrainList(String begin,String num){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/getTrainList");
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        Log.d(TAG, "getTrainList: " + params);
        return params;
    }

    public static RequestParams getCollectionList(String begin,String num){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/getCollectList");
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        Log.d(TAG, "getCollectionList: " + params);
        return params;
    }

    public static RequestParams getCaseList(String phone, String begin, String num){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/getMyMedicalList");
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        params.addBodyParameter("user_phone", phone);
        Log.d(TAG, "getCaseList: " + params);
        return params;
    }

    public static RequestParams getCaseDetail(String id){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/getMyMedicalDetail");
        params.addBodyParameter("mr_id", id);
        Log.d(TAG, "getCaseDetail: " + params);
        return params;
    }
    public static RequestParams addCollection(String id){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/addCollectInfo");
        params.addBodyParameter("video_id", id);
        Log.d(TAG, "addCollection:  " + params);
        return params;
    }

    public static RequestParams cancelCollection(String id){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/cancelCollectInfo");
        params.addBodyParameter("video_id", id);
        Log.d(TAG, "cancelCollection:  " + params);
        return params;
    }

    public static RequestParams getIndexSlideImg(){
        return getRequestParams("http://203.0.113.1/opt/service.php/User/Index/getIndexSlideList");
    }

    public static RequestParams getIndexVideo(String begin, String num){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Index/getIndexVideoList");
        params.addBodyParameter("begin",begin);
        params.addBodyParameter("num",num);
        return params;
    }

    public static RequestParams signIn(String type){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/Index/userSignIn");
        params.addBodyParameter("type",type);
        Log.d("http reauest","signIn: params = " + params.toString());
        return params;
    }

    public static RequestParams searVideo(String key){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Index/searchVideoList");
        params.addBodyParameter("video_name",key);
        return params;
    }

    public static RequestParams getShopList(String longtitude, String latitude){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/Index/getShopList");
        params.addBodyParameter("longitude", longtitude);
        params.addBodyParameter("latitude", latitude);
        Log.d(TAG, "getShopList: p");
        return params;
    }

    public static RequestParams upUserSelfTest(String type, String point){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/Index/userSelfTest");
        params.addBodyParameter("type", type);
        params.addBodyParameter("point", point);
        return params;
    }

    public static RequestParams getRecommendVideo(String begin, String num){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/VedioTrain/getRecommendVideoList");
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        return params;
    }

    public static RequestParams getMyCourseList(String begin, String num, String plan_date){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/VedioTrain/getMyCourseList");
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        params.addBodyParameter("plan_date", plan_date);
        Log.d(TAG, "getMyCourseList: " + params);
        return params;
    }

    public static RequestParams getHotVideo(String begin, String num){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/VedioTrain/getHotVideoList");
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        return params;
    }

    public static RequestParams getKindVideo(String type, String begin, String num){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/VedioTrain/getKindVideoList");
        params.addBodyParameter("type", type);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        return params;
    }

    public static RequestParams addVideoToPlan(String id, String plan_date){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/VedioTrain/addVideoToMyPlan");
        params.addBodyParameter("video_id", id);
        params.addBodyParameter("plan_date", plan_date);
        Log.d(TAG, "addVideoToPlan: " + params);
        return params;
    }

    public static RequestParams getRelateVideo(String type, String begin, String num){
        RequestParams params = getRequestParams("http://203.0.113.1/opt/service.php/User/VedioTrain/getRelatedRecommendVideoList");
        params.addBodyParameter("type", type);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("num", num);
        return params;
    }
    public static RequestParams videoTrain(String id){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/addVideoTrainInfo");
        params.addBodyParameter("video_id", id);
        Log.d(TAG, "videoTrain: video train params ->" + params);
        return params;
    }
    public static RequestParams videoTrainEnd(String id){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/User/recordTrainEndTime");
        params.addBodyParameter("train_record_id", id);
        Log.d(TAG, "videoTrainEnd: video train params ->" + params);
        return params;
    }

    public static RequestParams videoPlayList(String id, String pDate){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/VedioTrain/getVideoPlayList");
        params.addBodyParameter("video_id", id);
        params.addBodyParameter("plan_date", pDate);
        return params;
    }

    public static RequestParams upUserWeakTrain(String type, String point){
        RequestParams params = getAuthRequestParams("http://203.0.113.1/opt/service.php/User/weakTrain/userWeakTrain");
        params.addBodyParameter("type", type);
        params.addBodyParameter("point",point);
        return params;
    }

    public static RequestParams getAbout(){
        return getRequestParams("http://203.0.113.1/opt/service.php/User/Msg/getContentChange");
    }

    public static RequestParams getPushMsg(){
        return getRequestParams("http://203.0.113.1/opt/service.php/User/Msg/getPushMsg");
    }
}
