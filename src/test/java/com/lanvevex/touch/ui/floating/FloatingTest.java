/*
 * Checks the windows that the service shows. Dragging moves the ball, and the docked position is
 * stored and used the next time the ball is shown. A long press opens the settings. A tap or the
 * notification replaces the ball with the popup, and a flipper tap brings the ball back. The More
 * slot swaps the popup for the more window. The static helpers icon and label are also used by the
 * other window tests.
 */
package com.lanvevex.touch.ui.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevex.touch.Host;
import com.lanvevex.touch.R;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.service.FloatViewService;
import com.lanvevex.touch.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ball, its popup window and the more window, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FloatingTest {

	private final Host host = new Host();

	/**
	 * Returns the drawable resource id that the view's image was created from, as Robolectric
	 * records it.
	 */
	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	public static String label(View window, int id) {
		return ((TextView) window.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a single-pointer event at the current uptime and passes it through the ball's own
	 * dispatch, as a finger on the window would.
	 */
	private static void touch(FloatBallView ball, int action, float x, float y) {
		ball.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void dragDocksBallToNearestEdgeAndNextShowUsesIt() {
		host.deliver();
		FloatBallView ball = host.window(FloatBallView.class);

		touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
		// While pressed the ball shows its plain touch icon, and on release it returns to the
		// animated one.
		assertEquals(R.drawable.vector_touch_yellow, icon(ball.ballImage));
		touch(ball, MotionEvent.ACTION_MOVE, 60, 300);
		// The finger moves from x 10 to x 60, and the window's x follows by the same 50 px.
		touch(ball, MotionEvent.ACTION_MOVE, 60, 300);
		assertEquals(50, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
		touch(ball, MotionEvent.ACTION_UP, 60, 300);
		assertEquals(R.drawable.animated_vector_yellow, icon(ball.ballImage));
		// Lets the delayed messages after release come due before the stored position is read.
		host.later();

		// 50 px from the left edge is nearer than the bottom, so the ball docks left.
		assertEquals(0, PreferenceStore.getInstance().getFloatPosX(-1));
		assertEquals(265, PreferenceStore.getInstance().getFloatPosY(-1));

		// Taps the ball and then closes the popup with its flipper; the ball comes back at the
		// stored position.
		ball.ballImage.performClick();
		host.deliver();
		host.window(OverlayView.class).findViewById(R.id.viewFlipper).performClick();
		host.later();
		WindowManager.LayoutParams shown = (WindowManager.LayoutParams) host.window(FloatBallView.class).getLayoutParams();
		assertEquals(0, shown.x);
		assertEquals(265, shown.y);
	}

	@Test
	public void longPressOnBallOpensSettings() throws Exception {
		host.deliver();
		host.window(FloatBallView.class).ballImage.performLongClick();
		assertTrue(host.open().get() instanceof MainActivity);
	}

	@Test
	public void tapAndNotificationOpenPopupAndFlippersCloseIt() throws Exception {
		FloatViewService service = host.deliver();
		host.window(FloatBallView.class).ballImage.performClick();
		host.deliver();

		// The ball window is gone while the popup is shown.
		assertNull(host.window(FloatBallView.class));
		OverlayView popup = host.window(OverlayView.class);
		assertEquals("Home", label(popup, R.id.t0001));
		assertEquals(R.drawable.icon_home, icon(popup.findViewById(R.id.i0001)));
		assertEquals("More", label(popup, R.id.t0005));
		popup.findViewById(R.id.viewFlipper).performClick();
		host.later();
		assertNull(host.window(OverlayView.class));
		assertNotNull(host.window(FloatBallView.class));

		// The notification's content intent opens the popup just as tapping the ball does.
		shadowOf(service).getLastForegroundNotification().contentIntent.send();
		host.deliver();
		assertNull(host.window(FloatBallView.class));
		// The big flipper closes the popup just as the small one did.
		host.window(OverlayView.class).findViewById(R.id.viewFlipperBig).performClick();
		host.later();
		assertNull(host.window(OverlayView.class));
		assertNotNull(host.window(FloatBallView.class));
	}

	@Test
	public void moreOpensMoreWindowAndBackReturns() {
		// Taps the slot labelled More, then lets the popup's delayed messages come due.
		host.tapBall().findViewById(R.id.l0005).performClick();
		host.later();

		assertNull(host.window(OverlayView.class));
		PopupMoreView more = host.window(PopupMoreView.class);
		assertEquals("Airplane mode", label(more, R.id.t0006));
		// The l0010 slot in the more window leads back to the popup.
		more.findViewById(R.id.l0010).performClick();
		host.later();
		assertNull(host.window(PopupMoreView.class));
		assertNotNull(host.window(OverlayView.class));
	}
}
