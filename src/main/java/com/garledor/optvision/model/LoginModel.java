package com.garledor.optvision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The login answer of User/Login/login and thirdLogin. SharePreferenceUtil keeps it as Gson JSON,
 * so the stored text uses the same keys as the server: token, userid, user_phone.
 */
public class LoginModel implements Serializable {
    private String token;
    @SerializedName("userid")
    private String userId;
    /**
     * Empty (or the text "null") while a third-party account has no bound phone.
     */
    @SerializedName("user_phone")
    private String userPhone;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
