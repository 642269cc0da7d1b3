package com.lanvevex.touch.control;

import com.google.gson.reflect.TypeToken;
import com.lanvevex.touch.bean.IconInfo;

import java.util.List;

/**
 * Gives Gson the runtime type List<IconInfo> for reading.
 */
class IconInfoReadToken extends TypeToken<List<IconInfo>> {
}
