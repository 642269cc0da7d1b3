/*
 * Mutable holder for one third-party app entry: an int checked flag, a display name and a package
 * name, which PreferenceStore serializes as a Gson list.
 */
package com.lanvevex.touch.bean;

public class AppInfoData {

	/*
	 * 第三方应用信息
	 */

	private int appChecked;// app是否被选中
	private String appName;// app名字
	private String appPackage;// app的包名

	
	public int getAppChecked() {
		return appChecked;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void reset() {
	}

	public void setAppChecked(int appChecked) {
		this.appChecked = appChecked;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

}
