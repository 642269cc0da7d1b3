/*
 * Mutable record pairing an icon id with an int type and a string holding either a feature key or
 * a third-party package name; PreferenceStore stores lists of these as Base64-wrapped JSON.
 */
package com.lanvevex.touch.bean;

/**
 * 图标信息
 */
public class IconInfo {

	public IconInfo(String id, int type, String featureOrPackageName) {
		this.id = id;
		this.type = type;
		this.featureOrPackageName = featureOrPackageName;
	}

	String id;// id 对应悬浮球哪个图标
	int type;
	String featureOrPackageName;// 功能 或者 为第三方应用包名

	public String getFeatureOrPackageName() {
		return featureOrPackageName;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public void setFeatureOrPackageName(String featureOrPackageName) {
		this.featureOrPackageName = featureOrPackageName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}
}
