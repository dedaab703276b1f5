/*
 * Holds four text values as plain String fields with a getter and setter each. Nothing is
 * validated or derived, and each getter returns null until its setter has run.
 */
package com.garledor.optvision.model;

public class AboutInfoModel {
	private String cc_id;
	private String about_opt;
	private String legal_notice;
	private String shop_add;
	public String getCc_id() {
		return cc_id;
	}
	public void setCc_id(String cc_id) {
		this.cc_id = cc_id;
	}
	public String getAbout_opt() {
		return about_opt;
	}
	public void setAbout_opt(String about_opt) {
		this.about_opt = about_opt;
	}
	public String getLegal_notice() {
		return legal_notice;
	}
	public void setLegal_notice(String legal_notice) {
		this.legal_notice = legal_notice;
	}
	public String getShop_add() {
		return shop_add;
	}
	public void setShop_add(String shop_add) {
		this.shop_add = shop_add;
	}
	
}
