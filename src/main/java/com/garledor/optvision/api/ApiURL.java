/*
 * Holds the server's request URLs as string constants. Each service URL joins SERVER_HOST, the
 * COMMON path to service.php and a path of module, controller and action, so LOGIN becomes
 * SERVER_HOST followed by /opt/service.php/User/Login/login. The H5 page URLs go to index.php
 * instead and pick the page with g, m and a query parameters. All values are fixed when the class
 * is first loaded.
 */
package com.garledor.optvision.api;

/**
 * SERVER_HOST reads the optvision.server system property once, during class initialization, and
 * every other constant is built from it. Setting the property after this class has loaded changes
 * none of the URLs, and without the property the built-in default host is used. System.getProperty
 * is not a constant expression, so none of these fields are compile-time constants: other classes
 * read them at run time instead of inlining them.
 */
public class ApiURL {
    //服务器地址
    // The system property optvision.server points it at another server (the tests and the start).
    public static final String SERVER_HOST = System.getProperty("optvision.server", "https://203.0.113.10");
    //公共路径
    public static final String COMMON = SERVER_HOST + "/opt/service.php";
    //获取用户信息
    public static final String GET_USER_INFO = COMMON + "/User/User/getUserInfo";
    //设置用户信息
    public static final String SET_USER_INFO = COMMON + "/User/User/updUserInfo";
    //登录
    public static final String LOGIN = COMMON + "/User/Login/login";
    //第三方登录
    public static final String THIRD_LOGIN = COMMON + "/User/Login/thirdLogin";
    //下载第三方用户头像
    public static final String THIRD_LOGIN_IMG = COMMON + "/User/Login/downThirdLoginImg";
    //注册
    public static final String REGISTER = COMMON + "/User/Login/register";
    //注册验证码
    public static final String GET_REGISTER_CODE = COMMON + "/User/Login/getRegisterCode";
    //重置密码
    public static final String RESET_PSW = COMMON + "/User/Login/changePass";
    //重置密码验证码
    public static final String GET_RESET_CODE = COMMON + "/User/Login/getResetCode";
    //用户自测
    public static final String SELF_TEST = COMMON + "/User/Index/userSelfTest";
    //关于我们,服务协议
    public static final String URL_H5_ABOUT = SERVER_HOST + "/opt/index.php?g=Other&m=OtherH5&a=AboutH5";
    /**
     * Like URL_H5_ABOUT, this page URL is built on SERVER_HOST directly rather than on COMMON,
     * because index.php pages are chosen by query parameters instead of path segments.
     */
    public static final String URL_H5_LAW = SERVER_HOST + "/opt/index.php?g=Other&m=OtherH5&a=AboutH5";
    //搜索
    public static final String SEARCH_VIDEO = COMMON + "/User/Index/searchVideoList";
    //首页视频列表
    public static final String INDEX_VIDEO_LIST = COMMON + "/User/Index/getIndexVideoList";
    //查询热门视频
    public static final String GET_HOT_VIDEO_LIST = COMMON + "/User/VedioTrain/getHotVideoList";
    //查询推荐视频
    public static final String GET_RECOMMEND_VIDEO_LIST = COMMON + "/User/VedioTrain/getRecommendVideoList";
    //查询推荐相关视频
    public static final String GET_RELATE_VIDEO_LIST = COMMON + "/User/VedioTrain/getRelatedRecommendVideoList";
    //查询分类视频
    public static final String GET_KIND_VIDEO_LIST = COMMON + "/User/VedioTrain/getKindVideoList";
    //签到
    public static final String SING_IN = COMMON + "/User/Index/userSignIn";
    //我的病历详情
    public static final String GET_MEDICAL_DETAIL = COMMON + "/User/User/getMyMedicalDetail";
    //绑定手机
    public static final String BIND_PHONE = COMMON + "/User/User/changeUserPhone";
    //修改手机
    public static final String CHANGE_PNONE = COMMON + "/User/User/changeUserPhone";
    //意见反馈
    public static final String FEEDBACK = COMMON + "/User/User/adviceFeedback";
    //关于
    public static final String ABOUT = COMMON + "/User/Msg/getContentChange";
    //获取训练记录
    public static final String GET_TRAIN_LIST = COMMON + "/User/User/getTrainList";
    //获取我的训练计划
    public static final String GET_MY_COURSE_LIST = COMMON + "/User/VedioTrain/getMyCourseList";
    //获取绑定验证码
    public static final String GET_BIND_PHONE_CODE = COMMON + "/User/User/getBindUserPhoneCode";
    //获取修改的验证码
    public static final String GET_CHANGE_PHONE_CODE = COMMON + "/User/User/getChangeUserPhoneCode";
    //我的病历列表
    public static final String GET_MY_MEDICAL_LIST = COMMON + "/User/User/getMyMedicalList";
    //推送消息
    public static final String PUSH_MSG = COMMON + "/User/Msg/getPushMsg";
    //获取商城分类列表
    public static final String GET_SHOP_LIST = COMMON + "/User/Index/getShopList";
    //添加视频到我的计划
    public static final String ADD_TO_PLAN = COMMON + "/User/VedioTrain/addVideoToMyPlan";
    //获取视频播放列表
    public static final String VIDEO_PLAY_LIST = COMMON + "/User/VedioTrain/getVideoPlayList";
    //滚动图片
    public static final String INDEX_SLIDE = COMMON + "/User/Index/getIndexSlideList";
    //视频训练开始
    public static final String VIDEO_TRAIN = COMMON + "/User/User/addVideoTrainInfo";
    //视频训练结束
    public static final String VIDEO_TRAIN_END = COMMON + "/User/User/recordTrainEndTime";
    //添加收藏
    public static final String ADD_COLLECTION = COMMON + "/User/User/addCollectInfo";
    //取消收藏
    public static final String CANCEL_COLLECTION = COMMON + "/User/User/cancelCollectInfo";
    //获取收藏列表
    public static final String GET_COLLECTION_LIST = COMMON + "/User/User/getCollectList";
    //弱视训练
    public static final String WEAK_TRAIN = COMMON + "/User/weakTrain/userWeakTrain";
}
