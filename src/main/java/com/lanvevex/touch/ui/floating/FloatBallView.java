/*
 * Draws the floating ball as a small system overlay window that the user can tap, long-press or
 * drag. show() sizes the window from the touch_normal drawable, restores the saved position and
 * attaches the tap and long-press listeners. onInterceptTouchEvent lets taps reach the image until
 * a move passes the touch slop; after that onTouchEvent drags the window. On release, snapToEdge
 * picks the nearest screen edge, saves it and starts BallSlideRunnable, which calls slideStep
 * until the ball arrives. Icons switch between a colour-keyed pressed image, the idle animated
 * image and, below API 21, a low image after two seconds.
 */
package com.lanvevex.touch.ui.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvevex.touch.R;
import com.lanvevex.touch.control.PreferenceStore;
import com.speed.tools.MainApplication;

/**
 * 点击时候  后台会被service侦测到 并启动popupwindow显示
 * 小球可以被拖动 朝四个方向中 一方 停靠
 *
 */

public class FloatBallView extends LinearLayout {

    /**
     * System minimum drag distance in pixels, read in show(). A gesture counts as a drag only when
     * a move exceeds it on either axis.
     */
    private int touchSlop;
    /**
     * True once the current gesture has passed the slop; from then on onInterceptTouchEvent claims
     * every move, so the drag goes to onTouchEvent.
     */
    private boolean moved;
    private BallTouchListener touchListener;
    private float rawX;
    private float rawY;
    private WindowManager windowManager;
    /**
     * Finger offset inside the view at the down event. Subtracting it from the raw screen position
     * keeps the same point of the ball under the finger while dragging.
     */
    private float downX;
    private float downY;

    /**
     * Destination of the edge snap, set by snapToEdge. There one of the two is always copied from
     * posX or posY, and slideStep uses that equality to pick the axis.
     */
    public float targetX = 0, targetY = 0;
    /**
     * Current animated position during the slide; it starts at posX and posY and moves 20 px per
     * step.
     */
    public float slideX = 0, slideY = 0;
    /**
     * Window origin from the last drag move, used as the starting point of the snap.
     */
    private float posX;
    private float posY;

    /**
     * Keys 1 to 5 select the yellow, red, green, blue or gray icons. FloatViewService overwrites
     * the key from PreferenceStore before calling refreshIcon.
     */
    private int colorKey = 1;
    private WindowManager.LayoutParams layoutParams;
    private int ballWidth = 0;
    private int ballHeight = 0;
    ImageView ballImage = null;

    public FloatBallView() {
        super(MainApplication.getContext());
    }

    OnClickListener clickListener = new BallClickListener(this);
    OnLongClickListener longClickListener = new BallLongClickListener(this);

    Runnable slideRunnable = new BallSlideRunnable(this);

    /**
     * Carries both the slide runnable and the delayed low-icon message, so both run on the thread
     * that created this view.
     */
    Handler handler = new BallHandler(this);

    /**
     * Returns 0 for a key outside 1 to 5. setImageResource(0) then leaves the image empty, and the
     * null drawable skips the animation start.
     */
    private int getAnimatedIconResId() {
        int iconResId = 0;

        if (getBallColorKey() == 1) {
            iconResId = R.drawable.animated_vector_yellow;
        } else if (getBallColorKey() == 2) {
            iconResId = R.drawable.animated_vector_red;
        } else if (getBallColorKey() == 3) {
            iconResId = R.drawable.animated_vector_green;
        } else if (getBallColorKey() == 4) {
            iconResId = R.drawable.animated_vector_blue;
        } else if (getBallColorKey() == 5) {
            iconResId = R.drawable.animated_vector_gray;
        }
        return iconResId;
    }

    /**
     * 小球停靠的时候4个方向的选择
     */
    private void snapToEdge() {
        // Does nothing after hide(), which clears windowManager.
        if (windowManager != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;

            // Picks the nearer vertical and horizontal edges, then keeps only the closer one.
            // Example on a 1080x1920 screen with posX 900 and posY 300: wDist is 180 and hDist is
            // 300, so targetY stays 300 and the ball slides right to x 1080.
            float wDist = 0;
            if (posX >= screenWidth / 2) {
                targetX = screenWidth;
                wDist = screenWidth - posX;
            } else {
                targetX = 0;
                wDist = posX;
            }
            float hDist = 0;
            if (posY >= screenHeight / 2) {
                targetY = screenHeight;
                // The bottom distance is measured from the ball's lower edge, since posY is its
                // top.
                hDist = screenHeight - posY - ballHeight;
            } else {
                targetY = 0;
                hDist = posY;
            }
            // Ties go to the top or bottom edge, which keeps posX.
            if (wDist < hDist) {
                targetY = posY;
            } else {
                targetX = posX;
            }

            // The target is stored and saved at once, but the window only moves through slideStep,
            // which rewrites x and y on each tick from the old position onward.
            layoutParams.x = (int) targetX;
            layoutParams.y = (int) targetY;

            slideX = posX;
            slideY = posY;
            PreferenceStore.getInstance().setFloatPosX(layoutParams.x);
            PreferenceStore.getInstance().setFloatPosY(layoutParams.y);
            handler.post(slideRunnable);
        }
    }

    /**
     * 刷新小球位置
     */
    private void moveWithTouch() {
        if (layoutParams != null) {
            layoutParams.x = (int) (rawX - downX);
            layoutParams.y = (int) (rawY - downY);
            posX = rawX - downX;
            posY = rawY - downY;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * 显示悬浮框组件的
     *
     */
    @SuppressWarnings("deprecation")
    public void show() {
        // The intrinsic size of touch_normal fixes the window size for every later icon.
        Drawable d = MainApplication.getContext().getResources().getDrawable(R.drawable.touch_normal);
        ballHeight = d.getIntrinsicHeight()+2;//修正宽高
        ballWidth = d.getIntrinsicWidth()+2;//修正宽高
        // TYPE_PHONE puts the ball above other apps. FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL
        // let key input and touches outside the ball reach the app underneath.
        layoutParams = new WindowManager.LayoutParams(ballWidth, ballHeight,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.setTitle("BallFloatView");

        windowManager = (WindowManager) MainApplication.getContext().getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(MainApplication.getContext()).inflate(R.layout.lanvevex_floatui, this, true);

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;

        // The arguments passed to PreferenceStore place the ball at the right edge, vertically
        // centred. For example, on a 1080x1920 screen with a 100x100 window they are 980 and 910.
        layoutParams.x = PreferenceStore.getInstance().getFloatPosX(screenWidth - ballWidth);
        layoutParams.y = PreferenceStore.getInstance().getFloatPosY(screenHeight / 2 - ballHeight / 2);
        windowManager.addView(this, layoutParams);

        touchSlop = ViewConfiguration.get(MainApplication.getContext()).getScaledTouchSlop();//获取系统识别的最小滑动距离
        moved = false;

        // ballImage is only set here, so refreshIcon, which reads it without a null check, must be
        // called after show().
        ballImage = (ImageView) findViewById(R.id.touch_img);

        ballImage.setOnClickListener(clickListener);
        ballImage.setOnLongClickListener(longClickListener);
    }


    /**
     * From API 21 this starts the colour's animated vector; below that it schedules message 10008,
     * which BallHandler turns into the low icon after 2000 ms.
     */
    public void refreshIcon() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ballImage.setImageResource(getAnimatedIconResId());
            Animatable drawable = (AnimatedVectorDrawable) ballImage.getDrawable();
            if (drawable instanceof Animatable) {
                drawable.start();
            }
        } else {
            handler.sendEmptyMessageDelayed(10008, 2000);
        }
    }

    /**
     * Restores the idle image after a touch: the animated colour icon from API 21, touch_normal
     * below it.
     */
    private void resetIcon() {
        if (ballImage != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ballImage.setImageResource(getAnimatedIconResId());
            } else {
                ballImage.setImageResource(R.drawable.touch_normal);
            }
        }
    }

    /**
     * Shows the pressed-state image while a finger is down or moving. Below API 21 one
     * touch_focused image is used for every colour.
     */
    private void applyColorIcon() {
        if (ballImage != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                int iconResId = 0;
                if (getBallColorKey() == 1) {
                    iconResId = R.drawable.vector_touch_yellow;
                } else if (getBallColorKey() == 2) {
                    iconResId = R.drawable.vector_touch_red;
                } else if (getBallColorKey() == 3) {
                    iconResId = R.drawable.vector_touch_green;
                } else if (getBallColorKey() == 4) {
                    iconResId = R.drawable.vector_touch_blue;
                } else if (getBallColorKey() == 5) {
                    iconResId = R.drawable.vector_touch_gray;
                }
                ballImage.setImageResource(iconResId);
            } else {
                ballImage.setImageResource(R.drawable.touch_focused);
            }
        }
    }

    public void showLowIcon() {
        if (ballImage != null) {
            ballImage.setImageResource(R.drawable.touch_low);
        }
    }

    /**
     * Moves the window 20 px per call along the axis whose target equals the start position. It
     * stops the loop by removing slideRunnable when the coordinate reaches or passes the target;
     * from x 900 toward 1080 that takes nine calls. The float comparison holds because snapToEdge
     * copies posX or posY into the target directly.
     */
    public void slideStep() {
        if (windowManager != null) {
            if (targetX == posX) {
                if ((int) targetY == 0) {
                    slideY -= 20;
                } else {
                    slideY += 20;
                }
                layoutParams.x = (int) (targetX);
                layoutParams.y = (int) (slideY);
                windowManager.updateViewLayout(this, layoutParams);

                // The overshoot checks below also end the slide when a step jumps past the target,
                // as a start at 905 does when it reaches 1085.
                if ((int) targetY == (int) slideY) {
                    handler.removeCallbacks(slideRunnable);
                }
                if ((int) targetY == 0) {
                    if ((int) slideY <= 0) {
                        handler.removeCallbacks(slideRunnable);
                    }
                } else {
                    if ((int) slideY >= (int) targetY) {
                        handler.removeCallbacks(slideRunnable);
                    }
                }
            }
            if (targetY == posY) {
                if ((int) targetX == 0) {
                    slideX -= 20;
                } else {
                    slideX += 20;
                }
                layoutParams.x = (int) (slideX);
                layoutParams.y = (int) (targetY);
                windowManager.updateViewLayout(this, layoutParams);
                if ((int) targetX == (int) slideX) {
                    handler.removeCallbacks(slideRunnable);
                }
                if ((int) targetX == 0) {
                    if ((int) slideX <= 0) {
                        handler.removeCallbacks(slideRunnable);
                    }
                } else {
                    if ((int) slideX >= (int) targetX) {
                        handler.removeCallbacks(slideRunnable);
                    }
                }
            }
        }
    }

    /**
     * Requires a prior show(). Clearing windowManager and layoutParams turns later snapToEdge,
     * slideStep and moveWithTouch calls into no-ops.
     */
    public void hide() {
        //销毁悬浮窗口
        windowManager.removeView(FloatBallView.this);
        windowManager = null;
        layoutParams = null;
    }

    public int getBallColorKey() {
        return colorKey;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While this returns false, taps and long presses reach ballImage. Once it returns true,
        // the image gets a cancel and the rest of the gesture goes to onTouchEvent.
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }

        int action = ev.getAction();
        // Once a drag has started, every further move is claimed without rechecking the slop.
        if (action != MotionEvent.ACTION_MOVE || !moved) {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    applyColorIcon();
                    // The down offsets are recorded here because the clickable image consumes the
                    // down event, so onTouchEvent never sees it for a drag that starts on the
                    // image.
                    downX = ev.getX();
                    downY = ev.getY();
                    moved = false;
                    Log.i("BallFloatView", "onInterceptTouchEvent ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Log.i("BallFloatView", "onInterceptTouchEvent ACTION_UP");
                    resetIcon();
                    // Reached for a release that never passed the slop; a drag's release goes to
                    // onTouchEvent instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Animatable drawable = (AnimatedVectorDrawable) ballImage.getDrawable();
                        if (drawable instanceof Animatable) {
                            drawable.start();
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(10008, 2000);
                    }
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    applyColorIcon();
                    float mx = ev.getX();
                    float my = ev.getY();
                    // The int cast truncates before comparing: with a slop of 8, a drift of 8.9 px
                    // is still a tap and 9 px starts a drag.
                    boolean xMoved = (int) Math.abs(mx - downX) > touchSlop;
                    boolean yMoved = (int) Math.abs(my - downY) > touchSlop;

                    if (xMoved || yMoved) {
                        moved = true;
                    }
                    break;
            }

            return moved;
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        rawX = event.getRawX();
        rawY = event.getRawY() - 25;
        switch (event.getAction()) {
            // Only reached when the down event lands on this layout outside the image.
            case MotionEvent.ACTION_DOWN:
                applyColorIcon();
                downX = event.getX();
                downY = event.getY();
                Log.i("BallFloatView", "onTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i("BallFloatView", "onTouchEvent ACTION_UP");
                resetIcon();
                // The snap starts from posX and posY of the last moveWithTouch, not from the
                // release point.
                snapToEdge();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Animatable drawable = (AnimatedVectorDrawable) ballImage.getDrawable();
                    if (drawable instanceof Animatable) {
                        drawable.start();
                    }
                } else {
                    handler.sendEmptyMessageDelayed(10008, 2000);
                }
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                applyColorIcon();
                moveWithTouch();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setBallColorKey(int key) {
        colorKey = key;
    }

    /**
     * Only one listener is held; setting another replaces it, and null turns the callback off.
     */
    public void setOnTouchEventListener(BallTouchListener listener) {
        touchListener = listener;
    }
}
