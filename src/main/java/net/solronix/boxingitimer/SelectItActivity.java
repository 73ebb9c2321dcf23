/*
 * Builds a single-choice list for the field that BoxingTimer.editingField names, using that number
 * as an index into CHOICES. Field 1 (rounds) shows plain numbers, and the others show durations.
 * The entry equal to the current value starts checked. A tap writes the value into the object that
 * ConfigStore.get returns and normalizes it; nothing is saved to preferences here.
 */
package net.solronix.boxingitimer;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.attrs.TimerPresets;
import app.net.Utils;

import config.ConfigStore;
import config.TimerConfig;

/**
 * Lists the choices for the Options field that BoxingTimer is editing; a tap stores the pick in
 * the current config and closes.
 */
public class SelectItActivity extends BaseActivity {

	/**
	 * Indexed by field numbers 1 to 6 in the same order as getValue, setValue and the pickers in
	 * TimerConfig.normalize. Entry 0 is null, so the field must be at least 1.
	 */
	private static final int[][] CHOICES = {null, TimerPresets.rangeOneToFifty, TimerPresets.longDurations,
			TimerPresets.shortIntervals, TimerPresets.roundIntervals, TimerPresets.restIntervals, TimerPresets.quickIntervals};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_it);
		final int field = BoxingTimer.getInstance().editingField();
		final int[] choices = CHOICES[field];
		String[] labels = new String[choices.length];
		for (int i = 0; i < choices.length; i++)
			labels[i] = field == 1 ? String.valueOf(choices[i]) : Utils.formatDuration(choices[i], false);

		ListView list = findViewById(R.id.items);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
		int current = getValue(ConfigStore.get(), field);
		// If the current value is not among the choices, no entry is checked.
		for (int i = 0; i < choices.length; i++)
			if (choices[i] == current)
				list.setItemChecked(i, true);
		list.setOnItemClickListener((parent, view, position, id) -> {
			TimerConfig config = ConfigStore.get();
			// This edits the live current config in place, so anything that holds the same object
			// sees the change at once.
			setValue(config, field, choices[position]);
			// Snaps the value to its picker, with no effect on a value picked from that picker's
			// own list.
			config.normalize();
			finish();
		});
	}

	private static int getValue(TimerConfig config, int field) {
		switch (field) {
			case 1: return config.rounds;
			case 2: return config.roundLength;
			case 3: return config.breakLength;
			case 4: return config.roundNotice;
			case 5: return config.breakNotice;
			// default covers field 6 and any other number, matching setValue below.
			default: return config.prestart;
		}
	}

	private static void setValue(TimerConfig config, int field, int value) {
		switch (field) {
			case 1: config.rounds = value; break;
			case 2: config.roundLength = value; break;
			case 3: config.breakLength = value; break;
			case 4: config.roundNotice = value; break;
			case 5: config.breakNotice = value; break;
			default: config.prestart = value;
		}
	}
}
