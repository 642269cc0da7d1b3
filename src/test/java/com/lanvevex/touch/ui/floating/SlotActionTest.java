/*
 * Runs each slot action in the popup and the more window against Robolectric's shadows. The
 * actions are home and recents, locking through LockReceiver1$Controller and the device admin, the
 * Wi-Fi, auto-rotate and airplane mode switches with their redrawn icons, mobile data and the
 * flashlight with their toasts, the screenshot request to the system UI's service, and app slots
 * that launch an app or fall back to Add. storeSlot writes a slot's action before the window is
 * opened, so the window shows it. The more helper opens the more window from a popup.
 */
package com.lanvevex.touch.ui.floating;

import static com.lanvevex.touch.ui.floating.FloatingTest.icon;
import static com.lanvevex.touch.ui.floating.FloatingTest.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.lanvevex.touch.Host;
import com.lanvevex.touch.R;
import com.lanvevex.touch.bean.IconInfo;
import com.lanvevex.touch.control.FlashlightController;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.ui.activity.LockReceiver1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Every slot action, tapped in the windows that the ball opens. */
@RunWith(RobolectricTestRunner.class)
public class SlotActionTest {

	private final Host host = new Host();

	/** A camera that another app holds: Camera.open fails, as on a device. */
	@Implements(Camera.class)
	public static class BusyCamera {
		/**
		 * Replaces Camera.open only in the test whose Config names this shadow, so the
		 * flashlight's open throws.
		 */
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	/** Stores a slot's action, as a pick in the chooser does. */
	public static void storeSlot(String id, int type, String featureOrPackage) {
		// Changes every stored slot with that id and writes the whole list back. An unknown id
		// saves the list unchanged.
		List<IconInfo> slots = PreferenceStore.getInstance().getIconInfo();
		for (IconInfo slot : slots) {
			if (slot.getId().equals(id)) {
				slot.setType(type);
				slot.setFeatureOrPackageName(featureOrPackage);
			}
		}
		PreferenceStore.getInstance().saveIconInfo(slots);
	}

	private PopupMoreView more(OverlayView popup) {
		// After the tap and the delay, the more window is shown in the popup's place.
		popup.findViewById(R.id.l0005).performClick();
		host.later();
		return host.window(PopupMoreView.class);
	}

	@Test
	public void homeAndRecentsLeaveTheWindowForTheBall() {
		host.tapBall().findViewById(R.id.l0001).performClick();
		// Home starts a MAIN intent with the HOME category, as the home key does.
		Intent home = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		host.later();
		assertNull(host.window(OverlayView.class));
		assertNotNull(host.window(FloatBallView.class));

		// For recents only the swap back to the ball is checked.
		host.tapBall().findViewById(R.id.l0002).performClick();
		host.later();
		assertNull(host.window(OverlayView.class));
		assertNotNull(host.window(FloatBallView.class));
	}

	@Test
	public void lockAsksForDeviceAdminThenLocks() throws Exception {
		// Lock starts LockReceiver1$Controller. open runs its onCreate, which finishes at once.
		host.tapBall().findViewById(R.id.l0003).performClick();
		assertTrue(host.open().get().isFinishing());
		// Without an active admin, the controller starts the request to add LockReceiver1 as admin
		// instead of locking.
		Intent ask = shadowOf(host.app).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		ComponentName admin = new ComponentName(host.app, LockReceiver1.class);
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		host.later();

		DevicePolicyManager policy = (DevicePolicyManager) host.app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Once the admin is active, the next lock calls lockNow, which the shadow shows as a
		// locked keyguard.
		shadowOf(policy).setActiveAdmin(admin);
		host.tapBall().findViewById(R.id.l0003).performClick();
		host.open();
		assertTrue(((KeyguardManager) host.app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
	}

	@Test
	public void wifiAirplaneAndRotateSwitchAndRedraw() {
		WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off, so the slot's first icon is the off one.
		wifi.setWifiEnabled(false);
		// Slot i0003 is set to auto-rotate before the popup is built, so the popup shows it.
		storeSlot("i0003", 1, "feature_rotate");
		OverlayView popup = host.tapBall();
		assertEquals(R.drawable.icon_wifi_off, icon(popup.findViewById(R.id.i0004)));
		// Each tap flips Wi-Fi and redraws the icon in the open window, without reopening it.
		popup.findViewById(R.id.l0004).performClick();
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.icon_wifi_on, icon(popup.findViewById(R.id.i0004)));
		popup.findViewById(R.id.l0004).performClick();
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.icon_wifi_off, icon(popup.findViewById(R.id.i0004)));

		assertEquals("Auto-rotate", label(popup, R.id.t0003));
		popup.findViewById(R.id.l0003).performClick();
		// Auto-rotate writes the system accelerometer rotation setting, and 1 is read back as on.
		assertEquals(1, Settings.System.getInt(host.app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals(R.drawable.icon_rotate_on, icon(popup.findViewById(R.id.i0003)));

		PopupMoreView more = more(popup);
		assertEquals(R.drawable.icon_flymode_off, icon(more.findViewById(R.id.i0006)));
		more.findViewById(R.id.l0006).performClick();
		// At this API level the global setting is written as a string and a change broadcast is
		// sent.
		assertEquals("1", Settings.Global.getString(host.app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON));
		assertEquals(R.drawable.icon_flymode_on, icon(more.findViewById(R.id.i0006)));
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, shadowOf(host.app).getBroadcastIntents().get(0).getAction());
		more.findViewById(R.id.l0006).performClick();
		assertEquals("0", Settings.Global.getString(host.app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON));
		assertEquals(R.drawable.icon_flymode_off, icon(more.findViewById(R.id.i0006)));

		// Below API 17 the setting is a system one, and the broadcast itself carries the new state.
		Settings.System.putString(host.app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, "0");
		// SDK_INT is changed only around this click and restored straight after, so no later code
		// sees 16.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		more.findViewById(R.id.l0006).performClick();
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
		// The system setting was 0 before the tap and is 1 after it. The last broadcast carries
		// state true.
		assertEquals("1", Settings.System.getString(host.app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON));
		List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
		assertTrue(sent.get(sent.size() - 1).getBooleanExtra("state", false));
	}

	@Test
	public void mobileDataToastsWithoutSimAndRedrawsWithOne() {
		TelephonyManager phone = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM, the icon is off and a tap only shows a toast.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		PopupMoreView more = more(host.tapBall());
		assertEquals(R.drawable.icon_network_off, icon(more.findViewById(R.id.i0007)));
		more.findViewById(R.id.l0007).performClick();
		assertEquals("No SIM card", ShadowToast.getTextOfLatestToast());

		// SDK 35 has no setMobileDataEnabled left to call: the slot is redrawn on regardless.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		// Cleared so that the next check shows the tap with a SIM shows no toast.
		ShadowToast.reset();
		more.findViewById(R.id.l0007).performClick();
		assertNull(ShadowToast.getLatestToast());
		assertEquals(R.drawable.icon_network_on, icon(more.findViewById(R.id.i0007)));
	}

	@Test
	public void flashlightSwitchesOnAndOffOrToastsWithoutFlash() {
		PopupMoreView more = more(host.tapBall());
		// Without the camera flash feature, the slot shows the not-supported icon and a tap shows
		// a toast.
		assertEquals(R.drawable.icon_flashlight_not_supported, icon(more.findViewById(R.id.i0009)));
		more.findViewById(R.id.l0009).performClick();
		assertEquals("This device has no flash", ShadowToast.getTextOfLatestToast());

		// With the feature present, taps turn the torch on and off through FlashlightController,
		// whose state is read back after each tap.
		shadowOf(host.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		more.findViewById(R.id.l0009).performClick();
		assertEquals(R.drawable.icon_flashlight_on, icon(more.findViewById(R.id.i0009)));
		assertTrue(FlashlightController.getInstance().isTorchOn());
		more.findViewById(R.id.l0009).performClick();
		assertEquals(R.drawable.icon_flashlight_off, icon(more.findViewById(R.id.i0009)));
		assertFalse(FlashlightController.getInstance().isTorchOn());
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void flashlightToastsWhileCameraIsBusy() {
		// The flash feature is present but BusyCamera makes the open fail, so the tap shows a
		// toast and the icon stays off.
		shadowOf(host.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		PopupMoreView more = more(host.tapBall());
		more.findViewById(R.id.l0009).performClick();
		assertEquals("The camera is in use by another app", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_flashlight_off, icon(more.findViewById(R.id.i0009)));
	}

	@Test
	public void screenshotAsksSystemUiAndUnbindsOnItsReply() {
		more(host.tapBall()).findViewById(R.id.l0008).performClick();
		// Advances the main looper by the global action key timeout plus 250 ms, so the work the
		// tap posted within that time has run.
		ShadowLooper.idleMainLooper(ViewConfiguration.getGlobalActionKeyTimeout() + 250, java.util.concurrent.TimeUnit.MILLISECONDS);
		// The service bound in Host counts one request, and the one connection has been unbound
		// after the reply.
		assertEquals(1, host.systemUiScreenshots.requests);
		assertEquals(1, shadowOf(host.app).getUnboundServiceConnections().size());
		// The more window stays shown after a screenshot.
		assertNotNull(host.window(PopupMoreView.class));
	}

	@Test
	public void appSlotLaunchesAppAndBecomesAddOnceGone() {
		// An installed app without a launcher activity has no launch intent: nothing opens.
		PackageInfo keyboard = new PackageInfo();
		keyboard.packageName = "com.example.keyboard";
		keyboard.applicationInfo = new ApplicationInfo();
		keyboard.applicationInfo.packageName = "com.example.keyboard";
		// Installed with no launcher activity, unlike installApp, so the package has no launch
		// intent.
		shadowOf(host.app.getPackageManager()).installPackage(keyboard);
		storeSlot("i0004", 2, "com.example.keyboard");
		host.tapBall().findViewById(R.id.l0004).performClick();
		// Nothing is started, and after the delay the ball is shown again.
		assertNull(shadowOf(host.app).getNextStartedActivity());
		host.later();
		assertNotNull(host.window(FloatBallView.class));

		host.installApp("com.example.notes", "Notes", 0);
		storeSlot("i0004", 2, "com.example.notes");
		OverlayView popup = host.tapBall();
		assertEquals("Notes", label(popup, R.id.t0004));
		popup.findViewById(R.id.l0004).performClick();
		// installApp registers the launcher activity as the package name plus .Main, and that is
		// what the slot starts.
		assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"),
				shadowOf(host.app).getNextStartedActivity().getComponent());
		host.later();
		assertNull(host.window(OverlayView.class));

		// With the package removed, the slot shows Add with the add icon, and a tap starts
		// nothing.
		shadowOf(host.app.getPackageManager()).removePackage("com.example.notes");
		popup = host.tapBall();
		assertEquals("Add", label(popup, R.id.t0004));
		assertEquals(R.drawable.icon_add_more_key, icon(popup.findViewById(R.id.i0004)));
		popup.findViewById(R.id.l0004).performClick();
		assertNull(shadowOf(host.app).getNextStartedActivity());
		// The stored list's entry at index 3 now holds add_more_key in place of the removed
		// package.
		assertEquals("add_more_key", PreferenceStore.getInstance().getIconInfo().get(3).getFeatureOrPackageName());
	}
}
