/*
 * Keeps the floating ball's settings in the private SharedPreferences file my_prefer through one
 * shared instance. Every setter commits at once. Scalars are stored as strings or ints. When a
 * string key is absent, its getter falls back to an app string resource named like the key. Icon
 * lists go through Gson and then Base64, app lists through Gson alone, each typed by a TypeToken
 * subclass.
 */
package com.lanvevex.touch.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.lanvevex.touch.bean.AppInfoData;
import com.lanvevex.touch.bean.IconInfo;
import com.speed.tools.MainApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {

	private static PreferenceStore instance = null;

	private static Object lock = new Object();

	public static PreferenceStore getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new PreferenceStore(MainApplication.getContext());
				}
			}
		}
		return instance;
	}

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	PreferenceStore(Context context) {
		this.prefs = context.getSharedPreferences("my_prefer", Context.MODE_PRIVATE);
		// One editor is created here and reused by every setter; each put is followed by commit,
		// so writes are synchronous.
		this.editor = this.prefs.edit();
	}

	public void setButtonColor(int buttonColor) {
		this.editor.putString("BALL_BUTTON_COLOR_KEY", String.valueOf(buttonColor)).commit();
	}

	public int getButtonColor() {
		String buttonColor = this.prefs.getString("BALL_BUTTON_COLOR_KEY", "");
		// Fallback: getIdentifier looks up a string resource named like the key; if none exists it
		// returns 0 and getString then throws.
		if (buttonColor.equals("")) {
			int id = MainApplication.getContext().getResources()
					.getIdentifier("BALL_BUTTON_COLOR_KEY", "string", MainApplication.getContext().getPackageName());
			buttonColor = MainApplication.getContext().getResources().getString(id);
		}
		// Stored as decimal text: setButtonColor(255) writes "255", which reads back as 255;
		// non-numeric text throws NumberFormatException.
		return Integer.valueOf(buttonColor);
	}

	public void setFloatShown(Boolean isShow) {
		this.editor.putString("BALL_FLOAT_ISSHOW_KEY", String.valueOf(isShow)).commit();
	}

	public Boolean getFloatShown() {
		String floatIsShow = this.prefs.getString("BALL_FLOAT_ISSHOW_KEY", "");
		if (floatIsShow.equals("")) {
			int id = MainApplication.getContext().getResources()
					.getIdentifier("BALL_FLOAT_ISSHOW_KEY", "string", MainApplication.getContext().getPackageName());
			floatIsShow = MainApplication.getContext().getResources().getString(id);
		}
		// Boolean.valueOf gives true only for "true", ignoring case, so any other stored or
		// resource text reads as false.
		return Boolean.valueOf(floatIsShow);
	}

	// 存取图标icon信息 id+type+featureOrPackageName
	public void saveIconInfo(List<IconInfo> iconInfo) {
		Gson gson = new Gson();
		Type collectionType = new IconInfoWriteToken().getType();

		String arrayList = gson.toJson(iconInfo, collectionType);
		this.editor.putString("BALL_ICON_INFO", Base64.encodeToString(arrayList.getBytes(), Base64.DEFAULT)).commit();
	}

	/**
	 * 图标icon信息
	 */
	public List<IconInfo> getIconInfo() {
		// An absent key decodes to an empty string, which triggers the resource fallback, so that
		// resource must also hold Base64 JSON.
		String str = (new String(Base64.decode(this.prefs.getString("BALL_ICON_INFO", ""), Base64.DEFAULT))).trim();
		if (str.equals("")) {
			int id = MainApplication.getContext().getResources()
					.getIdentifier("BALL_ICON_INFO", "string", MainApplication.getContext().getPackageName());
			str = (new String(Base64.decode(MainApplication.getContext().getResources().getString(id), Base64.DEFAULT))).trim();
		}
		Gson gson = new Gson();
		Type collectionType = new IconInfoReadToken().getType();
		return gson.fromJson(str, collectionType);
	}

	public void setFloatPosX(int posX) {
		this.editor.putInt("BALL_FLOATPOSX_KEY", posX).commit();
	}

	public int getFloatPosX(int screenWidth) {
		// The caller's screen size is the default, so before any setFloatPosX the ball sits at x =
		// screenWidth.
		return this.prefs.getInt("BALL_FLOATPOSX_KEY", screenWidth);
	}

	public void setFloatPosY(int posY) {
		this.editor.putInt("BALL_FLOATPOSY_KEY", posY).commit();
	}

	public int getFloatPosY(int screenHeight) {
		return this.prefs.getInt("BALL_FLOATPOSY_KEY", screenHeight);
	}

	/**
	 * Returns a fixed list of seven keys, built on each call; nothing is read from preferences.
	 */
	public List<String> getFeatureList() {

		Gson gson = new Gson();
		Type collectionType = new FeatureListToken().getType();
		List<String> list = new ArrayList<String>();
		list.add("feature_wifi");
		list.add("feature_rotate");
		list.add("feature_flashlight");
		list.add("feature_neartask");
		list.add("feature_home");
		list.add("feature_lockscreen");
		list.add("add_more_key");

		String jsonStr = gson.toJson(list, collectionType);
		jsonStr = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
		return list;

	}

	// 存取第三方应用信息 名字+packageName
	public void saveAppInfo(List<AppInfoData> list) {

		Gson gson = new Gson();
		Type collectionType = new AppInfoWriteToken().getType();

		String arrayList = gson.toJson(list, collectionType);
		this.editor.putString("APP_INFO_THIRD_PARTY", arrayList).commit();
	}

	public List<AppInfoData> getAppInfo() {
		String str = this.prefs.getString("APP_INFO_THIRD_PARTY", "").trim();

		Gson gson = new Gson();
		Type collectionType = new AppInfoReadToken().getType();

		// With nothing stored the string is empty, and Gson returns null for empty input, not an
		// empty list.
		return gson.fromJson(str, collectionType);
	}

}
