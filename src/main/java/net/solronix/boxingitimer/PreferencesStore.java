/*
 * Typed access to one SharedPreferences file: plain int and string getters with 0 and null
 * defaults, plus fixed keys for the device ID, preset list, selected preset and active flag. Every
 * write goes through apply(), which writes to disk in the background while readers see the new
 * value at once.
 */
package net.solronix.boxingitimer;

import android.content.SharedPreferences;

import app.net.Utils;

import java.util.UUID;

public class PreferencesStore
{
    private final SharedPreferences prefs;

    public PreferencesStore(SharedPreferences prefs)
    {
        this.prefs = prefs;
    }

    public String getDeviceId()
    {
        // The ID is made on the first call and saved, so later calls return the same UUID.
        String device = getString("kDevice");
        if (device == null)
        {
            device = UUID.randomUUID().toString();
            putString("kDevice",device);
        }
        return device;
    }

    public int getInt(String key)
    {
        return prefs.getInt(key, 0);
    }

    public String[] getPresets()
    {
        String string = prefs.getString("kPresets", null);
        // Null means no presets were ever saved; otherwise the string is in the form joinEscaped
        // produced in setPresets.
        return string == null ? null : Utils.splitEscaped(string);
    }

    public int getSelectedPreset()
    {
        return prefs.getInt("kSel", 1);
    }

    public String getString(String key)
    {
        return prefs.getString(key, null);
    }

    public boolean isActive()
    {
        // The flag is stored as an int, 1 for active and 0 otherwise, matching setActive.
        return prefs.getInt("kA", 0) == 1;
    }

    public void putInt(String key, int value)
    {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value)
    {
        prefs.edit().putString(key, value).apply();
    }

    public void setActive(boolean active)
    {
        prefs.edit().putInt("kA", (active) ? 1 : 0).apply();
    }

    public void setPresets(String[] presetRep)
    {
        prefs.edit().putString("kPresets", Utils.joinEscaped(presetRep)).apply();
    }

    public void setSelectedPreset(int index)
    {
        prefs.edit().putInt("kSel", index).apply();
    }
}
