/*
 * Runs as a started service that owns the three overlay windows: the floating ball, the
 * OverlayView popup and the PopupMoreView panel. It switches between them in response to action
 * strings sent by startService. Each add helper creates and shows its view only when the field is
 * null, and each remove helper hides it and clears the field, so repeated commands do not stack
 * windows. PreferenceStore's float-shown flag decides whether refreshState shows the ball with a
 * notification or removes everything. The installed-app list is reloaded on a worker thread at
 * creation and on package-change commands.
 */
package com.lanvevex.touch.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.lanvevex.touch.control.NotificationHelper;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.ui.floating.FloatBallView;
import com.lanvevex.touch.ui.floating.OverlayView;
import com.lanvevex.touch.ui.floating.PopupMoreView;
import com.speed.tools.MainApplication;
import com.speed.tools.util.debug.DebugConfig;

/**
 * service关键服务
 * 用于 指挥悬浮界面启动 和 Pupupwindowview的显示
 *
 */

public class FloatViewService extends Service {

    /**
     * Each overlay field is null exactly while its window is not shown, and the add and remove
     * helpers below keep that true.
     */
    private FloatBallView ballView = null;
    private OverlayView popupWindowView = null;
    private PopupMoreView popupMoreView = null;

    private void showNotification() {
        // Strings are looked up by name at run time; getIdentifier returns 0 for a missing name,
        // and getString then throws.
        int notification_title_resid = MainApplication.getContext().getResources().getIdentifier(
                "notification_title", "string", MainApplication.getContext().getPackageName());
        String title = MainApplication.getContext().getResources().getString(notification_title_resid);

        int notification_resid = MainApplication.getContext().getResources().getIdentifier("notification_description",
                "string", MainApplication.getContext().getPackageName());
        String content = MainApplication.getContext().getResources().getString(notification_resid);

        NotificationHelper.getInstance().start(title, content, "", FloatViewService.this, false);
    }

    private void stopForegroundNotification() {
        // Passing true also removes the notification tied to the service's foreground state.
        stopForeground(true);
    }

    private void removeBallView() {
        if (ballView != null) {
            ballView.hide();
            ballView = null;
        }
    }

    private void addBallView() {
        if (ballView == null) {
            ballView = new FloatBallView();
            ballView.show();
        }
        // Colour and icon are reapplied even when the ball already exists, so refreshState after a
        // colour change updates the visible ball.
        ballView.setBallColorKey(PreferenceStore.getInstance().getButtonColor());
        ballView.refreshIcon();
    }

    private void addPopupWindow() {
        if (popupWindowView == null) {
            popupWindowView = new OverlayView();
            popupWindowView.show();
        }
    }

    private void removePopupWindow() {
        if (popupWindowView != null) {
            popupWindowView.hide();
            popupWindowView = null;
        }
    }

    private void addPopupMoreView() {
        if (popupMoreView == null) {
            popupMoreView = new PopupMoreView();
            popupMoreView.show();
        }
    }

    private void removePopupMoreView() {
        if (popupMoreView != null) {
            popupMoreView.hide();
            popupMoreView = null;
        }
    }

    /**
     * Both branches remove both popups, so re-reading the preference always leaves either the ball
     * alone or no overlay.
     */
    public void refreshState() {
        if (PreferenceStore.getInstance().getFloatShown()) {
            addBallView();
            removePopupWindow();
            removePopupMoreView();
            showNotification();
        } else {
            removeBallView();
            removePopupWindow();
            removePopupMoreView();
            stopForegroundNotification();
        }
    }

    public void loadInstalledApps() {
        // A fresh thread is started on each call.
        new Thread(new AppListLoader(FloatViewService.this)).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only through startService
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("FloatViewService", "Service onCreate--->");
        super.onCreate();
        // Runs before any command arrives, so the ball reappears at service start whenever the
        // preference says it is shown.
        refreshState();
        loadInstalledApps();
    }

    @Override
    public void onDestroy() {
        Log.i("FloatViewService", "Service onDestroy--->");
        super.onDestroy();
        // Starts this same service again as it is destroyed, so a new instance's onCreate rebuilds
        // the overlay from preferences.
        Intent intent = new Intent();
        intent.setClass(this, FloatViewService.class); //销毁时重新启动Service
        this.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system recreates a sticky service, so such a restart only
        // does onCreate's work.
        if (intent != null) {
            if (DebugConfig.toastEnabled) {
                Toast.makeText(getApplicationContext(), "FloatViewService onStartCommand action:" + intent.getAction(), Toast.LENGTH_SHORT).show();
            }
            String action = intent.getAction();
            if (DebugConfig.logEnabled) Log.i("mLogTag", "action:" + action);
            if (action != null && !"".equals(action)) {
                if (action.equals("cmd_main_activity_message")) {
                    refreshState();
                } else if (action.equals("cmd_ball_float_view_message")) {
                    removeBallView();
                    addPopupWindow();
                } else if (action.equals("cmd_pop_window_view_message")) {
                    // The tag picks the next state: 1 returns to the ball, 3 swaps to the more
                    // panel, 5 closes the popup without showing the ball. A missing extra defaults
                    // to 1, and other values are ignored.
                    int nTag = intent.getIntExtra("tag", 1);
                    if (nTag == 1) {
                        addBallView();
                        removePopupWindow();
                    } else if (nTag == 3) {
                        addPopupMoreView();
                        removePopupWindow();
                    } else if (nTag == 5) {
                        removePopupWindow();
                    }
                } else if (action.equals("cmd_pop_more_window_view_message")) {
                    // Here 1 returns to the ball, 2 goes back to the main popup and 4 closes the
                    // panel.
                    int nTag = intent.getIntExtra("tag", 1);
                    if (nTag == 1) {
                        addBallView();
                        removePopupMoreView();
                    } else if (nTag == 2) {
                        addPopupWindow();
                        removePopupMoreView();
                    } else if (nTag == 4) {
                        removePopupMoreView();
                    }
                } else if (action.equals("cmd_choose_operate_activity_message")) {
                    // The default here is 3, so an intent without the extra opens the more panel;
                    // unlike the popup commands, both cases also remove the ball.
                    int nTag = intent.getIntExtra("tag", 3);
                    if (nTag == 3) {
                        addPopupMoreView();
                        removePopupWindow();
                        removeBallView();
                    } else if (nTag == 2) {
                        addPopupWindow();
                        removePopupMoreView();
                        removeBallView();
                    }
                } else if (action.equals("cmd_package_change_message")) {
                    loadInstalledApps();
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

}
