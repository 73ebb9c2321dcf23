/*
 * Holds one current TimerConfig in a static field and mirrors it into a PreferencesStore as a
 * single escaped string of eight fields under "kCurrent". load binds the store and must run first:
 * before it, get returns a default config and flush writes nothing. Passing a config through
 * encode and then decode is how this class and PresetStore make independent copies.
 */
package config;

import app.net.Utils;

import net.solronix.boxingitimer.PreferencesStore;

/**
 * The current config, kept in the preferences under "kCurrent" as its escaped fields.
 */
public class ConfigStore {

    private static PreferencesStore store;
    private static TimerConfig current = new TimerConfig();

    public static void load(PreferencesStore preferences) {
        store = preferences;
        String saved = store.getString("kCurrent");
        // A missing key gives a default config instead of a parse.
        current = saved == null ? new TimerConfig() : decode(saved);
    }

    public static TimerConfig get() {
        return current;
    }

    /**
     * Makes a copy of config current and stores it.
     */
    public static void save(TimerConfig config) {
        // The round trip gives a new object, so later edits to the caller's config do not reach
        // current.
        current = decode(encode(config));
        flush();
    }

    public static void flush() {
        if (store != null)
            store.putString("kCurrent", encode(current));
    }

    static String encode(TimerConfig c) {
        return Utils.joinEscaped(new String[] {c.name, String.valueOf(c.rounds), String.valueOf(c.roundLength),
                String.valueOf(c.breakLength), String.valueOf(c.roundNotice), String.valueOf(c.breakNotice),
                String.valueOf(c.prestart), String.valueOf(c.soundMode)});
    }

    static TimerConfig decode(String saved) {
        // The field order must match encode: name, rounds, roundLength, breakLength, roundNotice,
        // breakNotice, prestart, soundMode. Fewer than eight parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] f = Utils.splitEscaped(saved);
        TimerConfig c = new TimerConfig();
        c.name = f[0];
        c.rounds = Integer.parseInt(f[1]);
        c.roundLength = Integer.parseInt(f[2]);
        c.breakLength = Integer.parseInt(f[3]);
        c.roundNotice = Integer.parseInt(f[4]);
        c.breakNotice = Integer.parseInt(f[5]);
        c.prestart = Integer.parseInt(f[6]);
        c.soundMode = Integer.parseInt(f[7]);
        return c;
    }
}
