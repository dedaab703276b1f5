/*
 * Lists the error kinds the app reports, each with a numeric code and a message for the user, and
 * maps codes back to constants.
 */
package com.garledor.optvision.api;

public enum ErrorCode {
    JSONERROR(100001, "JSON解析异常"),
    INTERNETERROR(100002, "网络已断开，请检查网络设置。"),
    CONNECTERROR(100003, "网络不给力，请稍后重试。"),
    CANCEL(100004, "网络访问被取消。"),
    UNKNOWN(200000, ""),
    EMPTY_PARAM(100005, "请输入完整信息"),
    PWD_NOT_SAME(100006, "密码不一致"),
    TOKEN_ERROR(10,"登陆信息过期，请重新登陆"),
    ERROR_PARAM(100007,"请输入正确的信息"),
    ERROR_PHOTO(100008,"请选取或拍摄正确的照片");
    public final int value;
    /**
     * msg is not final because getUNKNOWN rewrites the message of the single shared UNKNOWN
     * constant.
     */
    public   String msg;

    ErrorCode(int value, String msg) {
        this.value = value;
        this.msg = msg;
    }

    /**
     * Overloads the enum's built-in valueOf(String). For example, 10 gives TOKEN_ERROR, while 42,
     * and also UNKNOWN's own code 200000, fall to the default and return UNKNOWN with its message
     * set to the unknown-error text.
     */
    public static ErrorCode valueOf(int value) {
        switch (value) {
            case 100001:
                return ErrorCode.JSONERROR;
            case 100002:
                return ErrorCode.INTERNETERROR;
            case 100003:
                return ErrorCode.CONNECTERROR;
            case 100004:
                return ErrorCode.CANCEL;

            case 100005:
                return ErrorCode.EMPTY_PARAM;
            case 100006:
                return ErrorCode.PWD_NOT_SAME;
            case 10:
                return ErrorCode.TOKEN_ERROR;

            case 100007:
                return ErrorCode.ERROR_PARAM;
            case 100008:
                return ErrorCode.ERROR_PHOTO;
            default:
                return ErrorCode.getUNKNOWN("未知错误");
        }
    }

    public static ErrorCode getUNKNOWN(String msg) {
        UNKNOWN.msg = msg;
        return UNKNOWN;
    }
}
