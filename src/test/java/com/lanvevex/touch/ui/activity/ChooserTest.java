/*
 * Drives ChooseOperateActivity from the popup and the more window. A long press on a slot, or a
 * tap on an Add slot, starts the chooser, and Host.open builds it. Picking a row stores the slot's
 * type and feature or package in PreferenceStore. Closing the finished chooser shows the same
 * window again with the new label. chooser waits for both list adapters, which a loader thread
 * sets, and row checks that only the slot's current choice is checked.
 */
package com.lanvevex.touch.ui.activity;

import static com.lanvevex.touch.ui.floating.FloatingTest.label;
import static com.lanvevex.touch.ui.floating.SlotActionTest.storeSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevex.touch.Host;
import com.lanvevex.touch.R;
import com.lanvevex.touch.bean.IconInfo;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.ui.floating.FloatBallView;
import com.lanvevex.touch.ui.floating.OverlayView;
import com.lanvevex.touch.ui.floating.PopupMoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Choosing a slot's action, from a long press on a slot or the "add" slot. */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

	private final Host host = new Host();

	/** Opens the chooser that a slot asked for and waits for both lists from its loader thread. */
	@SuppressWarnings("unchecked")
	private ActivityController<ChooseOperateActivity> chooser() throws Exception {
		// The cast holds because the slot press started ChooseOperateActivity, and open builds the
		// activity named by the last started intent.
		ActivityController<ChooseOperateActivity> chooser = (ActivityController<ChooseOperateActivity>) host.open();
		ListView features = chooser.get().findViewById(R.id.commonswitch_listview);
		ListView apps = chooser.get().findViewById(R.id.otherapp_listview);
		// The adapters come from a loader thread through the main looper, so each pass sleeps and
		// then idles the looper. After 500 passes, about 5 s, the chooser is returned even without
		// them.
		for (int i = 0; i < 500 && (features.getAdapter() == null || apps.getAdapter() == null); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return chooser;
	}

	/** The row that shows the text, after checking that only the slot's current choice is checked. */
	private static int row(ListView list, String text, String checked) {
		int found = -1;
		// The two lists use different row layouts, so the list's id picks which text and checkbox
		// ids are read.
		boolean features = list.getId() == R.id.commonswitch_listview;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView inflates every row, so rows that are off screen are
			// checked too.
			View row = list.getAdapter().getView(i, null, list);
			String label = label(row, features ? R.id.common_text : R.id.other_text);
			boolean isChecked = ((CheckBox) row.findViewById(features ? R.id.common_checkbox : R.id.other_checkbox)).isChecked();
			// Fails unless the row is checked exactly when its label equals checked. With checked
			// null, no row may be checked.
			assertEquals(label, label.equals(checked), isChecked);
			// The last matching row wins. The result is -1 when nothing matches, as with text
			// null, which then only runs the checks.
			if (label.equals(text)) {
				found = i;
			}
		}
		return found;
	}

	/**
	 * Reads the slot back from PreferenceStore, or returns null when no stored slot has that id.
	 */
	private static IconInfo slot(String id) {
		for (IconInfo slot : PreferenceStore.getInstance().getIconInfo()) {
			if (slot.getId().equals(id)) {
				return slot;
			}
		}
		return null;
	}

	@Test
	public void longPressOnSlotPicksFeatureAndPopupReopensWithIt() throws Exception {
		host.tapBall().findViewById(R.id.l0004).performLongClick();
		ActivityController<ChooseOperateActivity> chooser = chooser();
		// Lets the popup's delayed messages come due; the popup is gone while the chooser is open.
		host.later();
		assertNull(host.window(OverlayView.class));

		ListView features = chooser.get().findViewById(R.id.commonswitch_listview);
		// Each visible feature label's text must fit inside the label's width minus its padding,
		// so no label is cut off.
		for (int i = 0; i < features.getChildCount(); i++) {
			TextView label = features.getChildAt(i).findViewById(R.id.common_text);
			assertTrue(label.getText() + " has room", label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight()
					>= label.getPaint().measureText(label.getText().toString()));
		}
		// The slot currently holds Wi-Fi, so only that row may be checked. The Auto-rotate row is
		// then clicked.
		int rotate = row(features, "Auto-rotate", "Wi-Fi");
		features.performItemClick(null, rotate, rotate);

		// A feature pick stores type 1 with the feature's name, here feature_rotate.
		assertEquals(1, slot("i0004").getType());
		assertEquals("feature_rotate", slot("i0004").getFeatureOrPackageName());
		// close destroys the finished chooser and delivers. After that the popup, not the ball, is
		// shown, now with the new label.
		host.close(chooser);
		OverlayView popup = host.window(OverlayView.class);
		assertEquals("Auto-rotate", label(popup, R.id.t0004));
		assertNull(host.window(FloatBallView.class));
	}

	@Test
	public void addSlotInMoreWindowPicksAppAndMoreWindowReopensWithIt() throws Exception {
		host.installApp("com.example.notes", "Notes", 0);
		// The slot points at a package that is not installed, so the more window shows it as Add.
		storeSlot("i0009", 2, "com.example.gone");
		host.tapBall().findViewById(R.id.l0005).performClick();
		host.later();
		// Waits until the stored app list has the new app, so the chooser's app list can offer it.
		Host.storedApps(stored -> stored.contains("com.example.notes"));
		PopupMoreView more = host.window(PopupMoreView.class);
		assertEquals("Add", label(more, R.id.t0009));

		more.findViewById(R.id.l0009).performClick();
		ActivityController<ChooseOperateActivity> chooser = chooser();
		host.later();
		assertNull(host.window(PopupMoreView.class));
		// While the slot is empty, only the Add row of the feature list is checked.
		row(chooser.get().findViewById(R.id.commonswitch_listview), "Add", "Add");
		ListView apps = chooser.get().findViewById(R.id.otherapp_listview);
		// No app row may be checked yet. The Notes row is then picked.
		int notes = row(apps, "Notes", null);
		apps.performItemClick(null, notes, notes);

		// An app pick stores type 2 with the package name.
		assertEquals(2, slot("i0009").getType());
		assertEquals("com.example.notes", slot("i0009").getFeatureOrPackageName());
		host.close(chooser);
		more = host.window(PopupMoreView.class);
		assertEquals("Notes", label(more, R.id.t0009));

		// Reopens the chooser from the now filled slot: no feature is checked, and only Notes is
		// checked in the app list.
		more.findViewById(R.id.l0009).performLongClick();
		chooser = chooser();
		row(chooser.get().findViewById(R.id.commonswitch_listview), null, null);
		row(chooser.get().findViewById(R.id.otherapp_listview), null, "Notes");
	}

	@Test
	public void cancelClosesWithoutChangeAndPopupReopens() throws Exception {
		host.tapBall().findViewById(R.id.l0001).performLongClick();
		ActivityController<ChooseOperateActivity> chooser = chooser();
		// Cancel only finishes the chooser, so the slot keeps feature_home.
		chooser.get().findViewById(R.id.head_cancel).performClick();

		assertTrue(chooser.get().isFinishing());
		assertEquals("feature_home", slot("i0001").getFeatureOrPackageName());
		host.close(chooser);
		assertNotNull(host.window(OverlayView.class));
	}
}
