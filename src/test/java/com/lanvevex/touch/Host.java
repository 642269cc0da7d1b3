package com.lanvevex.touch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.android.systemui.screenshot.TakeScreenshotService;
import com.lanvevex.touch.bean.AppInfoData;
import com.lanvevex.touch.control.FlashlightController;
import com.lanvevex.touch.control.NotificationHelper;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.service.FloatViewService;
import com.lanvevex.touch.ui.floating.FloatBallView;
import com.lanvevex.touch.ui.floating.OverlayView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Plays the part of Android that Robolectric leaves out: each intent that the app hands to
 * startService or startActivity reaches the app's own component, as on a device. It also gives
 * the device's state that the app reads (the airplane_mode_on setting, the system UI's screenshot
 * service).
 */
public class Host {

	public final Application app = RuntimeEnvironment.getApplication();
	public final TakeScreenshotService systemUiScreenshots = new TakeScreenshotService();
	private ServiceController<FloatViewService> service = null;
	private int startId = 0;

	/** Robolectric has already created RunApplication, as the process start does. */
	public Host() {
		// Each test is a new process, so the app's singletons start empty.
		for (Class<?> single : new Class<?>[] {PreferenceStore.class, NotificationHelper.class, FlashlightController.class}) {
			try {
				java.lang.reflect.Field instance = single.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.systemui", "com.android.systemui.screenshot.TakeScreenshotService"),
				systemUiScreenshots.onBind(null));
	}

	/** Runs what is due on the main thread and hands every started service intent to the service. */
	public FloatViewService deliver() {
		Intent intent;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(app).getNextStartedService();
			if (intent != null) {
				if (service == null) {
					service = Robolectric.buildService(FloatViewService.class, intent).create();
				}
				service.withIntent(intent).startCommand(0, ++startId);
			}
		} while (intent != null);
		return service.get();
	}

	/** Lets the windows' delayed messages (hideDelay) come due, then delivers. */
	public FloatViewService later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return deliver();
	}

	/** Taps the shown ball and returns the popup window that replaces it. */
	public OverlayView tapBall() {
		deliver();
		window(FloatBallView.class).findViewById(R.id.touch_img).performClick();
		deliver();
		return window(OverlayView.class);
	}

	/** Opens the activity that the app started last, as Android would. */
	public ActivityController<? extends Activity> open() throws ClassNotFoundException {
		Intent intent = shadowOf(app).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Sends a system broadcast to each receiver that the manifest registers for it, as Android does
	 * (Robolectric's own delivery misses filters with a data scheme).
	 */
	public void broadcast(Intent intent) {
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			app.sendBroadcast(new Intent(intent).setClassName(app, receiver.activityInfo.name));
		}
		deliver();
	}

	/** Opens the launcher activity, as the home screen does. */
	public ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return open();
	}

	/** Ends the life of an activity that has finished, as Android would, then delivers. */
	public void close(ActivityController<? extends Activity> activity) {
		if (activity.get().isFinishing()) {
			activity.pause().stop().destroy();
		}
		deliver();
	}

	/** Installs an app with a launcher activity, as a device has it; system apps set FLAG_SYSTEM. */
	public void installApp(String packageName, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
		packageManager.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packageManager.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager.addIntentFilterForActivity(main, launcher);
	}

	/** The packages in the app's stored app list, once the service's app-list thread has met the wish. */
	public static List<String> storedApps(Predicate<List<String>> wish) throws InterruptedException {
		List<String> packages = new ArrayList<>();
		for (int i = 0; i < 500 && !wish.test(packages); i++) {
			Thread.sleep(10);
			packages.clear();
			List<AppInfoData> stored = PreferenceStore.getInstance().getAppInfo();
			for (int j = 0; stored != null && j < stored.size(); j++) {
				packages.add(stored.get(j).getAppPackage());
			}
		}
		return packages;
	}

	/** The windows that the app shows over other apps, oldest first. */
	public List<View> windows() {
		ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return windowManager.getViews();
	}

	/** The one shown window of that type. */
	public <T extends View> T window(Class<T> type) {
		T found = null;
		for (View view : windows()) {
			if (type.isInstance(view)) {
				if (found != null) {
					throw new AssertionError("two windows of " + type);
				}
				found = type.cast(view);
			}
		}
		return found;
	}
}
