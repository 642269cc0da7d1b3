package com.lanvevex.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.CheckBox;

import com.lanvevex.touch.bean.AppInfoData;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.service.FloatViewService;
import com.lanvevex.touch.ui.activity.MainActivity;
import com.lanvevex.touch.ui.floating.FloatBallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 1 (the start) and the settings screen as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Waits for the service's app-list thread to store the installed user apps. */
	static List<String> storedApps() throws InterruptedException {
		List<String> packages = new ArrayList<>();
		for (int i = 0; i < 500 && PreferenceStore.getInstance().getAppInfo() == null; i++) {
			Thread.sleep(10);
		}
		for (AppInfoData app : PreferenceStore.getInstance().getAppInfo()) {
			packages.add(app.getAppPackage());
		}
		return packages;
	}

	@Test
	public void startShowsBallAndNotificationAndStoresUserApps() throws Exception {
		Host host = new Host();
		host.installApp("com.example.notes", "Notes", 0);
		host.installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);

		FloatViewService service = host.deliver();

		assertNotNull(host.window(FloatBallView.class));
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(R.layout.custom_notification, notification.contentView.getLayoutId());
		List<String> apps = storedApps();
		assertTrue(apps.contains("com.example.notes"));
		assertFalse(apps.contains("com.example.system"));
	}

	@Test
	public void launcherOpensSettingsShowingStoredState() throws Exception {
		Host host = new Host();
		PreferenceStore.getInstance().setFloatShown(false);
		host.deliver();
		assertNull(host.window(FloatBallView.class));

		Intent launch = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
		host.app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		Activity settings = host.open().get();

		assertTrue(settings instanceof MainActivity);
		assertFalse(((CheckBox) settings.findViewById(R.id.sfloat_checkbox)).isChecked());
		assertEquals(View.GONE, settings.findViewById(R.id.linearLayout_color_group).getVisibility());
	}
}
