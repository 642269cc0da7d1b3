package com.lanvevex.touch.control;

import com.google.gson.reflect.TypeToken;
import com.lanvevex.touch.bean.AppInfoData;

import java.util.List;

/**
 * app信息 read token
 */
class AppInfoReadToken extends TypeToken<List<AppInfoData>> {

	final PreferenceStore s;

	/**
	 * Gives Gson the runtime type List<AppInfoData> for reading. It holds the owning store.
	 */
	AppInfoReadToken(PreferenceStore s) {
		this.s = s;
	}
}
