package com.lanvevex.touch.ui.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Locks the screen through the LockReceiver1 device admin. While that admin is not active it asks
 * the user to activate it instead. Shows nothing and finishes at once.
 */
public class LockReceiver1$Controller extends Activity {

	public static final String EXTRA_ACTION = "action";
	public static final String ACTION_LOCK = "lock";
	public static final String EXTRA_MODE = "mode";
	public static final String MODE_LOCK = "lock";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ACTION_LOCK.equals(getIntent().getStringExtra(EXTRA_ACTION))) {
			DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			ComponentName admin = new ComponentName(this, LockReceiver1.class);
			if (dpm.isAdminActive(admin)) {
				dpm.lockNow();
			} else {
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
				startActivity(intent);
			}
		}
		finish();
	}

}
