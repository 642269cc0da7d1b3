package com.lanvevex.touch.control;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gives Gson the runtime type List<String>.
 */
class FeatureListToken extends TypeToken<List<String>> {
}
