/*
 * Turns raw server replies from the user API into success or failure callbacks for account,
 * profile, phone-binding, feedback, collection, record, case, about and push-message requests.
 * Most public methods pass their arguments to a matching method on the UserApi singleton and wrap
 * the caller's listener in an anonymous CallBackListener. When a reply arrives, the wrapper
 * switches on its string status: "1" hands over a payload (the whole response, its unwrapped data,
 * or the first element of a list), and other codes become an ErrorCode. Transport failures that
 * UserApi reports through onFailure pass through unchanged. The only shared state is the lazily
 * created single instance.
 */
package com.garledor.optvision.action.impl;

import com.garledor.optvision.action.IUserAction;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.ObjResponse;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.api.impl.UserApi;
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
 * Holds no per-request state. Each call builds its own wrapper around the caller's listener, so
 * several requests can be in flight at once without sharing anything but the singleton.
 */
public class UserAction implements IUserAction {

	/**
	 * Set on the first call to getInstance and reused after that. Nothing in this class resets it.
	 */
	private static UserAction instance;

	/**
	 * Creates the instance on first use and returns the same object on every later call. The null
	 * check and the assignment are not synchronized.
	 */
	public static UserAction getInstance() {
		if (instance == null)
			instance = new UserAction();
		return instance;
	}

	@Override
	public void getRegisterCode(String phone,
			final CallBackListener<SimpleResponse> listener) {
		// Callers get either onSuccess with the raw SimpleResponse or onFailure with a message.
		// Only the "1" status counts as success.
		UserApi.getInstance().getRegisterCode(phone,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						// Status codes are local to each endpoint. Here "-5" means the code was
						// sent too often, while register reads "-5" as no code requested and login
						// reads it as a wrong password. Copying a case from one method to another
						// can therefore show the wrong message. A null status would throw
						// NullPointerException from this string switch.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						// Each negative status becomes ErrorCode.getUNKNOWN with a user-facing
						// Chinese message, for example "-4" becomes "phone number already
						// registered". Any status not listed falls to default.
						case "-5":
							listener.onFailure(ErrorCode.getUNKNOWN("发送过于频繁"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号已注册"));
							break;
						case "-3":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式错误"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取验证码失败，未知错误"));
							break;
						}
					}

					// Network or parsing failures reported by UserApi already carry an ErrorCode,
					// so they are forwarded as they are and not turned into a message.
					@Override
					public void onFailure(ErrorCode code) {
						listener.onFailure(code);
					}

				});
	}

	@Override
	public void register(String phone, String psw, String code,
			final CallBackListener<SimpleResponse> listener) {
		UserApi.getInstance().register(phone, psw, code,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						// Registration uses codes "-3" to "-7". "-6" and "-7" report an expired or
						// wrong verification code, and "-5" means no code was requested for this
						// phone.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						case "-7":
							listener.onFailure(ErrorCode.getUNKNOWN("验证码错误"));
							break;
						case "-6":
							listener.onFailure(ErrorCode.getUNKNOWN("验证码已过期"));
							break;
						case "-5":
							listener.onFailure(ErrorCode.getUNKNOWN("未获取验证码"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号已注册"));
							break;
						case "-3":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式错误"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("注册失败，未知错误"));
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
	public void login(String phone, String psw,
			final CallBackListener<LoginModel> listener) {
		// Unlike the SimpleResponse methods, this unwraps ObjResponse and gives the listener only
		// the LoginModel from getData(). The payload is not checked for null before it is passed
		// on.
		UserApi.getInstance().login(phone, psw,
				new CallBackListener<ObjResponse<LoginModel>>() {

					@Override
					public void onSuccess(ObjResponse<LoginModel> data) {
						// "-5" is a wrong password and "-4" an unknown user. Callers can tell them
						// apart only by the message text, because both use the same
						// ErrorCode.getUNKNOWN factory.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data.getData());
							break;
						case "-5":
							listener.onFailure(ErrorCode.getUNKNOWN("密码错误"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.getUNKNOWN("用户不存在"));
							break;
						case "-3":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式错误"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("登录失败，未知错误"));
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
	public void getResetCode(String phone,
			final CallBackListener<SimpleResponse> listener) {
		// Mirrors getRegisterCode, but "-4" here means the phone is not registered, the opposite
		// condition, because a reset needs an existing account.
		UserApi.getInstance().getResetCode(phone,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						case "-5":
							listener.onFailure(ErrorCode.getUNKNOWN("发送过于频繁"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号未注册"));
							break;
						case "-3":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式错误"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取验证码失败，未知错误"));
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
	public void resetPsw(String phone, String psw, String code,
			final CallBackListener<SimpleResponse> listener) {
		UserApi.getInstance().resetPsw(phone, psw, code,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						// Password reset uses the widest code range, "-3" to "-9". For example,
						// "-6" rejects a new password equal to the old one, and "-4" an empty
						// password.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						case "-9":
							listener.onFailure(ErrorCode.getUNKNOWN("验证码不正确"));
							break;
						case "-8":
							listener.onFailure(ErrorCode
									.getUNKNOWN("验证码已过期，请重新获取"));
							break;
						case "-7":
							listener.onFailure(ErrorCode.getUNKNOWN("未获取验证码"));
							break;
						case "-6":
							listener.onFailure(ErrorCode.getUNKNOWN("与原密码相同"));
							break;
						case "-5":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号未注册"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.getUNKNOWN("密码为空"));
							break;
						case "-3":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式错误"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("修改密码失败，未知错误"));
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
	public void setUserInfo(File head, UserInfoModel info,
			final CallBackListener<SimpleResponse> listener) {
		// The head file and the profile model go to UserApi in one call.
		UserApi.getInstance().setUserInfo(head, info,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						// Only "1" succeeds. Every other status collapses into one "save failed"
						// message, so the server's specific reason is not shown. A null status
						// throws NullPointerException from equals.
						if (data.getStatus().equals("1")) {
							listener.onSuccess(data);
						} else {
							listener.onFailure(ErrorCode.getUNKNOWN("保存信息失败"));
						}
					}

					@Override
					public void onFailure(ErrorCode code) {
						listener.onFailure(code);
					}
				});
	}

	@Override
	public void getUSerInfo(final CallBackListener<UserInfoModel> listener) {
		// The server sends the profile as a list, so the ObjResponse type argument is
		// List<UserInfoModel> while the caller's listener takes a single UserInfoModel.
		UserApi.getInstance().getUserInfo(
				new CallBackListener<ObjResponse<List<UserInfoModel>>>() {

					@Override
					public void onSuccess(ObjResponse<List<UserInfoModel>> data) {
						switch (data.getStatus()) {
						case "1":
							// The server wraps the profile in a list, and only element 0 reaches
							// the caller. A null or empty list is a failure.
							if (data.getData() != null && !data.getData().isEmpty())
								listener.onSuccess(data.getData().get(0));
							else
								listener.onFailure(ErrorCode.getUNKNOWN("获取用户信息失败"));
							break;
						// "-4" maps to the shared ErrorCode.TOKEN_ERROR constant rather than a
						// message. This lets callers detect an expired login by identity.
						case "-4":
							listener.onFailure(ErrorCode.TOKEN_ERROR);
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取用户信息失败"));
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
	public void feedback(String title, String content, String phone,
			final CallBackListener<SimpleResponse> listener) {
		UserApi.getInstance().feedback(title, content, phone,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						// A phone number is sent along with the title and content. "-7" rejects
						// its format, and "-5" is a rate limit.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						case "-7":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式不正确"));
							break;
						case "-5":
							listener.onFailure(ErrorCode
									.getUNKNOWN("操作过于频繁，请稍后重试"));
							break;
						// This method, getUSerInfo, addCollection and cancelCollection report "-4"
						// as ErrorCode.TOKEN_ERROR. The list and detail methods below report it as
						// a generic message instead.
						case "-4":
							listener.onFailure(ErrorCode.TOKEN_ERROR);
							break;
						default:
							listener.onFailure(ErrorCode
									.getUNKNOWN("意见反馈失败，请稍后重试"));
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
	public void thirdLogin(String uid, String userName, String sex,
			String head_imgurl, String thirdType,
			final CallBackListener<LoginModel> listener) {
		// The external account's id, name, sex, avatar URL and type are forwarded as given. On
		// success the listener receives the LoginModel from getData(), as with login.
		UserApi.getInstance().thirdLogin(uid, userName, sex, head_imgurl,
				thirdType, new CallBackListener<ObjResponse<LoginModel>>() {

					@Override
					public void onSuccess(ObjResponse<LoginModel> data) {
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data.getData());
							break;
						// Status "0" gets its own retry message. Negative or unknown statuses
						// share the generic "login failed" text.
						case "0":
							listener.onFailure(ErrorCode.getUNKNOWN("登录异常 请稍后重试"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("登录失败"));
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
	public void thirdLoginImg(String uid, String head_imgurl,
			String thirdType, CallBackListener<SimpleResponse> listener) {
		// The caller's listener goes straight to UserApi with no wrapper. Any SimpleResponse,
		// whatever its status, reaches onSuccess, so the caller must check the status itself.
		UserApi.getInstance().thirdLoginImg(uid, head_imgurl, thirdType,
				listener);
	}

	// 获取验证码-更换手机号
	@Override
	public void getChangePhoneCode(String phone,
			final CallBackListener<SimpleResponse> listener) {
		UserApi.getInstance().getChangePhoneCode(phone,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						// The phone-change code endpoint uses "-6" to "-8", a different range from
						// registration. "-7" means the number is already bound.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						case "-8":
							listener.onFailure(ErrorCode.getUNKNOWN("发送过于频繁"));
							break;
						case "-7":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号已绑定"));
							break;
						case "-6":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式错误"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取验证码失败，未知错误"));
							break;
						}
					}

					@Override
					public void onFailure(ErrorCode code) {
						listener.onFailure(code);
					}
				});
	}

	// 更换手机号
	@Override
	public void changePhone(String phone, String code,
			final CallBackListener<SimpleResponse> listener) {
		UserApi.getInstance().changePhone(phone, code,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						// Changing the phone reports code problems as "-9" to "-11", and "-7" also
						// maps to the wrong-code message. Keep these codes in step with bindPhone,
						// which uses the same table.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						case "-11":
							listener.onFailure(ErrorCode.getUNKNOWN("验证码不正确"));
							break;
						case "-10":
							listener.onFailure(ErrorCode
									.getUNKNOWN("验证码已过期，请重新获取"));
							break;
						case "-9":
							listener.onFailure(ErrorCode.getUNKNOWN("未获取验证码"));
							break;
						case "-8":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号已绑定"));
							break;
						case "-7":
							listener.onFailure(ErrorCode.getUNKNOWN("验证码不正确"));
							break;
						case "-6":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式错误"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取验证码失败，未知错误"));
							break;
						}
					}

					@Override
					public void onFailure(ErrorCode code) {
						listener.onFailure(code);
					}
				});
	}

	// 获取验证码-绑定手机号
	@Override
	public void getBindPhoneCode(String phone,
			final CallBackListener<SimpleResponse> listener) {
		UserApi.getInstance().getBindPhoneCode(phone,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						// Same status table as getChangePhoneCode.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						case "-8":
							listener.onFailure(ErrorCode.getUNKNOWN("发送过于频繁"));
							break;
						case "-7":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号已绑定"));
							break;
						case "-6":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式错误"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取验证码失败，未知错误"));
							break;
						}
					}

					@Override
					public void onFailure(ErrorCode code) {
						listener.onFailure(code);
					}
				});
	}

	// 绑定手机号
	@Override
	public void bindPhone(String phone, String code,
			final CallBackListener<SimpleResponse> listener) {
		UserApi.getInstance().bindPhone(phone, code,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						// Same status table as changePhone, including its default message.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						case "-11":
							listener.onFailure(ErrorCode.getUNKNOWN("验证码不正确"));
							break;
						case "-10":
							listener.onFailure(ErrorCode
									.getUNKNOWN("验证码已过期，请重新获取"));
							break;
						case "-9":
							listener.onFailure(ErrorCode.getUNKNOWN("未获取验证码"));
							break;
						case "-8":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号已绑定"));
							break;
						case "-7":
							listener.onFailure(ErrorCode.getUNKNOWN("验证码不正确"));
							break;
						case "-6":
							listener.onFailure(ErrorCode.getUNKNOWN("手机号格式错误"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取验证码失败，未知错误"));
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
	public void getTrainRecord(int begin, int num,
			final CallBackListener<List<TrainRecordModel>> listener) {
		// The int paging arguments are sent as decimal strings. For example, begin 20 and num 10
		// go to the server as "20" and "10".
		UserApi.getInstance().getTrainRecordList(String.valueOf(begin),
				String.valueOf(num),
				new CallBackListener<ObjResponse<List<TrainRecordModel>>>() {
					@Override
					public void onSuccess(ObjResponse<List<TrainRecordModel>> data) {
						// On "1" the list from getData() is passed on unchecked.
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data.getData());
							break;
						// Status "0" is treated as "no data yet" and sent to onFailure, so an
						// empty result reaches the UI as an error message, not as an empty list.
						case "0":
							listener.onFailure(ErrorCode.getUNKNOWN("暂无数据"));
							break;
						// Here "-4" becomes a plain message about expired login details, not
						// ErrorCode.TOKEN_ERROR. A caller that checks for TOKEN_ERROR will not see
						// it from this method.
						case "-4":
							listener.onFailure(ErrorCode.getUNKNOWN("登录信息过期"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取训练记录失败"));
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
	public void getCollection(int begin, int num,
			final CallBackListener<List<CollectionModel>> listener) {
		// Same paging conversion and status handling as getTrainRecord, reading the user's
		// collection list instead.
		UserApi.getInstance().getMyCollection(String.valueOf(begin),
				String.valueOf(num),
				new CallBackListener<ObjResponse<List<CollectionModel>>>() {
					@Override
					public void onSuccess(ObjResponse<List<CollectionModel>> data) {
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data.getData());
							break;
						case "0":
							listener.onFailure(ErrorCode.getUNKNOWN("暂无数据"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.getUNKNOWN("登录信息过期"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取收藏列表失败"));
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
	public void getCaseList(String phone, int begin, int num,
			final CallBackListener<List<CaseModel>> listener) {
		// Sends the phone number as well as the paging strings. Status handling matches
		// getTrainRecord and getCollection.
		UserApi.getInstance().getMyCaseList(phone, String.valueOf(begin),
				String.valueOf(num),
				new CallBackListener<ObjResponse<List<CaseModel>>>() {
					@Override
					public void onSuccess(ObjResponse<List<CaseModel>> data) {
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data.getData());
							break;
						case "0":
							listener.onFailure(ErrorCode.getUNKNOWN("暂无数据"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.getUNKNOWN("登录信息过期"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取病例列表失败"));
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
	public void getCaseDetail(String id,
			final CallBackListener<CaseModel> listener) {
		// The detail comes back as a list, and only its first element reaches the caller as a
		// single CaseModel.
		UserApi.getInstance().getCaseDetail(id,
				new CallBackListener<ObjResponse<List<CaseModel>>>() {
					@Override
					public void onSuccess(ObjResponse<List<CaseModel>> data) {
						switch (data.getStatus()) {
						case "1":
							// A success status with a null or empty list gets the same "no data"
							// failure as status "0". This keeps get(0) from running on it.
							if (data.getData() != null && !data.getData().isEmpty())
								listener.onSuccess(data.getData().get(0));
							else
								listener.onFailure(ErrorCode.getUNKNOWN("暂无数据"));
							break;
						// Status "0", and a "1" reply with an empty list, give the same "no data"
						// failure, so the caller cannot tell them apart.
						case "0":
							listener.onFailure(ErrorCode.getUNKNOWN("暂无数据"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.getUNKNOWN("登录信息过期"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取病例详情失败"));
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
	public void getAboutInfo(final CallBackListener<AboutInfoModel> listener) {
		// Like getCaseDetail, this takes element 0 of a list reply. There is no "-4" case, so a
		// token status falls to the default message.
		UserApi.getInstance().getAboutInfo(
				new CallBackListener<ObjResponse<List<AboutInfoModel>>>() {
					@Override
					public void onSuccess(ObjResponse<List<AboutInfoModel>> data) {
						// A null or empty list under "1" is reported with the same "no data"
						// message as status "0".
						switch (data.getStatus()) {
						case "1":
							if (data.getData() != null && !data.getData().isEmpty())
								listener.onSuccess(data.getData().get(0));
							else
								listener.onFailure(ErrorCode.getUNKNOWN("暂无数据"));
							break;
						case "0":
							listener.onFailure(ErrorCode.getUNKNOWN("暂无数据"));
							break;
						default:
							listener.onFailure(ErrorCode.getUNKNOWN("获取关于信息失败"));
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
	public void addCollection(String id,
			final CallBackListener<SimpleResponse> listener) {
		// The item id goes to UserApi. "-7" means the item is already collected, so adding it
		// twice fails rather than succeeding quietly.
		UserApi.getInstance().addCollection(id,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						// The duplicate check is made by the server. The client only turns its
						// "-7" into a message.
						case "-7":
							listener.onFailure(ErrorCode.getUNKNOWN("已收藏过该课程"));
							break;
						case "-6":
							listener.onFailure(ErrorCode
									.getUNKNOWN("操作过于频繁，请稍后重试"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.TOKEN_ERROR);
							break;
						default:
							listener.onFailure(ErrorCode
									.getUNKNOWN("添加收藏失败，请重试"));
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
	public void cancelCollection(String id,
			final CallBackListener<SimpleResponse> listener) {
		// Mirrors addCollection. Here "-7" means the item was not collected, so cancelling twice
		// reports a failure.
		UserApi.getInstance().cancelCollection(id,
				new CallBackListener<SimpleResponse>() {

					@Override
					public void onSuccess(SimpleResponse data) {
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data);
							break;
						case "-7":
							listener.onFailure(ErrorCode.getUNKNOWN("未收藏"));
							break;
						case "-6":
							listener.onFailure(ErrorCode
									.getUNKNOWN("操作过于频繁，请稍后重试"));
							break;
						case "-4":
							listener.onFailure(ErrorCode.TOKEN_ERROR);
							break;
						default:
							listener.onFailure(ErrorCode
									.getUNKNOWN("取消收藏失败，请重试"));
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
	public void getPushMsg(final CallBackListener<List<PushMsgModel>> listener) {
		// Unlike the other list methods, this one treats both "1" and "0" as success.
		UserApi.getInstance().getPushMsg(
				new CallBackListener<ObjResponse<List<PushMsgModel>>>() {

					@Override
					public void onSuccess(ObjResponse<List<PushMsgModel>> data) {
						switch (data.getStatus()) {
						case "1":
							listener.onSuccess(data.getData());
							break;
						// Status "0" still calls onSuccess with getData() as it came from the
						// server, without a null check, so listeners should handle an empty or
						// missing list.
						case "0":
							listener.onSuccess(data.getData());
							break;
						// "-1" is reported as a busy-system message. Any other status uses the
						// default text.
						case "-1":
							listener.onFailure(ErrorCode
									.getUNKNOWN("系统繁忙，请稍后重试"));
							break;
						default:
							listener.onFailure(ErrorCode
									.getUNKNOWN("获取验证码失败，未知错误"));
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
