package com.lanvevex.touch.control;

import com.google.gson.reflect.TypeToken;
import com.lanvevex.touch.bean.AppInfoData;

import java.util.List;

/**
 * app信息 read token
 */
class AppInfoReadToken extends TypeToken<List<AppInfoData>> {
}
