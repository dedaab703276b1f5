/*
 * Holds one slide set as an id, a user id and four picture strings in fixed slots, each with a
 * getter and setter. There is no list, so the slot count is fixed by the fields. A caller must
 * read the four getters in turn, and any slot never set returns null.
 */
package com.garledor.optvision.model;

public class SlideImgModel {
	private String slide_id;
	private String user_id;
	private String slide_pic1;
	private String slide_pic2;
	private String slide_pic3;
	private String slide_pic4;

	public String getSlide_id() {
		return slide_id;
	}

	public void setSlide_id(String slide_id) {
		this.slide_id = slide_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSlide_pic1() {
		return slide_pic1;
	}

	public void setSlide_pic1(String slide_pic1) {
		this.slide_pic1 = slide_pic1;
	}

	public String getSlide_pic2() {
		return slide_pic2;
	}

	public void setSlide_pic2(String slide_pic2) {
		this.slide_pic2 = slide_pic2;
	}

	public String getSlide_pic3() {
		return slide_pic3;
	}

	public void setSlide_pic3(String slide_pic3) {
		this.slide_pic3 = slide_pic3;
	}

	public String getSlide_pic4() {
		return slide_pic4;
	}

	public void setSlide_pic4(String slide_pic4) {
		this.slide_pic4 = slide_pic4;
	}

}
