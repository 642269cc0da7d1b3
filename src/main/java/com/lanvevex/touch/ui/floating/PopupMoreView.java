/*
 * Shows a full-screen overlay panel with five feature items and two ViewFlippers; show() builds it
 * and hide() removes it. show() inflates popup_more_window, adds a window the size of the screen
 * and wires the items and flippers to the MoreOverlay listeners. It then binds each item from the
 * IconInfo list in PreferenceStore and plays the scales animation on the large flipper.
 * refreshIcon routes an IconInfo by id to its image and label through FeatureViewBinder.
 * disableItems stops the panel taking clicks and plays the scaleb animation.
 */
package com.lanvevex.touch.ui.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class PopupMoreView extends LinearLayout {

    /**
     * Static, so one MoreOverlayHandler is shared by every instance and created when the class is
     * first loaded.
     */
    static Handler handler = new MoreOverlayHandler();

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Assigned in show(). disableItems dereferences them, so it must not run before show().
     */
    LinearLayout itemLayout1 = null;
    LinearLayout itemLayout2 = null;
    LinearLayout itemLayout3 = null;
    LinearLayout itemLayout4 = null;
    LinearLayout itemLayout5 = null;

    private ViewFlipper bigFlipper = null;
    private ViewFlipper flipper = null;

    int hideDelay = 180;

    public PopupMoreView() {
        super(MainApplication.getContext());
    }

    OnClickListener itemClickListener = new MoreOverlayItemClickListener(this);
    OnLongClickListener itemLongClickListener = new MoreOverlayItemLongClickListener(this);
    OnClickListener flipperClickListener = new MoreOverlayFlipperClickListener(this);
    OnClickListener bigFlipperClickListener = new MoreOverlayBigFlipperClickListener(this);

    /**
     * Ids other than i0006 to i0010 are ignored. The views are looked up by id, so this only works
     * after show() has inflated the layout, and data.getId() must not be null.
     */
    final void refreshIcon(IconInfo data, int status) {
        if (data.getId().equals("i0006")) {
            FeatureViewBinder.bindFeature(data,
                    (ImageView) findViewById(R.id.i0006),
                    (TextView) findViewById(R.id.t0006), status);
        } else if (data.getId().equals("i0007")) {
            FeatureViewBinder.bindFeature(data,
                    (ImageView) findViewById(R.id.i0007),
                    (TextView) findViewById(R.id.t0007), status);
        } else if (data.getId().equals("i0008")) {
            FeatureViewBinder.bindFeature(data,
                    (ImageView) findViewById(R.id.i0008),
                    (TextView) findViewById(R.id.t0008), status);
        } else if (data.getId().equals("i0009")) {
            FeatureViewBinder.bindFeature(data,
                    (ImageView) findViewById(R.id.i0009),
                    (TextView) findViewById(R.id.t0009), status);
        } else if (data.getId().equals("i0010")) {
            FeatureViewBinder.bindFeature(data,
                    (ImageView) findViewById(R.id.i0010),
                    (TextView) findViewById(R.id.t0010), status);
        }
    }

    /**
     * Binds each stored entry with status -1, then writes the same list back to the store.
     */
    private void refreshAllIcons() {
        List<IconInfo> list = PreferenceStore.getInstance().getIconInfo();
        for (IconInfo data : list) {
            refreshIcon(data, -1);
        }
        PreferenceStore.getInstance().saveIconInfo(list);
    }

    final void disableItems() {
        // After this, no item or flipper on the panel handles clicks.
        itemLayout1.setEnabled(false);
        itemLayout2.setEnabled(false);
        itemLayout3.setEnabled(false);
        itemLayout4.setEnabled(false);
        itemLayout5.setEnabled(false);
        flipper.setEnabled(false);
        bigFlipper.setEnabled(false);

        Animation centerSnapAnim = AnimationUtils.loadAnimation(MainApplication.getContext(), R.anim.scaleb);
        // setFillAfter keeps the large flipper in the animation's end state instead of snapping
        // back.
        centerSnapAnim.setFillAfter(true);
        bigFlipper.startAnimation(centerSnapAnim);
    }

    /**
     * 显示popupwindow信息
     *
     */
    @SuppressWarnings("deprecation")
    public void show() {
        windowManager = (WindowManager) MainApplication.getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;

        // The window covers the whole screen, so touches anywhere land on this view, while
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
        layoutParams = new WindowManager.LayoutParams(screenWidth, screenHeight, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.setTitle("Overlay");

        // Inflation must come before the findViewById calls below, which look up children of the
        // inflated layout.
        LayoutInflater.from(MainApplication.getContext()).inflate(R.layout.popup_more_window, this, true);
        windowManager.addView(this, layoutParams);

        itemLayout1 = (LinearLayout) findViewById(R.id.l0006);
        itemLayout1.setOnClickListener(itemClickListener);
        itemLayout1.setOnLongClickListener(itemLongClickListener);
        itemLayout2 = (LinearLayout) findViewById(R.id.l0007);
        itemLayout2.setOnClickListener(itemClickListener);
        itemLayout2.setOnLongClickListener(itemLongClickListener);
        itemLayout3 = (LinearLayout) findViewById(R.id.l0008);
        itemLayout3.setOnClickListener(itemClickListener);
        itemLayout3.setOnLongClickListener(itemLongClickListener);
        itemLayout4 = (LinearLayout) findViewById(R.id.l0009);
        itemLayout4.setOnClickListener(itemClickListener);
        itemLayout4.setOnLongClickListener(itemLongClickListener);
        itemLayout5 = (LinearLayout) findViewById(R.id.l0010);
        itemLayout5.setOnClickListener(itemClickListener);


        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        flipper.setOnClickListener(flipperClickListener);

        bigFlipper = (ViewFlipper) findViewById(R.id.viewFlipperBig);
        bigFlipper.setOnClickListener(bigFlipperClickListener);

        // Runs after inflation because refreshIcon finds the item views by id.
        refreshAllIcons();

        Animation centerSnapAnim = AnimationUtils.loadAnimation(MainApplication.getContext(), R.anim.scales);
        bigFlipper.startAnimation(centerSnapAnim);
    }

    public void hide() {
        //销毁悬浮窗口
        windowManager.removeView(PopupMoreView.this);
        // Requires a prior show(), since windowManager is null before it and after this.
        // FloatViewService drops its reference after calling this, so each instance is shown and
        // hidden once.
        windowManager = null;
        layoutParams = null;
    }
}
