/*
 * Maps a stored shortcut to the icon and label shown for it. bindFeature reads an IconInfo whose
 * type 1 names a built-in feature and whose type 2 names an installed package, picks a drawable
 * name and a label, and passes them to setFeatureIcon or setAppIcon, which write into the caller's
 * ImageView and TextView. For toggles it either asks SystemToggles for the live state or uses a
 * state the caller supplies. addFeatureItem builds the matching CommonSwitchData entry for a
 * chooser list, mostly with gray or off icon variants and always in the unchecked state.
 */
package com.lanvevex.touch.control;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevex.touch.R;
import com.lanvevex.touch.bean.CommonSwitchData;
import com.lanvevex.touch.bean.IconInfo;
import com.speed.tools.MainApplication;

import java.util.List;

public class FeatureViewBinder {



	/** status -1 reads the current system state; otherwise it is used as the state to show. */
	public static void bindFeature(IconInfo iInfo,ImageView view, TextView ePopBtName,
			int status){

		// Both stay empty for an unknown feature name, and setFeatureIcon then returns without
		// touching either view.
		String name   = "";
		String resId  = "";
		// Features with no on/off state (home, screenshot, back and so on) keep this default, so
		// their label is drawn in the white color.
		boolean isOn = true;
		// Only types 1 and 2 are handled; any other type leaves both views as they were.
		if(iInfo.getType()==1){
			if(iInfo.getFeatureOrPackageName().equals("feature_flight")){
				name =  MainApplication.getContext().getResources().getString(R.string.choose_flight_mode); 
				
				// With -1 the live state comes from SystemToggles; with any other value 1 means on
				// and everything else means off. For example, Wi-Fi enabled with status -1 gives
				// getWifiStatus 1, so icon_wifi_on with white text, while status 0 gives
				// icon_wifi_off with gray text.
				if(status == -1){
					if(1 == SystemToggles.getAirplaneStatus()){
						resId =  "icon_flymode_on"; 
						isOn = true;
					}else{
						resId =  "icon_flymode_off"; 
						isOn = false;
					}
				}else{
					if(1 == status){
						resId =  "icon_flymode_on"; 
						isOn = true;
					}else{
						resId =  "icon_flymode_off"; 
						isOn = false;
					}
				}
			}else if(iInfo.getFeatureOrPackageName().equals("feature_neartask")){
				name =  MainApplication.getContext().getResources().getString(R.string.choose_near_task);
				resId = "icon_nearly";
			}else if(iInfo.getFeatureOrPackageName().equals("feature_home")){
				name =  MainApplication.getContext().getResources().getString(R.string.choose_home);
				resId = "icon_home";
			}else if(iInfo.getFeatureOrPackageName().equals("feature_wifi")){
				name =  MainApplication.getContext().getResources().getString(R.string.choose_wifi);
				
				if(status == -1){
					if(1 == SystemToggles.getWifiStatus()){
						resId =  "icon_wifi_on"; 
						isOn = true;
					}else{
						resId =  "icon_wifi_off"; 
						isOn = false;
					}
				}else{
					if(1 == status){
						resId =  "icon_wifi_on"; 
						isOn = true;
					}else{
						resId =  "icon_wifi_off"; 
						isOn = false;
					}
				}
			}else if(iInfo.getFeatureOrPackageName().equals("feature_lockscreen")){
				name =  MainApplication.getContext().getResources().getString(R.string.lock_screen);
				resId = "icon_lockscreen";
			}else if(iInfo.getFeatureOrPackageName().equals("feature_rotate")){
				name =  MainApplication.getContext().getResources().getString(R.string.rotate_creen);
				
				if(status == -1){
					if(1 == SystemToggles.getAutoRotate()){
						resId =  "icon_rotate_on"; 
						isOn = true;
					}else{
						resId =  "icon_rotate_off"; 
						isOn = false;
					}
				}else{
					if(1 == status){
						resId =  "icon_rotate_on"; 
						isOn = true;
					}else{
						resId =  "icon_rotate_off"; 
						isOn = false;
					}
				}
			}else if(iInfo.getFeatureOrPackageName().equals("feature_network")){
				name =  MainApplication.getContext().getResources().getString(R.string.mobile_net);
				
				if(status == -1){
					if(1 == SystemToggles.getMobileDataStatus()){
						resId =  "icon_network_on"; 
						isOn = true;
					}else{
						resId =  "icon_network_off"; 
						isOn = false;
					}
				}else{
					if(1 == status){
						resId =  "icon_network_on"; 
						isOn = true;
					}else{
						resId =  "icon_network_off"; 
						isOn = false;
					}
				}
			}else if(iInfo.getFeatureOrPackageName().equals("feature_shot")){
				name =  MainApplication.getContext().getResources().getString(R.string.shot_screen);
				resId = "icon_shot";
			}else if(iInfo.getFeatureOrPackageName().equals("feature_flashlight")){
				name =  MainApplication.getContext().getResources().getString(R.string.flashlight);
				int i_status = 0;
				if(status == -1){
					i_status = SystemToggles.getFlashlightStatus();
					// The flashlight has a third state: 2 means the device has no flash, which
					// shows the not-supported icon with gray text.
					if(2 == i_status){
						resId = "icon_flashlight_not_supported";
						isOn = false;
					}else if(1 == i_status){
						resId =  "icon_flashlight_on"; 
						isOn = true;
					}else{
						resId = "icon_flashlight_off";
						isOn = false;
					}
				}else{
					// A caller-supplied status follows the same three-way mapping as the live
					// value, so passing 2 also shows the not-supported icon.
					i_status = status;
					if(2 == i_status){
						resId = "icon_flashlight_not_supported";
						isOn = false;
					}else if(1 == i_status){
						resId =  "icon_flashlight_on"; 
						isOn = true;
					}else{
						resId = "icon_flashlight_off";
						isOn = false;
					}
				}
			}else if(iInfo.getFeatureOrPackageName().equals("more_key")){
				name =  MainApplication.getContext().getResources().getString(R.string.more);
				resId =  "icon_more"; 
			}else if(iInfo.getFeatureOrPackageName().equals("back_key")){
				name =  MainApplication.getContext().getResources().getString(R.string.back);
				resId =  "icon_back"; 
			}else if(iInfo.getFeatureOrPackageName() .equals("add_more_key")){
				name =  MainApplication.getContext().getResources().getString(R.string.add);
				resId = "icon_add_more_key";
			}else if(iInfo.getFeatureOrPackageName() .equals("eye_protection_key")){
				name =  MainApplication.getContext().getResources().getString(R.string.eye_protection);
				resId =  "icon_eye_protection"; 
			}
			
			// Called even when no branch matched, which is safe because setFeatureIcon returns
			// early on an empty resource name.
			setFeatureIcon(name,resId,view,ePopBtName,isOn);
		}else if(iInfo.getType() == 2){
			try {
				 // The label and icon come from the package manager, so the shortcut shows the
				 // installed app's current name and icon.
				 PackageInfo packageInfo = MainApplication.getContext().getPackageManager().getPackageInfo(iInfo.getFeatureOrPackageName(),0);
				 setAppIcon(packageInfo.applicationInfo.loadLabel(MainApplication.getContext().getPackageManager()).toString(), packageInfo.applicationInfo.loadIcon( MainApplication.getContext().getPackageManager()),view,ePopBtName);
			} catch (PackageManager.NameNotFoundException e) {
				// The package is not installed, so the IconInfo passed in is changed in place into
				// the add slot, and the caller's object describes that slot from now on.
				e.printStackTrace();
				iInfo.setType(1);
				iInfo.setFeatureOrPackageName("add_more_key");
				setFeatureIcon( MainApplication.getContext().getResources().getString(R.string.add),"icon_add_more_key",view,ePopBtName,true);
			}
		}
		

	}

	/**
	 * Hides the label when the name is empty; a null drawable leaves the image view showing
	 * whatever it had.
	 */
	private static void setAppIcon(String textName, Drawable drawable,ImageView view, TextView ePopBtName){
		if (textName.equals("")) {
			ePopBtName.setVisibility(View.GONE);
			ePopBtName.setText("");
		}
		else {
			ePopBtName.setVisibility(View.VISIBLE);
			ePopBtName.setText(textName);
		}

		if (drawable != null) {
			// Size app icons like the built-in feature icons
			int defaultDrawableId = MainApplication.getContext().getResources().getIdentifier("icon_back", "drawable", MainApplication.getContext().getPackageName());
			// When the icon_back drawable cannot be found, the app icon is set without any size
			// cap.
			if (defaultDrawableId != 0){
				Drawable defaultDrawable = MainApplication.getContext().getResources().getDrawable(defaultDrawableId);
				// Caps the view at the built-in icon's intrinsic size and stretches the app icon
				// to fit, so app icons match feature icons however large they are.
				view.setMaxHeight(defaultDrawable.getIntrinsicHeight());
				view.setMaxWidth(defaultDrawable.getIntrinsicWidth());
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				view.setAdjustViewBounds(true);
			}
			view.setImageDrawable(drawable);
		}
	}

	private static void setFeatureIcon(String textName,String resId,ImageView view, TextView ePopBtName,boolean isOn)  {
		// An empty resource name means no feature matched, and both views keep their previous
		// content.
		if (resId.equals(""))
		{
			return ;
		}

		if (textName.equals("")) {
			ePopBtName.setVisibility(View.GONE);
			ePopBtName.setText("");
		}
		else {
			ePopBtName.setVisibility(View.VISIBLE);
			ePopBtName.setText(textName);
		}

		// Both colors are resolved by name, and both must exist in the package, because
		// getColorStateList throws Resources.NotFoundException for id 0.
		int whiteId = MainApplication.getContext().getResources().getIdentifier("popview_textcolor_white", "color", MainApplication.getContext().getPackageName());
		int grayId = MainApplication.getContext().getResources().getIdentifier("popview_textcolor_gray", "color", MainApplication.getContext().getPackageName());
		ColorStateList white = MainApplication.getContext().getResources().getColorStateList(whiteId);
		ColorStateList gray = MainApplication.getContext().getResources().getColorStateList(grayId);
		// On states get white text and off states get gray text, so a toggle's label dims together
		// with its icon.
		if(isOn){
			ePopBtName.setTextColor(white);
		}else{
			ePopBtName.setTextColor(gray);
		}

		// Drawables are found by name at run time; an unknown name yields id 0 and the image view
		// keeps its old picture.
		int drawableId = MainApplication.getContext().getResources().getIdentifier(resId, "drawable", MainApplication.getContext().getPackageName());
		Drawable drawable;
		if (drawableId != 0)
		{
			drawable = MainApplication.getContext().getResources().getDrawable(drawableId);
		}
		else
		{
			drawable = null;
		}

		if (drawable != null)   
			view.setImageDrawable(drawable);
	} 
	
	/**
	 * Appends one entry per call. An unrecognized feature still adds an entry, with an empty name
	 * and an empty icon name.
	 */
	public static void addFeatureItem(String feature,List<CommonSwitchData> items) {

		String name = "";
		String resId = "";
		if(feature.equals("feature_flight")){
			name =  MainApplication.getContext().getResources().getString(R.string.choose_flight_mode );
			resId = "icon_flymode_off";
		}else if(feature.equals("feature_neartask")){
			name =  MainApplication.getContext().getResources().getString(R.string.choose_near_task);
			resId = "icon_nearly_gray";
		}else if(feature.equals("feature_home")){
			name =  MainApplication.getContext().getResources().getString(R.string.choose_home);
			resId = "icon_home_gray";
		}else if(feature.equals("feature_wifi")){
			name =  MainApplication.getContext().getResources().getString(R.string.choose_wifi);
			resId =  "icon_wifi_off";
		}else if(feature.equals("feature_lockscreen")){
			name =  MainApplication.getContext().getResources().getString(R.string.lock_screen);
			resId = "icon_lockscreen_gray";
		}else if(feature.equals("feature_rotate")){
			name =  MainApplication.getContext().getResources().getString(R.string.rotate_creen);
			resId =  "icon_rotate_off";
		}else if(feature.equals("feature_network")){
			name =  MainApplication.getContext().getResources().getString(R.string.mobile_net);
			resId =  "icon_network_off";
		}else if(feature.equals("feature_shot")){
			name =  MainApplication.getContext().getResources().getString(R.string.shot_screen);
			resId = "icon_shot";
		}else if(feature.equals("feature_flashlight")){
			name =  MainApplication.getContext().getResources().getString(R.string.flashlight);
			 int nFlashStatus = SystemToggles.getFlashlightStatus();
			 resId =  (2== nFlashStatus)? "icon_flashlight_off":"icon_flashlight_off";
		}else if(feature.equals("more_key")){
			name =  MainApplication.getContext().getResources().getString(R.string.more);
			resId =  "icon_more_gray";
		}else if(feature.equals("back_key")){
			name =  MainApplication.getContext().getResources().getString(R.string.back);
			resId =  "icon_back_gray";
		}else if(feature.equals("add_more_key")){
			name =  MainApplication.getContext().getResources().getString(R.string.add);
			resId = "icon_add_more_key";
		}else if(feature.equals("eye_protection_key")){
			name =  MainApplication.getContext().getResources().getString(R.string.eye_protection);
			resId =  "icon_eye_protection";
		}
		
		// With a null list the strings are still looked up, but nothing is added.
		if(items!=null)
			items.add(new CommonSwitchData(name, resId,CommonSwitchData.COMMON_UNCHECKED,feature));
	}

}
