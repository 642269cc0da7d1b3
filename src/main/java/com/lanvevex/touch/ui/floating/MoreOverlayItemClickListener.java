/*
 * Dispatches taps on the five slots of the more popup, which are ids i0006 to i0010. It looks up
 * the slot's IconInfo in PreferenceStore and then acts on its type. Toggles flip a system setting
 * and redraw the icon, and the popup stays open. Navigation actions disable the items and post a
 * delayed code to PopupMoreView.handler; MoreOverlayHandler later relays that code to
 * FloatViewService.
 */
package com.lanvevex.touch.ui.floating;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvevex.touch.R;
import com.lanvevex.touch.bean.IconInfo;
import com.lanvevex.touch.ui.activity.ChooseOperateActivity;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.control.SystemToggles;
import com.speed.tools.MainApplication;

class MoreOverlayItemClickListener implements View.OnClickListener {

	MoreOverlayItemClickListener(PopupMoreView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		// This stays empty if the tapped view is none of the five slots.
		String featureTag = "";
		if (v.equals(owner.itemLayout1)) {
			Log.i("Overlay", "mL0006");
			featureTag = "i0006";
		}
		else if (v.equals(owner.itemLayout2)) {
			Log.i("Overlay", "mL0007");
			featureTag = "i0007";
		}
		else if (v.equals(owner.itemLayout3)) {
			Log.i("Overlay", "mL0008");
			featureTag = "i0008";
		}
		else if (v.equals(owner.itemLayout4)) {
			Log.i("Overlay", "mL0009");
			featureTag = "i0009";
		}
		else if (v.equals(owner.itemLayout5)) {
			Log.i("Overlay", "mL0010");
			featureTag = "i0010";
		}
		
		// A linear search over the stored list in which the first entry whose id equals featureTag
		// wins.
		IconInfo iconInfo = null;
		for (IconInfo info : PreferenceStore.getInstance().getIconInfo()) {
			if (info.getId().equals(featureTag)) {
				iconInfo = info;
				break;
			}
		}
		// Type 1 compares getFeatureOrPackageName against built-in feature names, while type 2
		// treats the same value as a package to launch.
		if (iconInfo.getType() == 1) {
			if (iconInfo.getFeatureOrPackageName().equals("feature_flight")) {
				// The pattern for each on/off setting reads its current state, writes the
				// opposite, and redraws the icon with that new state. No message is posted, so the
				// popup stays open. For example, airplane status 1 leads to setAirplaneMode(0) and
				// refreshIcon(iconInfo, 0).
				if (1 == SystemToggles.getAirplaneStatus()) {
					SystemToggles.setAirplaneMode(0);
					owner.refreshIcon(iconInfo, 0);
				}
				else {
					SystemToggles.setAirplaneMode(1);
					owner.refreshIcon(iconInfo, 1);
				}
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_neartask")) {
				// Actions that move away from the popup disable its items first, so no second tap
				// is handled while code 1 is pending.
				SystemToggles.toggleRecentApps();
				owner.disableItems();
				PopupMoreView.handler.sendEmptyMessageDelayed(1, owner.hideDelay);
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_home")) {
				SystemToggles.goHome();
				owner.disableItems();
				PopupMoreView.handler.sendEmptyMessageDelayed(1, owner.hideDelay);
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_wifi")) {
				if (1 == SystemToggles.getWifiStatus()) {
					SystemToggles.setWifi(0);
					owner.refreshIcon(iconInfo, 0);
				}
				else {
					SystemToggles.setWifi(1);
					owner.refreshIcon(iconInfo, 1);
				}
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_lockscreen")) {
				SystemToggles.lockScreen();
				owner.disableItems();
				PopupMoreView.handler.sendEmptyMessageDelayed(1, owner.hideDelay);
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_rotate")) {
				if (1 == SystemToggles.getAutoRotate()) {
					SystemToggles.setAutoRotate(0);
					owner.refreshIcon(iconInfo, 0);
				}
				else {
					SystemToggles.setAutoRotate(1);
					owner.refreshIcon(iconInfo, 1);
				}
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_network")) {
				if (1 == SystemToggles.getMobileDataStatus()) {
					SystemToggles.setMobileData(0);
					owner.refreshIcon(iconInfo, 0);
				}
				else {
					SystemToggles.setMobileData(1);
					owner.refreshIcon(iconInfo, 1);
				}
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_shot")) {
				// The screenshot action neither closes the popup nor redraws the icon.
				SystemToggles.captureScreen();
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_flashlight")) {
				// Status 2 shows only the no_flash toast. Status 1 turns the light off, and any
				// other value turns it on. When setFlashlight returns false, the icon is left
				// unchanged and the flash_occupied toast is shown.
				int ret = SystemToggles.getFlashlightStatus();
				if (2 == ret) {
					Toast.makeText(MainApplication.getContext(), R.string.no_flash, Toast.LENGTH_SHORT).show();
				}
				else if (1 == ret) {
					if (SystemToggles.setFlashlight(0)) {
						owner.refreshIcon(iconInfo, 0);
					}
					else {
						Toast.makeText(MainApplication.getContext(), R.string.flash_occupied, Toast.LENGTH_SHORT).show();
					}
				}
				else  {
					if (SystemToggles.setFlashlight(1)) {
						owner.refreshIcon(iconInfo, 1);
					}
					else {
						Toast.makeText(MainApplication.getContext(), R.string.flash_occupied, Toast.LENGTH_SHORT).show();
					}
				}
			}
			else if (iconInfo.getFeatureOrPackageName().equals("more_key")) {
				owner.disableItems();
				// more_key maps to code 3 and back_key to code 2; both are sent to
				// FloatViewService as the "tag" extra.
				PopupMoreView.handler.sendEmptyMessageDelayed(3, owner.hideDelay);
			}
			else if (iconInfo.getFeatureOrPackageName().equals("back_key")) {
				owner.disableItems();
				PopupMoreView.handler.sendEmptyMessageDelayed(2, owner.hideDelay);
			}
			else if (iconInfo.getFeatureOrPackageName().equals("add_more_key")) {
				owner.disableItems();
				// add_more_key opens ChooseOperateActivity and passes this slot's id string as
				// "tag", so the chosen action can be stored for that slot.
				Intent intent = new Intent();
				intent.setAction("cmd_pop_more_window_view_message");
				intent.putExtra("tag", featureTag);
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
				// application context and not from an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(MainApplication.getContext(), ChooseOperateActivity.class);
				MainApplication.getContext().startActivity(intent);
				// Code 4 is posted after the activity starts, so the popup closes once hideDelay
				// has passed.
				PopupMoreView.handler.sendEmptyMessageDelayed(4, owner.hideDelay);
			}

		}
		else if (iconInfo.getType() == 2) {
			SystemToggles.launchApp(iconInfo.getFeatureOrPackageName());
			owner.disableItems();
			PopupMoreView.handler.sendEmptyMessageDelayed(1, owner.hideDelay);
		}

	}

	final PopupMoreView owner;

}
