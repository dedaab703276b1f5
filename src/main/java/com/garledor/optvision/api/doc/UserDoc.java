/*
 * Declares the account calls: verification codes, registration, login and password reset,
 * third-party login, training records, cases, collections, profile, about info, feedback, push
 * messages and phone binding. Each method passes its inputs as strings, or a File and
 * UserInfoModel for the profile, together with a CallBackListener typed to the expected response.
 * Each returns an xUtils Callback.Cancelable for aborting the request.
 */
package com.garledor.optvision.api.doc;

import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ObjResponse;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.model.AboutInfoModel;
import com.garledor.optvision.model.CaseModel;
import com.garledor.optvision.model.CollectionModel;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.model.PushMsgModel;
import com.garledor.optvision.model.TrainRecordModel;
import com.garledor.optvision.model.UserInfoModel;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 用户相关接口
 */
public interface UserDoc {
    /**
     * Its listener gets only a SimpleResponse, so no code value comes back here; register takes
     * the code separately as pCode.
     */
    public Callback.Cancelable getRegisterCode(String phone, CallBackListener<SimpleResponse> listener);
    public Callback.Cancelable register(String phone,String psw,String pCode,CallBackListener<SimpleResponse> listener);
    /**
     * Answers with a single LoginModel rather than a list, the same shape that thirdLogin returns.
     */
    public Callback.Cancelable login(String phone,String psw,CallBackListener<ObjResponse<LoginModel>> listener);
    /**
     * Pairs with resetPsw the way getRegisterCode pairs with register: resetPsw takes the phone,
     * the new password and pCode.
     */
    public Callback.Cancelable getResetCode(String phone,CallBackListener<SimpleResponse> listener);
    public Callback.Cancelable resetPsw(String phone,String psw,String pCode,CallBackListener<SimpleResponse> listener);
    /**
     * thirdLoginImg takes the same openId and type, with the image URL between them.
     */
    public Callback.Cancelable thirdLogin(String openId,String nickName,String sex,String headImg,String type,CallBackListener<ObjResponse<LoginModel>> listener);
    /**
     * The image travels as its URL, not as a File like setUserInfo.
     */
    public Callback.Cancelable thirdLoginImg(String openId,String imgUrl,String type,CallBackListener<SimpleResponse> listener);
    public Callback.Cancelable getTrainRecordList(String begin, String num, CallBackListener<ObjResponse<List<TrainRecordModel>>> listener);
    /**
     * Although it asks for one caseId, the result is typed as a List of CaseModel, so callers read
     * an element from it.
     */
    public Callback.Cancelable getCaseDetail(String caseId, CallBackListener<ObjResponse<List<CaseModel>>> listener);
    /**
     * Besides the begin and num strings it takes a phone, unlike the other paged calls here.
     */
    public Callback.Cancelable getMyCaseList(String phone, String begin, String num, CallBackListener<ObjResponse<List<CaseModel>>> listener);
    public Callback.Cancelable getMyCollection(String begin, String num, CallBackListener<ObjResponse<List<CollectionModel>>> listener);
    /**
     * addCollection and cancelCollection both key on videoId alone and answer with a
     * SimpleResponse.
     */
    public Callback.Cancelable addCollection(String videoId, CallBackListener<SimpleResponse> listener);
    public Callback.Cancelable cancelCollection(String videoId, CallBackListener<SimpleResponse> listener);

    /**
     * 设置个人基本信息(头像调用此接口)
     */
    public Callback.Cancelable setUserInfo(File file, UserInfoModel model, CallBackListener<SimpleResponse> listener);

    /**
     * Takes no arguments and still yields a List of UserInfoModel rather than a single object.
     */
    public Callback.Cancelable getUserInfo(CallBackListener<ObjResponse<List<UserInfoModel>>> listener);
    public Callback.Cancelable getAboutInfo(CallBackListener<ObjResponse<List<AboutInfoModel>>> listener);
    public Callback.Cancelable feedback(String title, String content, String phone, CallBackListener<SimpleResponse> listener);
    public Callback.Cancelable getPushMsg(CallBackListener<ObjResponse<List<PushMsgModel>>> listener);

    /**
     * 绑定手机号之获取短信验证码
     */
    public Callback.Cancelable getBindPhoneCode(String phone, CallBackListener<SimpleResponse> listener);

    /**
     * 绑定手机号
     */
    public Callback.Cancelable bindPhone(String phone, String vCode, CallBackListener<SimpleResponse> listener);

    /**
     * 修改手机号之获取短信验证码
     */
    public Callback.Cancelable getChangePhoneCode(String phone, CallBackListener<SimpleResponse> listener);

    /**
     * 修改手机号
     */
    public Callback.Cancelable changePhone(String phone, String vCode, CallBackListener<SimpleResponse> listener);



}
