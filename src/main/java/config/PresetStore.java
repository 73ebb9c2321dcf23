/*
 * Keeps the presets in a single shared in-memory list that is read from and written back to the
 * PreferencesStore preset strings in ConfigStore's encoding. add changes only the list, and
 * nothing is saved until persist. load must run first, because persist writes through the store
 * that load binds.
 */
package config;

import java.util.ArrayList;
import java.util.List;

import net.solronix.boxingitimer.PreferencesStore;

/**
 * The saved presets, kept through PreferencesStore.getPresets/setPresets.
 */
public class PresetStore {

    private static final PresetStore instance = new PresetStore();

    private PreferencesStore store;
    private final List<TimerConfig> presets = new ArrayList<>();

    public static PresetStore getInstance() {
        return instance;
    }

    public void load(PreferencesStore preferences) {
        store = preferences;
        // Clearing first makes a second load replace the list instead of appending to it.
        presets.clear();
        String[] saved = store.getPresets();
        if (saved != null)
            for (String s : saved)
                presets.add(ConfigStore.decode(s));
    }

    public int count() {
        return presets.size();
    }

    public TimerConfig get(int i) {
        return presets.get(i);
    }

    /**
     * Adds a copy, so later changes to the current config leave the preset as it was.
     */
    public void add(TimerConfig config) {
        presets.add(ConfigStore.decode(ConfigStore.encode(config)));
    }

    public void persist() {
        String[] saved = new String[presets.size()];
        for (int i = 0; i < saved.length; i++)
            saved[i] = ConfigStore.encode(presets.get(i));
        // Writes every preset in list order, so a stored index matches get(i).
        store.setPresets(saved);
    }
}
