/*
 * Robolectric tests of the preset screens. NewPresetActivity must check the typed name, showing an
 * error and disabling Create for an empty, reserved or taken name, and save a valid one.
 * PresetsActivity lists the saved presets, opens the form, and makes a picked preset the current
 * config that MainActivity then shows.
 */
package net.solronix.boxingitimer;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import config.ConfigStore;
import config.PresetStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PresetsActivityTest {

	@Test
	public void newPresetRejectsEmptyReservedAndTakenNames() {
		NewPresetActivity form = Robolectric.buildActivity(NewPresetActivity.class).setup().get();
		assertRejected(form, "Name is required");
		// Leading and trailing spaces and a different case still count as the reserved name.
		type(form, " current ");
		assertRejected(form, "Special name not allowed");
		type(form, "Sparring");
		assertTrue(form.findViewById(R.id.create).isEnabled());
		form.findViewById(R.id.create).performClick();
		assertTrue(form.isFinishing());
		assertEquals("Sparring", ConfigStore.get().name);

		// A taken name is rejected even when its case differs ("SPARRING" against "Sparring").
		form = Robolectric.buildActivity(NewPresetActivity.class).setup().get();
		type(form, "SPARRING");
		assertRejected(form, "Preset name must be unique");
	}

	@Test
	public void pickedPresetBecomesCurrentOnTheMainScreen() {
		ActivityController<PresetsActivity> controller = Robolectric.buildActivity(PresetsActivity.class).setup();
		PresetsActivity presets = controller.get();
		ListView list = presets.findViewById(R.id.presets);
		assertEquals(0, list.getCount());
		// Set before the form opens, so the preset saved as "Seven" holds 7 rounds; the view at
		// index 1 beside the list opens the form.
		ConfigStore.get().rounds = 7;
		((ViewGroup) list.getParent()).getChildAt(1).performClick();
		Intent intent = shadowOf(presets).getNextStartedActivity();
		assertEquals(NewPresetActivity.class.getName(), intent.getComponent().getClassName());
		controller.pause();
		NewPresetActivity form = Robolectric.buildActivity(NewPresetActivity.class, intent).setup().get();
		type(form, "Seven");
		form.findViewById(R.id.create).performClick();
		controller.resume();
		assertEquals(1, list.getCount());
		assertEquals("Seven", list.getItemAtPosition(0));

		// The current config is changed to 2 rounds named "Current", so the 7 rounds MainActivity
		// then shows can only come from the picked preset.
		ConfigStore.get().rounds = 2;
		ConfigStore.get().name = "Current";
		shadowOf(list).performItemClick(0);
		assertTrue(presets.isFinishing());
		assertEquals(7, PresetStore.getInstance().get(0).rounds);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("7 Rounds", ((TextView) main.findViewById(R.id.lb_text)).getText().toString());
	}

	private static void type(NewPresetActivity form, String name) {
		((EditText) form.findViewById(R.id.name)).setText(name);
	}

	/**
	 * Checks both the error text and the disabled Create button.
	 */
	private static void assertRejected(NewPresetActivity form, String message) {
		assertEquals(message, ((TextView) form.findViewById(R.id.error)).getText().toString());
		assertFalse(form.findViewById(R.id.create).isEnabled());
	}
}
