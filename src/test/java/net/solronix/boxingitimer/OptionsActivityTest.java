/*
 * Robolectric tests of OptionsActivity. Each setting button starts a SelectItActivity with an
 * intent; the test runs that picker by hand, and the picked value must show on the button and
 * remain after OK and a rebuilt MainActivity. The file also checks that the picker marks the
 * current value and that some media keys close the screen.
 */
package net.solronix.boxingitimer;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import config.ConfigStore;
import config.TimerConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

	@Test
	public void eachValuePickedIsShownAndSurvivesARestart() {
		ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class).setup();
		OptionsActivity options = controller.get();
		assertEquals("Preset: Current", text(options, R.id.title));
		assertEquals("v:21.2", text(options, R.id.lb_version));
		assertEquals("03:00", text(options, R.id.bt_round_length));

		// Parallel arrays of the button, the list position picked and the text shown. For example,
		// round length pick 9 shows "02:00" and saves 120, and break length pick 0 shows "OFF" and
		// saves -1.
		int[] buttons = {R.id.bt_rounds, R.id.bt_round_length, R.id.bt_break_length, R.id.bt_round_notice, R.id.bt_break_notice, R.id.bt_prestart};
		String[] shown = {"12", "02:00", "OFF", "00:05", "01:00", "00:15"};
		int[] picks = {11, 9, 0, 1, 6, 2};
		for (int i = 0; i < buttons.length; i++) {
			options.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(options).getNextStartedActivity();
			// The options screen is paused while the picker runs and resumed afterwards, and the
			// button text is read only after the resume.
			controller.pause();
			SelectItActivity picker = Robolectric.buildActivity(SelectItActivity.class, intent).setup().get();
			ListView list = picker.findViewById(R.id.items);
			shadowOf(list).performItemClick(picks[i]);
			assertTrue(picker.isFinishing());
			controller.resume();
			assertEquals(shown[i], text(options, buttons[i]));
		}
		options.findViewById(R.id.bt_bells).performClick();
		assertEquals(1, ConfigStore.get().soundMode);
		options.findViewById(R.id.bt_ok).performClick();
		assertTrue(options.isFinishing());
		controller.pause();

		// Clears AppSettings' private static field applied by reflection, so that the next
		// MainActivity starts as after a restart; the values asserted below must come from what
		// was saved.
		ReflectionHelpers.setStaticField(AppSettings.class, "applied", null);
		Robolectric.buildActivity(MainActivity.class).setup();
		TimerConfig config = ConfigStore.get();
		assertEquals(12, config.rounds);
		assertEquals(120, config.roundLength);
		assertEquals(-1, config.breakLength);
		assertEquals(5, config.roundNotice);
		assertEquals(60, config.breakNotice);
		assertEquals(15, config.prestart);
		assertEquals(1, config.soundMode);
	}

	@Test
	public void pickerMarksTheCurrentValue() {
		// The picker is built with no intent here, so the editing field set on BoxingTimer is its
		// only input; it must check position 11, which holds "03:00".
		BoxingTimer.getInstance().setEditingField(2);
		Robolectric.buildActivity(OptionsActivity.class).setup();
		SelectItActivity picker = Robolectric.buildActivity(SelectItActivity.class).setup().get();
		ListView list = picker.findViewById(R.id.items);
		assertEquals(11, list.getCheckedItemPosition());
		assertEquals("03:00", list.getItemAtPosition(11));
	}

	@Test
	public void mediaKeysClose() {
		// 88 and 89 are KEYCODE_MEDIA_PREVIOUS and KEYCODE_MEDIA_REWIND; each key gets its own
		// fresh activity to close.
		for (int key : new int[] {88, 89, 260}) {
			OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
			options.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
			assertTrue(options.isFinishing());
		}
	}

	private static String text(OptionsActivity options, int id) {
		return ((TextView) options.findViewById(id)).getText().toString();
	}
}
