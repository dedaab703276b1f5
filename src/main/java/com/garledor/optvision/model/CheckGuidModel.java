/*
 * Describes one check step: an int type code, a title string and an ordered list of Guid entries.
 * Each entry pairs top and bottom text with an int image id and an int display mode. The five
 * constants give the type codes; checkType starts at 0, which matches none of them until it is
 * set.
 */
package com.garledor.optvision.model;

import java.util.List;

public class CheckGuidModel {
public static final int CHECK_SE_JUE =1;
public static final int CHECK_SAN_GUANG = 2;
public static final int CHECK_ZHONG_YANG = 3;
public static final int CHECK_SHI_YING_DU =4;
public static final int CHECK_SHI_LI_BIAO =5;
	
	
	
	private int checkType;
	private String check;
	private List<Guid> guid;
	public int getCheckType() {
		return checkType;
	}
	public void setCheckType(int checkType) {
		this.checkType = checkType;
	}
	public String getCheck() {
		return check;
	}
	public void setCheck(String check) {
		this.check = check;
	}
	public List<Guid> getGuid() {
		return guid;
	}
	public void setGuid(List<Guid> guid) {
		this.guid = guid;
	}
	/**
	 * Guid is static, so entries can be built without a CheckGuidModel instance. Its showType and
	 * topImgId default to 0 when unset, and guid stays null until a list is set.
	 */
	public static class Guid{
		private String topText;
		private String bottomText;
		private int topImgId;
		private int showType;
		
		public int getShowType() {
			return showType;
		}
		public void setShowType(int showType) {
			this.showType = showType;
		}
		public String getBottomText() {
			return bottomText;
		}
		public void setBottomText(String bottomText) {
			this.bottomText = bottomText;
		}
		public int getTopImgId() {
			return topImgId;
		}
		public void setTopImgId(int topImgId) {
			this.topImgId = topImgId;
		}
		public String getTopText() {
			return topText;
		}
		public void setTopText(String topText) {
			this.topText = topText;
		}
		
		
	}
	
}
