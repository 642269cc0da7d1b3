package com.lanvevex.touch.control;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gives Gson the runtime type List<String>. It holds the owning store.
 */
class FeatureListToken extends TypeToken<List<String>> {

	final PreferenceStore s;

	FeatureListToken(PreferenceStore s) {
		this.s = s;
	}

}
