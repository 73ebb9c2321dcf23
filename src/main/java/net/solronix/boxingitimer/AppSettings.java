package net.solronix.boxingitimer;

import android.content.Context;
import android.content.SharedPreferences;

import config.ConfigStore;
import config.PresetStore;

/**
 * Joins the timer, the current config and the presets to one PreferencesStore over prefs.
 */
public class AppSettings
{
    private static SharedPreferences applied;

    public static void apply(Context context, SharedPreferences prefs)
    {
        // Every activity calls this; the same preferences are joined once.
        if (prefs == applied)
            return;
        applied = prefs;
        PreferencesStore store = new PreferencesStore(prefs);
        ConfigStore.load(store);
        PresetStore.getInstance().load(store);
        BoxingTimer.getInstance().attach(context.getApplicationContext(), store);
    }
}
