package com.garledor.optvision.model;

import com.google.gson.annotations.SerializedName;

/**
 * The profile of User/User/getUserInfo, and the values HttpParamsUtil.setUserInfo posts under the
 * same names. head_pic is the URL of the head picture.
 */
public class UserInfoModel {
    @SerializedName("user_name")
    private String userName;
    @SerializedName("head_pic")
    private String headPic;
    private String sex;
    @SerializedName("birth_date")
    private String birthDate;
    private String city;
    private String description;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
