/*
 * Carries one case record as a flat set of String fields, one per value, each with a plain getter
 * and setter. Nothing here parses, validates, converts or cross-checks values: numbers, times and
 * measurements all stay as text exactly as given, and every field is null until its setter runs.
 * Fields are laid out in groups marked by the inline comments. The accessors mostly follow that
 * order, but a few are placed elsewhere, so search by name rather than by position.
 */
package com.garledor.optvision.model;

public class CaseModel {
	
	/**
	 * The id fields mr_id, user_id and shop_id are text. Records must be compared with equals
	 * rather than by number, and in string order "10" sorts before "9".
	 */
	private String mr_id;
	private String user_id;
	/**
	 * No format is enforced on record_time: whatever text the setter receives is what the getter
	 * returns. Sorting or date arithmetic needs the caller to parse it first.
	 */
	private String record_time;
	private String shop_id;
	private String user_name;
	/**
	 * user_age is text, not a number. Null, an empty string or a non-numeric value all pass
	 * through unchanged, so code doing arithmetic on it must handle those cases itself.
	 */
	private String user_age;
	/**
	 * user_sex is free text with no allowed set of values defined here, so code that branches on
	 * it must agree on the spelling with whatever writes it.
	 */
	private String user_sex;
	/**
	 * Keeping user_phone as a String preserves leading zeros and symbols that a numeric type would
	 * drop.
	 */
	private String user_phone;
	private String user_profession;
	private String user_family_history;
	
	/**
	 * Fields with paired _od and _os suffixes hold two independent values. Setting one never
	 * touches its partner, so a form that edits both must call both setters.
	 */
	private String weak_sight;
	private String user_wear_time;//戴镜史
	private String before_glasses_od;//验光及验光结果 初戴镜
	private String before_glasses_os;
	/**
	 * before_glasses_pd has no _od or _os partner, so this group stores a single value for it
	 * beside the paired fields.
	 */
	private String before_glasses_pd;
	private String before_pupil_od;
	private String before_pupil_os;
	
	/**
	 * eye_main and cover_test are single values. The eye_ fields after them come as before, behind
	 * and press pairs with one field per suffix.
	 */
	private String eye_main;//眼位检查 主导眼
	private String cover_test;
	private String eye_before_od;
	private String eye_before_os;
	private String eye_behind_od;
	private String eye_behind_os;
	private String eye_press_od;
	private String eye_press_os;//眼压
	private String curvity_od;
	private String curvity_os;//角膜曲率
	private String retinoscopy_od;
	private String retinoscopy_os;
	/**
	 * The balance values are four separate fields, two per suffix numbered 1 and 2. Which number
	 * holds which reading is fixed only by the inline comment after balance_os2, so keep that
	 * numbering when adding or reading them.
	 */
	private String balance_od1;
	private String balance_od2;
	private String balance_os1;
	private String balance_os2;//球镜  柱镜
	/**
	 * add has no suffix and holds a single value. Bean tools see it as the property "add" through
	 * getAdd and setAdd.
	 */
	private String add;
	
	/**
	 * worth4_dot, stereo_vision and aniseikonia are single text values with no suffix pair, read
	 * and written independently.
	 */
	private String worth4_dot;//双眼视觉检查
	private String stereo_vision;
	private String aniseikonia;
	/**
	 * far_eye and near_eye each head a block of six numbered values, bi1 to bi3 and bo1 to bo3.
	 * The numbered fields are independent, so a fourth reading in either direction would need a
	 * new field plus its accessors.
	 */
	private String far_eye;//远调检查	隐基准左调 隐基准右调
	private String farbey_bi1;
	private String farbey_bi2;
	private String farbey_bi3;
	private String farbey_bo1;
	private String farbey_bo2;
	private String farbey_bo3;
	private String near_eye;//近调体检查	隐基准左调 隐基准右调
	private String nearbey_bi1;
	private String nearbey_bi2;
	private String nearbey_bi3;
	private String nearbey_bo1;
	private String nearbey_bo2;
	private String nearbey_bo3;
	
	/**
	 * corneal_od and corneal_os are declared together here, but the getter and setter for
	 * corneal_os sit near the end of the class, after the axis accessors.
	 */
	private String corneal_od;//角膜镜
	private String corneal_os;
	/**
	 * cm_addd through pra are single values with no suffix. Like every other field they are raw
	 * text, and an unset one reads as null rather than as an empty string.
	 */
	private String cm_addd;
	private String cm_subd;
	private String aca;
	private String npc;
	private String titmus;
	private String nra;
	private String bcc;
	private String pra;
	/**
	 * The amp group adds an _ou value beside _od and _os. The three are stored separately: nothing
	 * here derives _ou from the other two or checks that they agree.
	 */
	private String amp_od;//调节反应的检查 左 右 双
	private String amp_os;
	private String amp_ou;
	/**
	 * Each flipper suffix has a base value and a separate _pm value, giving three pairs. Each half
	 * has its own accessors, so a caller that edits one half leaves the other as it was.
	 */
	private String flipper_od;//基准对调的检查 远用 右  左  双眼
	private String flipper_od_pm;
	private String flipper_os;
	private String flipper_os_pm;
	private String flipper_ou;
	private String flipper_ou_pm;
	
	private String axis_od;//单眼调节力
	private String axis_os;
	/**
	 * ametropy and adjust close the measured data as single text values with no suffix split.
	 */
	private String ametropy;//屈光不正
	private String adjust;//调节
	/**
	 * The real_name accessors appear before the field they use. Java lets a method refer to a
	 * field declared further down, so moving either one does not change behaviour.
	 */
	public String getReal_name() {
		return real_name;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	/**
	 * real_name sits apart from user_name. The two are stored independently, and nothing here
	 * keeps them in step or falls back from one to the other.
	 */
	private String real_name;
	public String getMr_id() {
		return mr_id;
	}
	public void setMr_id(String mr_id) {
		this.mr_id = mr_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getRecord_time() {
		return record_time;
	}
	public void setRecord_time(String record_time) {
		this.record_time = record_time;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_age() {
		return user_age;
	}
	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}
	public String getUser_sex() {
		return user_sex;
	}
	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}
	public String getUser_phone() {
		return user_phone;
	}
	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}
	public String getUser_profession() {
		return user_profession;
	}
	public void setUser_profession(String user_profession) {
		this.user_profession = user_profession;
	}
	public String getUser_family_history() {
		return user_family_history;
	}
	public void setUser_family_history(String user_family_history) {
		this.user_family_history = user_family_history;
	}
	public String getWeak_sight() {
		return weak_sight;
	}
	public void setWeak_sight(String weak_sight) {
		this.weak_sight = weak_sight;
	}
	public String getUser_wear_time() {
		return user_wear_time;
	}
	public void setUser_wear_time(String user_wear_time) {
		this.user_wear_time = user_wear_time;
	}
	public String getBefore_glasses_od() {
		return before_glasses_od;
	}
	public void setBefore_glasses_od(String before_glasses_od) {
		this.before_glasses_od = before_glasses_od;
	}
	public String getBefore_glasses_os() {
		return before_glasses_os;
	}
	public void setBefore_glasses_os(String before_glasses_os) {
		this.before_glasses_os = before_glasses_os;
	}
	public String getBefore_glasses_pd() {
		return before_glasses_pd;
	}
	public void setBefore_glasses_pd(String before_glasses_pd) {
		this.before_glasses_pd = before_glasses_pd;
	}
	public String getBefore_pupil_od() {
		return before_pupil_od;
	}
	public void setBefore_pupil_od(String before_pupil_od) {
		this.before_pupil_od = before_pupil_od;
	}
	public String getBefore_pupil_os() {
		return before_pupil_os;
	}
	public void setBefore_pupil_os(String before_pupil_os) {
		this.before_pupil_os = before_pupil_os;
	}
	public String getEye_main() {
		return eye_main;
	}
	public void setEye_main(String eye_main) {
		this.eye_main = eye_main;
	}
	public String getCover_test() {
		return cover_test;
	}
	public void setCover_test(String cover_test) {
		this.cover_test = cover_test;
	}
	public String getEye_before_od() {
		return eye_before_od;
	}
	public void setEye_before_od(String eye_before_od) {
		this.eye_before_od = eye_before_od;
	}
	public String getEye_before_os() {
		return eye_before_os;
	}
	public void setEye_before_os(String eye_before_os) {
		this.eye_before_os = eye_before_os;
	}
	public String getEye_behind_od() {
		return eye_behind_od;
	}
	public void setEye_behind_od(String eye_behind_od) {
		this.eye_behind_od = eye_behind_od;
	}
	public String getEye_behind_os() {
		return eye_behind_os;
	}
	public void setEye_behind_os(String eye_behind_os) {
		this.eye_behind_os = eye_behind_os;
	}
	public String getEye_press_od() {
		return eye_press_od;
	}
	public void setEye_press_od(String eye_press_od) {
		this.eye_press_od = eye_press_od;
	}
	public String getEye_press_os() {
		return eye_press_os;
	}
	public void setEye_press_os(String eye_press_os) {
		this.eye_press_os = eye_press_os;
	}
	public String getCurvity_od() {
		return curvity_od;
	}
	public void setCurvity_od(String curvity_od) {
		this.curvity_od = curvity_od;
	}
	public String getCurvity_os() {
		return curvity_os;
	}
	public void setCurvity_os(String curvity_os) {
		this.curvity_os = curvity_os;
	}
	public String getRetinoscopy_od() {
		return retinoscopy_od;
	}
	public void setRetinoscopy_od(String retinoscopy_od) {
		this.retinoscopy_od = retinoscopy_od;
	}
	public String getRetinoscopy_os() {
		return retinoscopy_os;
	}
	public void setRetinoscopy_os(String retinoscopy_os) {
		this.retinoscopy_os = retinoscopy_os;
	}
	public String getBalance_od1() {
		return balance_od1;
	}
	public void setBalance_od1(String balance_od1) {
		this.balance_od1 = balance_od1;
	}
	public String getBalance_od2() {
		return balance_od2;
	}
	public void setBalance_od2(String balance_od2) {
		this.balance_od2 = balance_od2;
	}
	public String getBalance_os1() {
		return balance_os1;
	}
	public void setBalance_os1(String balance_os1) {
		this.balance_os1 = balance_os1;
	}
	public String getBalance_os2() {
		return balance_os2;
	}
	public void setBalance_os2(String balance_os2) {
		this.balance_os2 = balance_os2;
	}
	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public String getWorth4_dot() {
		return worth4_dot;
	}
	public void setWorth4_dot(String worth4_dot) {
		this.worth4_dot = worth4_dot;
	}
	public String getStereo_vision() {
		return stereo_vision;
	}
	public void setStereo_vision(String stereo_vision) {
		this.stereo_vision = stereo_vision;
	}
	public String getAniseikonia() {
		return aniseikonia;
	}
	public void setAniseikonia(String aniseikonia) {
		this.aniseikonia = aniseikonia;
	}
	public String getFar_eye() {
		return far_eye;
	}
	public void setFar_eye(String far_eye) {
		this.far_eye = far_eye;
	}
	public String getFarbey_bi1() {
		return farbey_bi1;
	}
	public void setFarbey_bi1(String farbey_bi1) {
		this.farbey_bi1 = farbey_bi1;
	}
	public String getFarbey_bi2() {
		return farbey_bi2;
	}
	public void setFarbey_bi2(String farbey_bi2) {
		this.farbey_bi2 = farbey_bi2;
	}
	public String getFarbey_bi3() {
		return farbey_bi3;
	}
	public void setFarbey_bi3(String farbey_bi3) {
		this.farbey_bi3 = farbey_bi3;
	}
	public String getFarbey_bo1() {
		return farbey_bo1;
	}
	public void setFarbey_bo1(String farbey_bo1) {
		this.farbey_bo1 = farbey_bo1;
	}
	public String getFarbey_bo2() {
		return farbey_bo2;
	}
	public void setFarbey_bo2(String farbey_bo2) {
		this.farbey_bo2 = farbey_bo2;
	}
	public String getFarbey_bo3() {
		return farbey_bo3;
	}
	public void setFarbey_bo3(String farbey_bo3) {
		this.farbey_bo3 = farbey_bo3;
	}
	public String getNear_eye() {
		return near_eye;
	}
	public void setNear_eye(String near_eye) {
		this.near_eye = near_eye;
	}
	public String getNearbey_bi1() {
		return nearbey_bi1;
	}
	public void setNearbey_bi1(String nearbey_bi1) {
		this.nearbey_bi1 = nearbey_bi1;
	}
	public String getNearbey_bi2() {
		return nearbey_bi2;
	}
	public void setNearbey_bi2(String nearbey_bi2) {
		this.nearbey_bi2 = nearbey_bi2;
	}
	public String getNearbey_bi3() {
		return nearbey_bi3;
	}
	public void setNearbey_bi3(String nearbey_bi3) {
		this.nearbey_bi3 = nearbey_bi3;
	}
	public String getNearbey_bo1() {
		return nearbey_bo1;
	}
	public void setNearbey_bo1(String nearbey_bo1) {
		this.nearbey_bo1 = nearbey_bo1;
	}
	public String getNearbey_bo2() {
		return nearbey_bo2;
	}
	public void setNearbey_bo2(String nearbey_bo2) {
		this.nearbey_bo2 = nearbey_bo2;
	}
	public String getNearbey_bo3() {
		return nearbey_bo3;
	}
	public void setNearbey_bo3(String nearbey_bo3) {
		this.nearbey_bo3 = nearbey_bo3;
	}
	public String getCorneal_od() {
		return corneal_od;
	}
	public void setCorneal_od(String corneal_od) {
		this.corneal_od = corneal_od;
	}
	public String getCm_addd() {
		return cm_addd;
	}
	public void setCm_addd(String cm_addd) {
		this.cm_addd = cm_addd;
	}
	public String getCm_subd() {
		return cm_subd;
	}
	public void setCm_subd(String cm_subd) {
		this.cm_subd = cm_subd;
	}
	public String getAca() {
		return aca;
	}
	public void setAca(String aca) {
		this.aca = aca;
	}
	public String getNpc() {
		return npc;
	}
	public void setNpc(String npc) {
		this.npc = npc;
	}
	public String getTitmus() {
		return titmus;
	}
	public void setTitmus(String titmus) {
		this.titmus = titmus;
	}
	public String getNra() {
		return nra;
	}
	public void setNra(String nra) {
		this.nra = nra;
	}
	public String getBcc() {
		return bcc;
	}
	public void setBcc(String bcc) {
		this.bcc = bcc;
	}
	public String getPra() {
		return pra;
	}
	public void setPra(String pra) {
		this.pra = pra;
	}
	public String getAmp_od() {
		return amp_od;
	}
	public void setAmp_od(String amp_od) {
		this.amp_od = amp_od;
	}
	public String getAmp_os() {
		return amp_os;
	}
	public void setAmp_os(String amp_os) {
		this.amp_os = amp_os;
	}
	public String getAmp_ou() {
		return amp_ou;
	}
	public void setAmp_ou(String amp_ou) {
		this.amp_ou = amp_ou;
	}
	public String getFlipper_od() {
		return flipper_od;
	}
	public void setFlipper_od(String flipper_od) {
		this.flipper_od = flipper_od;
	}
	public String getFlipper_od_pm() {
		return flipper_od_pm;
	}
	public void setFlipper_od_pm(String flipper_od_pm) {
		this.flipper_od_pm = flipper_od_pm;
	}
	public String getFlipper_os() {
		return flipper_os;
	}
	public void setFlipper_os(String flipper_os) {
		this.flipper_os = flipper_os;
	}
	public String getFlipper_os_pm() {
		return flipper_os_pm;
	}
	public void setFlipper_os_pm(String flipper_os_pm) {
		this.flipper_os_pm = flipper_os_pm;
	}
	public String getFlipper_ou() {
		return flipper_ou;
	}
	public void setFlipper_ou(String flipper_ou) {
		this.flipper_ou = flipper_ou;
	}
	public String getFlipper_ou_pm() {
		return flipper_ou_pm;
	}
	public void setFlipper_ou_pm(String flipper_ou_pm) {
		this.flipper_ou_pm = flipper_ou_pm;
	}
	public String getAxis_od() {
		return axis_od;
	}
	public void setAxis_od(String axis_od) {
		this.axis_od = axis_od;
	}
	public String getAxis_os() {
		return axis_os;
	}
	public void setAxis_os(String axis_os) {
		this.axis_os = axis_os;
	}
	/**
	 * These corneal_os accessors pair with the corneal_od ones further up. Their place in the
	 * source has no effect on behaviour.
	 */
	public String getCorneal_os() {
		return corneal_os;
	}
	public void setCorneal_os(String corneal_os) {
		this.corneal_os = corneal_os;
	}
	
	/**
	 * Each of the last accessors returns its stored reference as is, so a caller that needs a
	 * default for a null value must supply it.
	 */
	public String getAmetropy() {
		return ametropy;
	}
	public void setAmetropy(String ametropy) {
		this.ametropy = ametropy;
	}
	public String getAdjust() {
		return adjust;
	}
	public void setAdjust(String adjust) {
		this.adjust = adjust;
	}
	
}
