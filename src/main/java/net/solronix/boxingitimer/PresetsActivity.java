/*
 * Shows the preset names in PresetStore order. A tap copies that preset into the current config
 * through ConfigStore.save, which also writes it out, records the tapped position as the selected
 * preset and finishes. Because the list is rebuilt in onResume, presets added in NewPresetActivity
 * appear on return.
 */
package net.solronix.boxingitimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import config.ConfigStore;
import config.PresetStore;

/**
 * Lists the saved presets; a tap makes that preset current and closes.
 */
public class PresetsActivity extends BaseActivity {

	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presets);
		list = findViewById(R.id.presets);
		list.setOnItemClickListener((parent, view, position, id) -> {
			// The position indexes PresetStore directly, because the adapter's names array is
			// built in the same order.
			ConfigStore.save(PresetStore.getInstance().get(position));
			new PreferencesStore(getSettings()).setSelectedPreset(position);
			finish();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		PresetStore store = PresetStore.getInstance();
		String[] names = new String[store.count()];
		for (int i = 0; i < names.length; i++)
			names[i] = store.get(i).name;
		// A new adapter on each resume picks up presets that were added while this screen was
		// hidden.
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}

	public void onNewPresetClicked(View view) {
		startActivity(new Intent(this, NewPresetActivity.class));
	}
}
