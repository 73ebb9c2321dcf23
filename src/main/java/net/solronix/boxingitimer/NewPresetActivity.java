/*
 * Takes a name for a new preset and saves the current timer configuration under it. Each text
 * change revalidates the trimmed name. The create button is enabled only when the name is
 * non-empty, is not the reserved "Current" and is unique among stored presets, all compared
 * case-insensitively.
 */
package net.solronix.boxingitimer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import config.ConfigStore;
import config.PresetStore;
import config.TimerConfig;

public class NewPresetActivity extends BaseActivity {

    private Button createButton;
    private EditText nameInput;
    private TextView errorText;
 
    public void onCancelClicked(View view) {
    	super.finish();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_new_preset);
		bindViews();

		nameInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				validateName(getNameInput());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
			public void afterTextChanged(Editable s) { }
		});
		// Clearing the text and validating once at start leaves the create button disabled until a
		// valid name is typed.
		nameInput.setText("");
		errorText.setTextColor(getResources().getColor(R.color.colorError));
		validateName(getNameInput());
    }

    private void validateName(String name) {
		String msg;
		if (name.isEmpty())
			msg = "Name is required";
		else if ("Current".equalsIgnoreCase(name))
			msg = "Special name not allowed";
		else {
			PresetStore store = PresetStore.getInstance();
			for (int i = 0; i < store.count(); i++)
				if (store.get(i).name.equalsIgnoreCase(name)) {
					msg = "Preset name must be unique";
					showError(msg);
					return;
				}
			clearError();
			return;
		}
		showError(msg);
	}


    public void onCreateClicked(View view) {
		PresetStore store = PresetStore.getInstance();
		TimerConfig config = ConfigStore.get();
		// The name is not rechecked here; the disabled button is what keeps invalid names out. The
		// config is added to the preset list and persisted, then saved as the current config.
		config.name = getNameInput();
		store.add(config);
		store.persist();
		ConfigStore.save(config);
		finish();
    }

	private String getNameInput() {
		// Trimmed, so "  Jab  " is validated and stored as "Jab", and a name of only spaces counts
		// as empty.
		return nameInput.getText().toString().trim();
	}

	private void showError(String msg) {
		errorText.setText(msg);
		createButton.setEnabled(false);
    }

	private void clearError() {
		errorText.setText("");
		createButton.setEnabled(true);
	}

	private void bindViews() {
		nameInput = findViewById(R.id.name);
		errorText = findViewById(R.id.error);
		createButton = findViewById(R.id.create);
	}
 
}
