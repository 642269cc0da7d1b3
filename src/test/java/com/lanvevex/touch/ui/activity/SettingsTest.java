/*
 * Checks MainActivity against the running service. The checkbox and its row store the ball switch,
 * show or remove the ball window, stop or restart the foreground state, and show or hide the
 * colour group. Each colour button stores its number and has the ball redrawn with the matching
 * icon. The help button opens HelpActivity, whose page uses the logo asset. Host delivers after
 * each click, so the service has acted on what the screen sent before anything is checked.
 */
package com.lanvevex.touch.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanvevex.touch.Host;
import com.lanvevex.touch.R;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.service.FloatViewService;
import com.lanvevex.touch.ui.floating.FloatBallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen turns the ball on and off, colours it and opens the help. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Host host = new Host();

	@Test
	public void checkboxAndRowTurnBallOffAndOn() throws Exception {
		// The service is kept so its foreground state can be read after each switch.
		FloatViewService service = host.deliver();
		Activity settings = host.launch().get();
		CheckBox box = settings.findViewById(R.id.sfloat_checkbox);
		assertTrue(box.isChecked());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.linearLayout_color_group).getVisibility());

		// Unchecking sends the service an intent, and deliver runs it before the window and
		// foreground checks.
		box.performClick();
		host.deliver();
		assertFalse(PreferenceStore.getInstance().getFloatShown());
		assertNull(host.window(FloatBallView.class));
		assertTrue(shadowOf(service).isForegroundStopped());
		assertEquals(View.GONE, settings.findViewById(R.id.linearLayout_color_group).getVisibility());

		// A click on the whole row toggles the checkbox the same way as a click on the box itself.
		settings.findViewById(R.id.rlayout_sfloat).performClick();
		host.deliver();
		assertTrue(box.isChecked());
		assertNotNull(host.window(FloatBallView.class));
		assertFalse(shadowOf(service).isForegroundStopped());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.linearLayout_color_group).getVisibility());
	}

	@Test
	public void eachColourButtonStoresItsNumberAndRedrawsBall() throws Exception {
		host.deliver();
		Activity settings = host.launch().get();
		int[] buttons = {R.id.Button_color1, R.id.Button_color2, R.id.Button_color3, R.id.Button_color4, R.id.Button_color5};
		int[] icons = {R.drawable.animated_vector_yellow, R.drawable.animated_vector_red, R.drawable.animated_vector_green,
				R.drawable.animated_vector_blue, R.drawable.animated_vector_gray};
		// Runs from the last button down to the first, so every click after the first stores a
		// value different from the one before it.
		for (int i = 4; i >= 0; i--) {
			settings.findViewById(buttons[i]).performClick();
			host.deliver();
			// Button i stores i + 1, so the fifth button stores 5, and the redrawn ball shows
			// icons[i].
			assertEquals(i + 1, (int) PreferenceStore.getInstance().getButtonColor());
			ImageView ball = host.window(FloatBallView.class).findViewById(R.id.touch_img);
			assertEquals(icons[i], shadowOf(ball.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void helpShowsPageWithLogoAndBackClosesIt() throws Exception {
		host.deliver();
		host.launch().get().findViewById(R.id.help_Button).performClick();
		// The help button starts HelpActivity, and open builds it from that intent.
		Activity help = host.open().get();
		assertTrue(help instanceof HelpActivity);

		WebView page = help.findViewById(R.id.webView_help);
		// The page is loaded as data with a base URL, and its HTML refers to the logo asset. That
		// asset must decode as an image.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("url(file:///android_asset/logo.png)"));
		assertNotNull(BitmapFactory.decodeStream(help.getAssets().open("logo.png")));

		// The back button finishes the help screen.
		help.findViewById(R.id.head_back).performClick();
		assertTrue(help.isFinishing());
	}
}
