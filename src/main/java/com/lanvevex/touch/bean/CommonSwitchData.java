/*
 * Mutable holder for one switch entry: a name, an image string, a feature string and an int
 * checked state, all set by the constructor and changeable through setters.
 */
package com.lanvevex.touch.bean;

public class CommonSwitchData {

	private int common_checked;
	private String common_feature;
	private String common_img;
	private String common_name;

	/**
	 * Values meant for common_checked; the constructor and setter do not enforce them, so any int
	 * can be stored.
	 */
	public static final int COMMON_UNCHECKED = 0;
	public static final int COMMON_CHECKED = 1;

	public CommonSwitchData(String common_name, String common_img, int common_checked, String common_feature) {
		this.common_name = common_name;
		this.common_img = common_img;
		this.common_checked = common_checked;
		this.common_feature = common_feature;
	}

	public int getCommon_checked() {
		return common_checked;
	}

	public String getCommon_feature() {
		return common_feature;
	}

	public String getCommon_img() {
		return common_img;
	}

	public String getCommon_name() {
		return common_name;
	}

	public void setCommon_checked(int common_checked) {
		this.common_checked = common_checked;
	}

	public void setCommon_feature(String common_feature) {
		this.common_feature = common_feature;
	}

	public void setCommon_img(String common_img) {
		this.common_img = common_img;
	}

	public void setCommon_name(String common_name) {
		this.common_name = common_name;
	}

}
