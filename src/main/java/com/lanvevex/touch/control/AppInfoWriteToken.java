package com.lanvevex.touch.control;

import com.google.gson.reflect.TypeToken;
import com.lanvevex.touch.bean.AppInfoData;

import java.util.List;

/**
 * app信息 write token
 */
class AppInfoWriteToken extends TypeToken<List<AppInfoData>> {
}
