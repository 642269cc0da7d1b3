/*
 * Dispatches taps on the five main-overlay slots, ids i0001 to i0005. It finds the slot's IconInfo
 * in PreferenceStore, toggles settings in place, or disables the items and posts a delayed code to
 * OverlayView.handler for FloatViewService.
 */
package com.lanvevex.touch.ui.floating;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvevex.touch.R;
import com.lanvevex.touch.bean.IconInfo;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.control.SystemToggles;
import com.speed.tools.MainApplication;

class OverlayItemClickListener implements View.OnClickListener {

	OverlayItemClickListener(OverlayView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		// This stays empty when the view is none of the five slots.
		String featureTag = "";
		if (v.equals(owner.itemLayout1)) {
			Log.i("Overlay", "mL0001");
			featureTag = "i0001";
		}
		else if (v.equals(owner.itemLayout2)) {
			Log.i("Overlay", "mL0002");
			featureTag = "i0002";
		}
		else if (v.equals(owner.itemLayout3)) {
			Log.i("Overlay", "mL0003");
			featureTag = "i0003";
		}
		else if (v.equals(owner.itemLayout4)) {
			Log.i("Overlay", "mL0004");
			featureTag = "i0004";
		}
		else if (v.equals(owner.itemLayout5)) {
			Log.i("Overlay", "mL0005");
			featureTag = "i0005";
		}
		
		// The first stored entry whose id matches featureTag is used.
		IconInfo iconInfo = null;
		for (IconInfo info : PreferenceStore.getInstance().getIconInfo()) {
			if (info.getId().equals(featureTag)) {
				iconInfo = info;
				break;
			}
		}
		// Type 1 holds a built-in feature name; type 2 holds a package name that is passed to
		// launchApp.
		if (iconInfo.getType() == 1) {
			if (iconInfo.getFeatureOrPackageName().equals("feature_flight")) {
				// Setting toggles read the current state, set its opposite, and redraw with the
				// new state. The overlay stays open, for example Wi-Fi status 1 leads to
				// setWifi(0) and refreshIcon(iconInfo, 0).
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
				// Actions that leave the overlay disable the items before posting code 1, which
				// blocks further taps while the close is pending.
				SystemToggles.toggleRecentApps();
				owner.disableItems();
				OverlayView.handler.sendEmptyMessageDelayed(1, owner.hideDelay);
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_home")) {
				SystemToggles.goHome();
				owner.disableItems();
				OverlayView.handler.sendEmptyMessageDelayed(1, owner.hideDelay);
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
				OverlayView.handler.sendEmptyMessageDelayed(1, owner.hideDelay);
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
				SystemToggles.captureScreen();
			}
			else if (iconInfo.getFeatureOrPackageName().equals("feature_flashlight")) {
				// Status 2 means there is no flash and only a toast is shown. Status 1 switches
				// the light off and any other value switches it on. A false return from
				// setFlashlight leaves the icon as it is and shows flash_occupied.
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
				// more_key sends code 3 and back_key sends code 2. This class has no add_more_key
				// branch, so any other type-1 name does nothing.
				OverlayView.handler.sendEmptyMessageDelayed(3, owner.hideDelay);
			}
			else if (iconInfo.getFeatureOrPackageName().equals("back_key")) {
				owner.disableItems();
				OverlayView.handler.sendEmptyMessageDelayed(2, owner.hideDelay);
			}

		}
		else if (iconInfo.getType() == 2) {
			SystemToggles.launchApp(iconInfo.getFeatureOrPackageName());
			owner.disableItems();
			OverlayView.handler.sendEmptyMessageDelayed(1, owner.hideDelay);
		}

	}

	final OverlayView owner;

}
