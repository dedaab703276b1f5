/*
 * Declares the asynchronous user calls: password and third-party login, registration and password
 * reset with phone codes, phone binding and changing, profile, feedback, records, cases, messages
 * and collections. Each method returns void and passes its result to the given CallBackListener;
 * most calls that change data deliver a SimpleResponse.
 */
package com.garledor.optvision.action;

import com.garledor.optvision.api.CallBackListener;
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

/**
 * 用户、登录注册、用户信息修改、个人中心
 */
public interface IUserAction {

    /**
     * Delivers the same LoginModel type as thirdLogin.
     */
    void login(String phone, String password, CallBackListener<LoginModel> listener);

    /**
     * opend and thirdType together identify the third-party account. The same pair is passed again
     * to thirdLoginImg.
     */
    void thirdLogin(String opend, String userName, String sex, String headImgUrl, String thirdType, CallBackListener<LoginModel> listener);

    /**
     * register and resetPsw take the same phone, password and phoneCode triple.
     */
    void register(String phone, String password, String phoneCode, CallBackListener<SimpleResponse> listener);

    void resetPsw(String phone, String password, String phoneCode, CallBackListener<SimpleResponse> listener);

    /**
     * The four code requests take only the phone; bindPhone and changePhone then take the phone
     * together with a code.
     */
    void getRegisterCode(String phone, CallBackListener<SimpleResponse> listener);

    void getResetCode(String phone, CallBackListener<SimpleResponse> listener);

    void getBindPhoneCode(String phone, CallBackListener<SimpleResponse> listener);

    void getChangePhoneCode(String phone, CallBackListener<SimpleResponse> listener);

    void bindPhone(String phone, String code, CallBackListener<SimpleResponse> listener);

    void changePhone(String phone, String code, CallBackListener<SimpleResponse> listener);

    void thirdLoginImg(String opend, String headImgUrl, String thirdType, CallBackListener<SimpleResponse> listener);

    void getAboutInfo(CallBackListener<AboutInfoModel> listener);

    void feedback(String title, String contect, String phone, CallBackListener<SimpleResponse> listener);

    /**
     * No user id is passed here.
     */
    void getUSerInfo(CallBackListener<UserInfoModel> listener);

    /**
     * The avatar goes as a separate File argument beside the model.
     */
    void setUserInfo(File avatar, UserInfoModel infoModel, CallBackListener<SimpleResponse> listener);

    void getTrainRecord(int pageIndex, int pageSize, CallBackListener<List<TrainRecordModel>> listener);

    /**
     * Pages with page and rows rather than pageIndex and pageSize, and also takes a phone.
     */
    void getCaseList(String phone, int page, int rows, CallBackListener<List<CaseModel>> listener);

    void getCaseDetail(String uid, CallBackListener<CaseModel> listener);

    /**
     * Takes no paging arguments, unlike getCollection and getTrainRecord.
     */
    void getPushMsg(CallBackListener<List<PushMsgModel>> listener);

    void getCollection(int pageIndex, int pageSize, CallBackListener<List<CollectionModel>> listener);

    /**
     * Collections are added and removed by videoId alone.
     */
    void cancelCollection(String videoId, CallBackListener<SimpleResponse> listener);

    void addCollection(String videoId, CallBackListener<SimpleResponse> listener);
}
