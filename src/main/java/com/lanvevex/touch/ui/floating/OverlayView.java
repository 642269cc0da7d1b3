/*
 * Draws a full-screen translucent overlay window with five action slots and two flippers. show()
 * inflates popup_window into this view, adds it to the window manager, wires the four listeners,
 * draws every icon, and plays the scales animation. The listeners call disableItems() and post
 * delayed codes to the static handler; OverlayHandler turns those codes into FloatViewService
 * commands. The slot and flipper fields are set only in show(), so disableItems() and the
 * listeners depend on show() having run, and hide() depends on windowManager being set by show().
 */
package com.lanvevex.touch.ui.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvevex.touch.R;
import com.lanvevex.touch.bean.IconInfo;
import com.lanvevex.touch.control.FeatureViewBinder;
import com.lanvevex.touch.control.PreferenceStore;
import com.speed.tools.MainApplication;

import java.util.List;

public class OverlayView extends LinearLayout {
		
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
		
	/**
	 * These stay null until show() inflates the layout, and the click listeners compare the tapped
	 * view against them.
	 */
	LinearLayout itemLayout1 = null;
	LinearLayout itemLayout2 = null;
	LinearLayout itemLayout3 = null;
	LinearLayout itemLayout4 = null;
	LinearLayout itemLayout5 = null;
	
	private ViewFlipper bigFlipper = null;
	private ViewFlipper flipper = null;
	/**
	 * This is the delay in milliseconds between disabling the items and the handler message that
	 * acts on the tap.
	 */
	int hideDelay = 180;
	
	/**
	 * The handler is static, so all OverlayView instances and their listeners share one message
	 * queue, and removeMessages in OverlayHandler clears pending codes across all of them.
	 */
	static Handler handler = new OverlayHandler();

	View.OnClickListener itemClickListener;
	View.OnClickListener flipperClickListener;
	View.OnClickListener bigFlipperClickListener;
	OnLongClickListener itemLongClickListener;
	
	/**
	 * The listeners are created once here and keep this instance as their owner, which is how they
	 * reach the slots, hideDelay and disableItems.
	 */
	public OverlayView() {
		super(MainApplication.getContext());
		itemClickListener = new OverlayItemClickListener(this);
		flipperClickListener = new OverlayFlipperClickListener(this);
		bigFlipperClickListener = new OverlayBigFlipperClickListener(this);
		itemLongClickListener = new OverlayItemLongClickListener(this);
	}
	
	/**
	 * This maps id i000N to image i000N and text t000N. Any other id is ignored, so callers can
	 * pass entries that belong to the more popup.
	 */
	final void refreshIcon(IconInfo iconInfo, int status) {
		if (iconInfo.getId().equals("i0001")) {
			FeatureViewBinder.bindFeature(iconInfo, (ImageView) findViewById(R.id.i0001), 
					(TextView) findViewById(R.id.t0001), status);
		}
		else if (iconInfo.getId().equals("i0002")) {
			FeatureViewBinder.bindFeature(iconInfo, (ImageView) findViewById(R.id.i0002), 
					(TextView) findViewById(R.id.t0002), status);
		}
		else if (iconInfo.getId().equals("i0003")) {
			FeatureViewBinder.bindFeature(iconInfo, (ImageView) findViewById(R.id.i0003), 
					(TextView) findViewById(R.id.t0003), status);
		}
		else if (iconInfo.getId().equals("i0004")) {
			FeatureViewBinder.bindFeature(iconInfo, (ImageView) findViewById(R.id.i0004), 
					(TextView) findViewById(R.id.t0004), status);
		}
		else if (iconInfo.getId().equals("i0005")) {
			FeatureViewBinder.bindFeature(iconInfo, (ImageView) findViewById(R.id.i0005), 
					(TextView) findViewById(R.id.t0005), status);
		}
	}
	
	/**
	 * Each stored entry is redrawn with status -1 instead of the 0/1 state the click listeners
	 * pass.
	 */
	private void refreshAllIcons() {
		List<IconInfo> list = PreferenceStore.getInstance().getIconInfo();
		for (IconInfo info : list) {
			refreshIcon(info, -1);
		}
		// Keeps a gone app's slot as the "add" that it is drawn as, as PopupMoreView does.
		PreferenceStore.getInstance().saveIconInfo(list);
	}
	
	/**
	 * Disabling the slots and flippers ignores further taps while a delayed message is pending.
	 * setFillAfter keeps the scaleb animation on its last frame until the window is removed.
	 */
	final void disableItems() {
		itemLayout1.setEnabled(false);
		itemLayout2.setEnabled(false);
		itemLayout3.setEnabled(false);
		itemLayout4.setEnabled(false);
		itemLayout5.setEnabled(false);
		flipper.setEnabled(false);
		bigFlipper.setEnabled(false);
		Animation bigCover = AnimationUtils.loadAnimation(MainApplication.getContext(), R.anim.scaleb);
		bigCover.setFillAfter(true);
		bigFlipper.startAnimation(bigCover);
	}
	
	public void show() {
		// The window's size is taken from the default display's metrics, so the overlay covers the
		// whole screen, for example 1080 by 1920 pixels.
		windowManager = (WindowManager) MainApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
	
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
	
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		// FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it.
		// FLAG_NOT_FOCUSABLE keeps key input away from the overlay, and FLAG_SHOW_WHEN_LOCKED lets
		// it show over the lock screen.
		layoutParams = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | 
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.setTitle("Overlay");
	
		// Inflating with attachToRoot true puts the layout's views inside this LinearLayout, so
		// findViewById below finds them.
		LayoutInflater.from(MainApplication.getContext()).inflate(R.layout.popup_window, this, true);
		
		windowManager.addView(this, layoutParams);
		
		itemLayout1 = (LinearLayout) findViewById(R.id.l0001);
		itemLayout1.setOnClickListener(itemClickListener);
		itemLayout1.setOnLongClickListener(itemLongClickListener);
		
		itemLayout2 = (LinearLayout) findViewById(R.id.l0002);
		itemLayout2.setOnClickListener(itemClickListener);
		itemLayout2.setOnLongClickListener(itemLongClickListener);
		itemLayout3 = (LinearLayout) findViewById(R.id.l0003);
		itemLayout3.setOnClickListener(itemClickListener);
		itemLayout3.setOnLongClickListener(itemLongClickListener);
		itemLayout4 = (LinearLayout) findViewById(R.id.l0004);
		itemLayout4.setOnClickListener(itemClickListener);
		itemLayout4.setOnLongClickListener(itemLongClickListener);
		itemLayout5 = (LinearLayout) findViewById(R.id.l0005);
		itemLayout5.setOnClickListener(itemClickListener);
		
		// Both flippers close the overlay on a tap through code 1.
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		flipper.setOnClickListener(flipperClickListener);
		
		bigFlipper = (ViewFlipper) findViewById(R.id.viewFlipperBig);
		bigFlipper.setOnClickListener(bigFlipperClickListener);
		
		// Icons are drawn only after every slot field is assigned.
		refreshAllIcons();
		
		Animation bigCover = AnimationUtils.loadAnimation(MainApplication.getContext(), R.anim.scales);
		bigFlipper.startAnimation(bigCover);
	}
	
	/**
	 * The references are cleared so a later show() builds new window parameters.
	 */
	public void hide() {
		windowManager.removeView(this);
		windowManager = null;
		layoutParams = null;
	}

}
