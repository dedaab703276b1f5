package com.garledor.optvision.model;

/**
 * One shop of User/Index/getShopList. shop_head_pic is a picture URL and may be missing.
 */
public class ShopModel {
    private String shop_name;
    private String shop_address;
    private String shop_mobile;
    private String shop_head_pic;

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public String getShop_head_pic() {
        return shop_head_pic;
    }
}
