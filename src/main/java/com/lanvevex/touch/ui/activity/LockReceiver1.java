package com.lanvevex.touch.ui.activity;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device admin (force-lock policy only), which lets LockReceiver1$Controller lock the
 * screen.
 */
public class LockReceiver1 extends DeviceAdminReceiver {
}
