/*
 * Static helpers that read and change device toggles (auto-rotate, Wi-Fi, mobile data, airplane
 * mode, flashlight) and run quick actions (home, lock, recent apps, screenshot, app launch), all
 * through MainApplication.getContext(). The read methods return ints where 1 means on and 0 means
 * off, plus 2 for a device with no flash, and FeatureViewBinder maps these to icons. Mobile data
 * and recent apps reach hidden framework members through reflection and print any failure instead
 * of throwing. Below Ice Cream Sandwich, screenshots come from reading the framebuffer through a
 * root shell.
 */
package com.lanvevex.touch.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanvevex.touch.R;
import com.lanvevex.touch.ui.activity.LockReceiver1$Controller;
import com.speed.tools.MainApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemToggles {

	public static void goHome() {
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context, not from an activity.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainApplication.getContext().startActivity(intent);
	}

	public static void lockScreen() {
		openLockController();
	}

	public static void openLockController() {
		// Starts the LockReceiver1$Controller activity with its lock action and lock mode extras.
		Intent intent = new Intent(MainApplication.getContext(), LockReceiver1$Controller.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(LockReceiver1$Controller.EXTRA_ACTION, LockReceiver1$Controller.ACTION_LOCK);
		intent.putExtra(LockReceiver1$Controller.EXTRA_MODE, LockReceiver1$Controller.MODE_LOCK);
		MainApplication.getContext().startActivity(intent);
	}

	public static int getAutoRotate() {
		// Stays 0 when the context is null or the setting is missing, because getSystemInt returns
		// 0 on SettingNotFoundException.
		int nResult = 0;
		if (MainApplication.getContext() != null) {
			nResult = SystemToggles.getSystemInt(MainApplication.getContext(),
					Settings.System.ACCELEROMETER_ROTATION);
		}

		Log.i("purple log",
				"purple GetRotateStatus is in nResult ="
						+ nResult);
		return nResult;
	}

	public static void setAutoRotate(int nStatus) {
		Log.i("purple log",
				"purple SetRotateStatus is in in_status ="
						+ nStatus);
		// nStatus is written unchanged, so callers pass 1 to enable rotation and 0 to disable it.
		if (MainApplication.getContext() != null) {
			putSystemInt(MainApplication.getContext(),
					Settings.System.ACCELEROMETER_ROTATION, nStatus);
		}

	}

	public static int getMobileDataStatus() {
		int nResult = 0;

		ConnectivityManager conn = (ConnectivityManager) MainApplication
				.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class conMgrClass = conn.getClass();
		Boolean ret = null;
		try {
			// Any reflection failure, such as the method not existing, is printed and leaves ret
			// null.
			ret = (Boolean) conMgrClass.getMethod("getMobileDataEnabled").invoke(conn);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null and false both report 0, so a failed lookup shows mobile data as off.
		if (ret == null || false == ret) {
			nResult = 0;
		} else {
			nResult = 1;
		}

		Log.i("purple log",
				"purple GetMnetStatus is in nResult="
						+ nResult);
		return nResult;
	}

	/** Returns 1 if the torch is on, 0 if off, 2 if the device has no flash. */
	public static int getFlashlightStatus() {
		int nResult = 0;
		// hasFlash is checked first, so a device without a flash reports 2 even if torchOn is set.
		if (FlashlightController.getInstance().hasFlash()) {
			if (FlashlightController.getInstance().isTorchOn()) {
				nResult = 1;
			} else {
				nResult = 0;
			}
		} else {
			nResult = 2;
		}

		return nResult;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static int getAirplaneStatus() {
		String ret = null;
		// Both branches make the same call, because getGlobalSetting itself chooses between
		// Settings.System and Settings.Global by API level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			ret = SystemToggles.getGlobalSetting(MainApplication.getContext(),
					Settings.System.AIRPLANE_MODE_ON);
		} else {
			ret = SystemToggles.getGlobalSetting(MainApplication.getContext(),
					Settings.System.AIRPLANE_MODE_ON);
		}

		int nResult = 0;
		// Any value other than "0" counts as on; for example, "1" gives 1.
		if (ret.equals("0")) {
			nResult = 0;
		} else {
			nResult = 1;
		}

		return nResult;
	}

	public static Boolean hasSim() {
		Boolean nResult = true;
		TelephonyManager tm = (TelephonyManager) MainApplication.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		int nStatus = tm.getSimState();
		// Only an absent SIM counts as no SIM; every other state, including locked or unknown,
		// counts as present.
		if (TelephonyManager.SIM_STATE_ABSENT == nStatus) {
			nResult = false;
		} else {
			nResult = true;
		}
		return nResult;
	}

	public static int getWifiStatus() {
		int nResult = 0;
		WifiManager wm = (WifiManager) MainApplication.getContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wm.isWifiEnabled()) {
			nResult = 1;
		} else {
			nResult = 0;
		}

		return nResult;
	}

	public static void setWifi(int nStatus) {
		WifiManager wm = (WifiManager) MainApplication.getContext()
				.getSystemService(Context.WIFI_SERVICE);
		// 1 enables Wi-Fi and any other value disables it.
		if (1 == nStatus) {
			wm.setWifiEnabled(true);
		} else {
			wm.setWifiEnabled(false);
		}
	}

	public static void setMobileData(int nStatus) {
		// Without a SIM the method shows a toast and changes nothing.
		if (false == hasSim()) {
			Toast.makeText(MainApplication.getContext(), R.string.no_sim,
					Toast.LENGTH_SHORT).show();
			return;
		}
		ConnectivityManager conn = (ConnectivityManager) MainApplication
				.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Field iConnectivityManagerField;

			// Reads the ConnectivityManager's private mService field, then calls that object's
			// setMobileDataEnabled(boolean); each reflection exception is caught and printed, and
			// the data state is left unchanged.
			iConnectivityManagerField = Class.forName(conn.getClass().getName())
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);

			Object iConnectivityManager = iConnectivityManagerField.get(conn);
			Class<?> iConnectivityManagerClass;

			iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod;
			setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			Boolean switchFlag = false;

			// 1 turns data on and any other value turns it off.
			if (1 == nStatus) {
				switchFlag = true;
			} else {
				switchFlag = false;
			}
			Log.i("purple log",
					"purple SetMnetStatus is in in_status="
							+ nStatus);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, switchFlag);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private static int getSystemInt(Context context, String name) {
		int nRet = 0;
		try {
			// A missing setting is printed and reported as 0.
			nRet = Settings.System.getInt(context.getContentResolver(), name);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return nRet;
	}

	private static void putSystemInt(Context context, String name, int value) {

		Settings.System.putInt(context.getContentResolver(), name, value);

	}

	public static boolean setFlashlight(int nStatus) {
		// Returns false for status 2, when the camera cannot be opened, or when parameters are
		// missing; returns true once the torch is switched.
		return FlashlightController.getInstance().switchTorch(nStatus);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private static String getGlobalSetting(Context context, String item) {
		// The airplane mode setting lives in Settings.System before API 17 and in Settings.Global
		// from API 17 on, so reads pick the table by version.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.System.getString(context.getContentResolver(), item);
		} else {
			return Settings.Global.getString(context.getContentResolver(), item);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private static void putGlobalSetting(Context context, String item,
			String value) {
		// Writes use the same version split as getGlobalSetting, so a value written here is read
		// back from the same table.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Settings.System.putString(context.getContentResolver(), item, value);
		} else {
			Settings.Global.putString(context.getContentResolver(), item, value);
		}
	}

	private static void savePrefInt(Context inContext, String itemName, int inValue) {
		// All preference helpers share the "my_prefer" file, and commit writes synchronously
		// before returning.
		SharedPreferences prefs = inContext.getSharedPreferences("my_prefer",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(itemName, inValue);
		editor.commit();
	}

	private static int getPrefInt(Context inContext, String itemName) {
		SharedPreferences prefs = inContext.getSharedPreferences("my_prefer",
				Context.MODE_PRIVATE);
		// Defaults to 0, so the first screenshot counter starts at 0.
		return prefs.getInt(itemName, 0);
	}

	private static void savePrefBoolean(Context inContext, String itemName,
			Boolean inValue) {
		SharedPreferences prefs = inContext.getSharedPreferences("my_prefer",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(itemName, inValue);
		editor.commit();
	}

	private static Boolean getPrefBoolean(Context inContext, String itemName) {
		Boolean result = false;
		SharedPreferences prefs = inContext.getSharedPreferences("my_prefer",
				Context.MODE_PRIVATE);
		// An unset key reads as false.
		result = prefs.getBoolean(itemName, false);
		return result;
	}

	public static InputStream openFramebuffer() throws FileNotFoundException {
		// Opens the framebuffer device directly with the app's own permissions; a
		// FileNotFoundException goes to the caller.
		File framebuffer = new File("/dev/graphics/fb0");
		return new FileInputStream(framebuffer);
	}
	
	public static void launchApp(String packageName){  
	    Intent mainIntent = MainApplication.getContext().getPackageManager().getLaunchIntentForPackage(packageName);  
	    // An app without a launcher activity has no launch intent, and nothing is started.
	    if (mainIntent != null) {
	        MainApplication.getContext().startActivity(mainIntent);
	    }
	}
	
	@SuppressLint("InlinedApi")
	public static void setAirplaneMode(int nStatus){
		// The setting stores the text "1" for on and "0" for anything else.
		String flag = null;
		if(1 == nStatus){
			flag = "1";
		}else{
			flag = "0";
		}
		
		// The broadcast is sent after the setting is written; the boolean "state" extra is added
		// only below API 17.
		Intent flyIntent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

			putGlobalSetting(MainApplication.getContext(), Settings.System.AIRPLANE_MODE_ON, flag);
			flyIntent.putExtra("state", 1 == nStatus);
		}else{
			putGlobalSetting(MainApplication.getContext(), Settings.System.AIRPLANE_MODE_ON, flag);
		}

		MainApplication.getContext().sendBroadcast(flyIntent);
	}
	
	public static void captureScreen() {
		// From API 14 on the work is handed to ScreenshotHelper; older devices use the root
		// framebuffer read.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			ScreenshotHelper helper = new ScreenshotHelper();
			helper.scheduleScreenshot();
		}else{
			takeScreenshot();
		}
	}

	/** Reads the framebuffer as root and saves it as a numbered PNG on the SD card. */
	@SuppressLint("SdCardPath")
	public static void takeScreenshot() {

		Log.i("purple log",
				"purple InvokeScreenShortEx is in  1");
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			Display mDisplay = ((WindowManager) MainApplication.getContext()
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			mDisplay.getMetrics(displayMetrics);
			int mScreenHeight = displayMetrics.heightPixels;
			int mScreenWidth = displayMetrics.widthPixels;
			int pixelFormat = mDisplay.getPixelFormat();
			PixelFormat pixelFormatInfo = new PixelFormat();
			PixelFormat.getPixelFormatInfo(pixelFormat, pixelFormatInfo);
			int bytesPerPixel = pixelFormatInfo.bytesPerPixel;
			// One full frame; for example, 480x800 at 4 bytes per pixel gives 1,536,000 bytes.
			byte[] frame = new byte[mScreenHeight * mScreenWidth * (bytesPerPixel)];

			String command = "cat /dev/graphics/fb0\n";
			// Starts a root shell and writes the cat command to its stdin; closing stdin lets the
			// shell exit once the command finishes.
			Process sysProcess = Runtime.getRuntime().exec("su", null, null);
			OutputStream sysOs = sysProcess.getOutputStream();
			byte[] command_line = command.getBytes("ASCII");
			sysOs.write(command_line);
			sysOs.flush();
			sysOs.close();

			InputStream stream = sysProcess.getInputStream();
			DataInputStream dStream = new DataInputStream(stream);
			// Blocks until the whole frame is read; if the stream ends early it throws
			// EOFException, which the IOException branch catches.
			dStream.readFully(frame);
			Log.i("purple log",
					"purple InvokeScreenShortEx is in 2 ");
			int[] colors = new int[mScreenHeight * mScreenWidth];
			// The frame that readFully read is converted first; any further frame read overwrites it.
			do {
				for (int j = 0; j < frame.length; j++) {
					// Takes every fourth byte as the start of a pixel in r, g, b, a order and
					// packs it into an ARGB int; bytes 10, 20, 30, 255 become 0xFF0A141E.
					if ((j % 4) == 0) {
						int r = frame[j + 0] & 0xFF;
						int g = frame[j + 1] & 0xFF;
						int b = frame[j + 2] & 0xFF;
						int a = frame[j + 3] & 0xFF;
						colors[j / 4] = (a << 24) + (g << 8) + (r << 16) + b;
					}
				}

			} while (dStream.read(frame, 0, mScreenHeight * mScreenWidth
					* (bytesPerPixel)) != -1);
			dStream.close();
			// Waits for the shell to exit before building the bitmap.
			sysProcess.waitFor();

			Bitmap bitmap = Bitmap.createBitmap(colors, mScreenWidth,
					mScreenHeight, Bitmap.Config.ARGB_8888);
			Log.i("purple log",
					"purple InvokeScreenShortEx is in 3 ");
			// The counter names the files pic0.png, pic1.png and so on; it advances only after the
			// PNG has been written and closed.
			int nNum = getPrefInt(MainApplication.getContext(), "shotpic_num");
			FileOutputStream fos = new FileOutputStream("/mnt/sdcard/pic"
					+ nNum + ".png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			savePrefInt(MainApplication.getContext(), "shotpic_num", nNum + 1);
			Log.i("purple log",
					"purple InvokeScreenShortEx is in 4 ");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Any other failure is printed as well, so no screenshot error reaches the caller.
			e.printStackTrace();
		}
	}

    /** Toggles the recent apps panel through the hidden status bar service. */
    public static void toggleRecentApps() {
        try {
            // Gets the "statusbar" binder from the hidden ServiceManager, loads its interface
            // class from the binder's descriptor, and takes that interface's first nested class as
            // the stub whose asInterface returns a callable proxy.
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            IBinder retbinder = (IBinder) getService.invoke(serviceManagerClass, "statusbar");
            Class<?> statusBarClass = Class.forName(retbinder.getInterfaceDescriptor());
            Class<?> statusBarNestedClasses[] = statusBarClass.getClasses();

            // Relies on the first nested class being the one that has a static
            // asInterface(IBinder); otherwise the lookup throws NoSuchMethodException and is
            // printed.
            Class<?> statusBarClassStub = statusBarNestedClasses[0];
            Method asInterface = statusBarClassStub.getMethod("asInterface", IBinder.class);
            Object statusBarObject = asInterface.invoke(null, new Object[]{
                    retbinder
            });

            Method toggleRecentApps;
            toggleRecentApps = statusBarClass.getMethod("toggleRecentApps");

            toggleRecentApps.setAccessible(true);
            toggleRecentApps.invoke(statusBarObject);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
	
}
