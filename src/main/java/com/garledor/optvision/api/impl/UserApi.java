/*
 * Wraps each user-account and user-data endpoint in one method that sends a POST through the
 * xUtils x.http() client and returns that request's Callback.Cancelable, so the caller can abort
 * it. Request parameters come from a matching HttpParamsUtil factory. The response body arrives as
 * a string in an anonymous HttpCallback subclass, whose onResult deserializes it with Gson into
 * SimpleResponse or an ObjResponse of the expected model and hands it to the caller's listener.
 * Third-party login is the one endpoint parsed by hand with org.json instead of Gson. One shared
 * instance is reached through getInstance, and the class keeps no per-request state, so it imposes
 * no call order itself.
 */
package com.garledor.optvision.api.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.HttpCallback;
import com.garledor.optvision.api.HttpParamsUtil;
import com.garledor.optvision.api.ObjResponse;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.api.doc.UserDoc;
import com.garledor.optvision.model.AboutInfoModel;
import com.garledor.optvision.model.CaseModel;
import com.garledor.optvision.model.CollectionModel;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.model.PushMsgModel;
import com.garledor.optvision.model.TrainRecordModel;
import com.garledor.optvision.model.UserInfoModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Implements UserDoc by pairing each declared call with a parameter builder from HttpParamsUtil
 * and a response type, while leaving network work and error routing to xUtils and HttpCallback.
 */
public class UserApi implements UserDoc {

    /**
     * Holds the shared instance; it stays null until the first getInstance call.
     */
    private static UserApi instance;

    public static UserApi getInstance() {
        // Creates the instance on the first call only; every later call returns that same object.
        if (instance == null) instance = new UserApi();
        return instance;
    }

    @Override
    public Callback.Cancelable getRegisterCode(String phone, CallBackListener<SimpleResponse> listener) {
        // Returns the Cancelable from post at once, before any response exists; the listener hears
        // of the outcome later, when HttpCallback calls onResult. The second constructor argument
        // is a label string that HttpCallback receives along with the listener.
        return x.http().post(HttpParamsUtil.getRegisterCode(phone),
                new HttpCallback(listener, "获取验证码") {
                    @Override
                    public void onResult(String result) {
                        // The empty anonymous subclass is the Gson TypeToken idiom for obtaining a
                        // Type object; the same pattern is used by every Gson-based method below.
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Gson returns null for a null or empty body, and that null is then passed
                        // on to onSuccess; malformed JSON throws JsonSyntaxException, which this
                        // method does not catch.
                        SimpleResponse obj = gson.fromJson(result, type);
                        // The parsed response is forwarded whatever its status field says, so
                        // deciding whether the server accepted the request is left to the
                        // listener.
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable register(String phone, String psw, String code,
            CallBackListener<SimpleResponse> listener) {
        // Phone, password and code go to HttpParamsUtil.resigter unchanged; this method checks
        // none of them.
        return x.http().post(HttpParamsUtil.resigter(phone, psw, code),
                new HttpCallback(listener, "注册") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable login(String phone, String psw, CallBackListener<ObjResponse<LoginModel>> listener) {
        // Unlike the list endpoints, login data is typed as a single LoginModel object, so the
        // JSON data field must be an object for Gson to fill it.
        return x.http().post(HttpParamsUtil.login(phone, psw),
                new HttpCallback(listener, "登录") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<ObjResponse<LoginModel>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ObjResponse<LoginModel> obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable getResetCode(String phone, CallBackListener<SimpleResponse> listener) {
        // Sends only the phone number; the code the server issues is later supplied to resetPsw by
        // the caller.
        return x.http().post(HttpParamsUtil.getResetCode(phone),
                new HttpCallback(listener, "获取重置密码验证码") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable resetPsw(String phone, String psw, String code,
            CallBackListener<SimpleResponse> listener) {
        // Builds the request from HttpParamsUtil.resetPassword, passing phone, new password and
        // code in that order.
        return x.http().post(HttpParamsUtil.resetPassword(phone, psw, code),
                new HttpCallback(listener, "修改密码") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable setUserInfo(File headPic, UserInfoModel info, CallBackListener<SimpleResponse> listener) {
        // Both the head picture File and the UserInfoModel are handed to
        // HttpParamsUtil.setUserInfo; how the file is attached to the POST is decided there.
        return x.http().post(HttpParamsUtil.setUserInfo(headPic, info),
                new HttpCallback(listener, "设置用户信息") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable getUserInfo(CallBackListener<ObjResponse<List<UserInfoModel>>> listener) {
        // Takes no arguments, so the request carries only what HttpParamsUtil.getUserInfo adds.
        return x.http().post(HttpParamsUtil.getUserInfo(),
                new HttpCallback(listener, "获取用户信息") {
                    @Override
                    public void onResult(String result) {
                        // The TypeToken keeps the nested generic arguments, so Gson builds a List
                        // of UserInfoModel instead of a list of raw maps, which would surface as
                        // ClassCastException when the listener reads the elements.
                        Type type = new TypeToken<ObjResponse<List<UserInfoModel>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ObjResponse<List<UserInfoModel>> obj = gson.fromJson(result, type);
                        // User info comes back as a list, even though one account is requested.
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable feedback(String title, String content, String phone,
            CallBackListener<SimpleResponse> listener) {
        return x.http().post(HttpParamsUtil.feedback(title, content, phone),
                new HttpCallback(listener, "意见反馈") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable thirdLogin(String uid, String userName, String sex, String head_imgurl, String thirdType,
            CallBackListener<ObjResponse<LoginModel>> listener) {
        // All five strings are forwarded as given to HttpParamsUtil.thirdLogin.
        return x.http().post(HttpParamsUtil.thirdLogin(uid, userName, sex, head_imgurl, thirdType),
                new HttpCallback(listener, "第三方登录") {
                    @Override
                    public void onResult(String result) {
                        // Parsed by hand: only the login fields inside "data" are read
                        ObjResponse<LoginModel> obj = new ObjResponse<>();
                        // The model is created before parsing, so a response without a data object
                        // still yields a non-null LoginModel in the result.
                        LoginModel loginModel = new LoginModel();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optJSONObject returns null rather than throwing when data is absent
                            // or is not an object, which is why the null check below is needed.
                            JSONObject objectData = jsonObject.optJSONObject("data");
                            // optString returns an empty string when status is absent.
                            obj.setStatus(jsonObject.optString("status"));
                            if (objectData != null) {
                                // Each key missing inside data becomes an empty string; for
                                // example, data holding only a token "t" gives token "t", userId
                                // "" and userPhone "".
                                loginModel.setToken(objectData.optString("token"));
                                loginModel.setUserId(objectData.optString("userid"));
                                loginModel.setUserPhone(objectData.optString("user_phone"));
                            }
                        } catch (JSONException e) {
                            // Only the JSONObject constructor can throw here; the failure is
                            // reported as ErrorCode.JSONERROR, and the return skips onSuccess, so
                            // the listener receives one of the two calls, never both.
                            listener.onFailure(ErrorCode.JSONERROR);
                            e.printStackTrace();
                            return;
                        }
                        // Reached only after parsing succeeded, so data is set even when it holds
                        // only defaults.
                        obj.setData(loginModel);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable thirdLoginImg(String uid, String imgUrl, String type,
            CallBackListener<SimpleResponse> listener) {
        // The image URL and type are forwarded with the uid to HttpParamsUtil.thirdLoginImg.
        return x.http().post(HttpParamsUtil.thirdLoginImg(uid, imgUrl, type),
                new HttpCallback(listener, "保存用户头像") {
                    @Override
                    public void onResult(String result) {
                        // Inside onResult this local Type variable shadows the enclosing method's
                        // String parameter named type; that parameter is used only when building
                        // the request above.
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });

    }

    @Override
    public Callback.Cancelable getBindPhoneCode(String phone, CallBackListener<SimpleResponse> listener) {
        // Requests a code for binding a phone; the code is later passed to bindPhone together with
        // the same kind of phone string.
        return x.http().post(HttpParamsUtil.getBindPhoneCode(phone),
                new HttpCallback(listener, "获取绑定手机短信验证码") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable bindPhone(String phone, String code, CallBackListener<SimpleResponse> listener) {
        // Sends phone and code through HttpParamsUtil.bindPhone; the result is only a
        // SimpleResponse, so no updated user data comes back.
        return x.http().post(HttpParamsUtil.bindPhone(phone, code),
                new HttpCallback(listener, "绑定手机号") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable getChangePhoneCode(String phone, CallBackListener<SimpleResponse> listener) {
        // Requests a code for changing the phone, built by HttpParamsUtil.getChangePhoneCode.
        return x.http().post(HttpParamsUtil.getChangePhoneCode(phone),
                new HttpCallback(listener, "获取修改手机短信验证码") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable changePhone(String phone, String code, CallBackListener<SimpleResponse> listener) {
        // Pairs the new phone with its code in HttpParamsUtil.changePhone; like the other phone
        // calls, it returns only a SimpleResponse.
        return x.http().post(HttpParamsUtil.changePhone(phone, code),
                new HttpCallback(listener, "修改手机号") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable getTrainRecordList(String begin, String num,
            CallBackListener<ObjResponse<List<TrainRecordModel>>> listener) {
        // begin and num are passed through as strings, without being parsed or range-checked here.
        return x.http().post(HttpParamsUtil.getTrainList(begin, num),
                new HttpCallback(listener, "获取训练记录") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<ObjResponse<List<TrainRecordModel>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ObjResponse<List<TrainRecordModel>> obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable getMyCollection(String begin, String num,
            CallBackListener<ObjResponse<List<CollectionModel>>> listener) {
        // Uses the same begin and num string pair as the training list, built by
        // HttpParamsUtil.getCollectionList.
        return x.http().post(HttpParamsUtil.getCollectionList(begin, num),
                new HttpCallback(listener, "获取收藏列表") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<ObjResponse<List<CollectionModel>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ObjResponse<List<CollectionModel>> obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable getMyCaseList(String phone, String begin, String num,
            CallBackListener<ObjResponse<List<CaseModel>>> listener) {
        // Adds a phone string to the begin and num pair; all three go to
        // HttpParamsUtil.getCaseList unchanged.
        return x.http().post(HttpParamsUtil.getCaseList(phone, begin, num),
                new HttpCallback(listener, "获取病例列表") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<ObjResponse<List<CaseModel>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ObjResponse<List<CaseModel>> obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable getCaseDetail(String mrId, CallBackListener<ObjResponse<List<CaseModel>>> listener) {
        // The detail response for one mrId is still typed as a List of CaseModel, so the listener
        // reads the case from the list's elements.
        return x.http().post(HttpParamsUtil.getCaseDetail(mrId),
                new HttpCallback(listener, "获取病例详情") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<ObjResponse<List<CaseModel>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ObjResponse<List<CaseModel>> obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable getAboutInfo(CallBackListener<ObjResponse<List<AboutInfoModel>>> listener) {
        // No arguments; the response is deserialized into a List of AboutInfoModel.
        return x.http().post(HttpParamsUtil.getAbout(),
                new HttpCallback(listener, "获取关于等信息") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<ObjResponse<List<AboutInfoModel>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ObjResponse<List<AboutInfoModel>> obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable addCollection(String id, CallBackListener<SimpleResponse> listener) {
        // Adds the item with the given id; cancelCollection below takes the same kind of id.
        return x.http().post(HttpParamsUtil.addCollection(id),
                new HttpCallback(listener, "添加收藏") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable cancelCollection(String id, CallBackListener<SimpleResponse> listener) {
        // Mirrors addCollection with HttpParamsUtil.cancelCollection and returns only a
        // SimpleResponse.
        return x.http().post(HttpParamsUtil.cancelCollection(id),
                new HttpCallback(listener, "取消收藏") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        SimpleResponse obj = gson.fromJson(result, type);
                        listener.onSuccess(obj);
                    }
                });
    }

    @Override
    public Callback.Cancelable getPushMsg(CallBackListener<ObjResponse<List<PushMsgModel>>> listener) {
        // Fetches push messages with no arguments, parsed into a List of PushMsgModel.
        return x.http().post(HttpParamsUtil.getPushMsg(),
                new HttpCallback(listener, "获取推送消息") {
                    @Override
                    public void onResult(String result) {
                        Type type = new TypeToken<ObjResponse<List<PushMsgModel>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ObjResponse<List<PushMsgModel>> obj = gson.fromJson(result, type);
                        // As with the other Gson-based methods, a null parse result from an empty
                        // body reaches the listener here unchanged.
                        listener.onSuccess(obj);
                    }
                });
    }
}
