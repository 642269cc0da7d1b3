/*
 * Checks the app's start through Host. Delivering the start intent shows the ball and a foreground
 * notification and stores the user apps, and the launcher opens the settings screen with the
 * stored switch state. Package added and removed broadcasts reload the stored app list, and the
 * boot broadcast reaches its receiver. Each test builds a new Host, which clears the app's
 * singletons, so nothing stored in one test is seen by the next.
 */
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
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.receiver.BootCompletedReceiver;
import com.lanvevex.touch.service.FloatViewService;
import com.lanvevex.touch.ui.activity.MainActivity;
import com.lanvevex.touch.ui.floating.FloatBallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start, the settings screen as the launcher opens it, and the package and boot receivers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Built for each test instance, so every test method starts with empty singletons and airplane
	 * mode off.
	 */
	private final Host host = new Host();

	@Test
	public void startShowsBallAndNotificationAndStoresUserApps() throws Exception {
		// One user app and one with FLAG_SYSTEM are installed before delivery, so the service's
		// app-list thread sees both. The assertions below then show that only the first is stored.
		host.installApp("com.example.notes", "Notes", 0);
		host.installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);

		// deliver runs the queued start intent and returns the created service, whose foreground
		// notification is read next.
		FloatViewService service = host.deliver();

		assertNotNull(host.window(FloatBallView.class));
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(R.layout.custom_notification, notification.contentView.getLayoutId());
		// The list is filled on another thread, so storedApps polls until it is not empty, at most
		// 500 tries of 10 ms each.
		List<String> apps = Host.storedApps(stored -> !stored.isEmpty());
		assertTrue(apps.contains("com.example.notes"));
		assertFalse(apps.contains("com.example.system"));
	}

	@Test
	public void launcherOpensSettingsShowingStoredState() throws Exception {
		// Stored before the first delivery, so the service starts with the ball switched off and
		// shows no ball window.
		PreferenceStore.getInstance().setFloatShown(false);
		host.deliver();
		assertNull(host.window(FloatBallView.class));

		Activity settings = host.launch().get();

		assertTrue(settings instanceof MainActivity);
		assertFalse(((CheckBox) settings.findViewById(R.id.sfloat_checkbox)).isChecked());
		// With the ball off, the colour group is hidden, to match the unchecked box.
		assertEquals(View.GONE, settings.findViewById(R.id.linearLayout_color_group).getVisibility());
	}

	@Test
	public void installAndRemovalReloadStoredApps() throws Exception {
		host.deliver();
		// Waits for the first fill, so the later polls see the reloads and not the start's own
		// load.
		Host.storedApps(stored -> !stored.isEmpty());

		host.installApp("com.example.late", "Late", 0);
		// Host.broadcast resolves receivers through the manifest, because the package: data scheme
		// in the filter would otherwise keep the intent from reaching them.
		host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.late")));
		assertTrue(Host.storedApps(stored -> stored.contains("com.example.late")).contains("com.example.late"));

		// The package is removed from the package manager before the broadcast, so the reload no
		// longer finds it.
		shadowOf(host.app.getPackageManager()).removePackage("com.example.late");
		host.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.late")));
		assertFalse(Host.storedApps(stored -> !stored.contains("com.example.late")).contains("com.example.late"));
	}

	@Test
	public void bootReachesItsReceiverAndTheStartStartsTheService() {
		List<ResolveInfo> boot = host.app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
		assertEquals(BootCompletedReceiver.class.getName(), boot.get(0).activityInfo.name);
		// peekNextStartedService leaves the start intent queued. The deliver inside broadcast then
		// runs it, which is how the ball window exists afterwards.
		assertEquals(FloatViewService.class.getName(), shadowOf(host.app).peekNextStartedService().getComponent().getClassName());
		host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNotNull(host.window(FloatBallView.class));
	}
}
