/*
 * Builds an ongoing custom-layout notification and uses it to put a given service in the
 * foreground. Callers use the lazily created singleton and call start, which stores the title and
 * texts in fields and then calls showNotification. showNotification reads those fields, so they
 * must be set first. Tapping the notification sends the cmd_ball_float_view_message action to
 * FloatViewService. Nothing is shown on API level 11 or lower.
 */
package com.lanvevex.touch.control;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanvevex.touch.R;
import com.lanvevex.touch.service.FloatViewService;
import com.speed.tools.MainApplication;
import com.speed.tools.util.log.LogConfig;

public class NotificationHelper {

	private static NotificationHelper instance = null;

	private static Object lock = new Object();

	/**
	 * Double-checked locking: the first test skips the lock once the instance exists, and the
	 * second test inside the lock stops two threads from both creating one.
	 */
	public static NotificationHelper getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new NotificationHelper();
				}
			}
		}
		return instance;
	}

	String logTag = "com.speed.eyeprotection.util.SoftUpdateNotificationUtil";

	private int notificationId = 60000;

	Notification notification = null;

	Bitmap icon = null;

	String title = "";

	String text = "";

	String subText = "";

	public void showNotification(Service service, boolean useLastNotificationId) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			Intent intent = new Intent(MainApplication.getContext(), FloatViewService.class);

			intent.setAction("cmd_ball_float_view_message");

			PendingIntent pendingIntent = PendingIntent.getService(MainApplication.getContext(), 0, intent, 0);

			// 生成一个通知。
			Notification notification = new Notification();
			notification.icon = MainApplication.getContext().getApplicationInfo().icon;
			notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR; // 设置为常驻通知
			RemoteViews remoteViews = new RemoteViews(MainApplication.getContext().getPackageName(), R.layout.custom_notification);
			remoteViews.setImageViewResource(R.id.notification_image, MainApplication.getContext().getApplicationInfo().icon);
			remoteViews.setTextViewText(R.id.notification_title, this.title);
			// When text is null or empty, the layout's own text stays in place; the title is set
			// on every call.
			if (this.text != null && !this.text.equals("")) {
				remoteViews.setTextViewText(R.id.notification_text, this.text);
			}

			notification.contentView = remoteViews;
			notification.contentIntent = pendingIntent;

			if (!useLastNotificationId) {
				notification.priority = Notification.PRIORITY_MIN;
			}
			// Every call uses the same id, 60000, so a later call replaces the notification
			// already shown.
			service.startForeground(this.notificationId, notification);
		}
	}

	public void start(String title, String text, String subText, Service service, boolean useLastNotificationId) {
		if (LogConfig.debug) {
			Log.i(logTag, "start");
		}
		this.title = title;
		this.text = text;
		this.subText = subText;
		showNotification(service, useLastNotificationId);
	}

}
