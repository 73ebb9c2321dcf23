package config;

import app.attrs.TimerPresets;

/**
 * One fight's settings. Times are in seconds; -1 is OFF where TimerPresets offers it.
 */
public class TimerConfig {

    public String name = "Current";
    public int rounds = 3;
    public int roundLength = 180;
    public int breakLength = 60;
    public int roundNotice = 10;
    public int breakNotice = 10;
    public int prestart = 5;
    // 0 sticks, 1 bells
    public int soundMode = 0;

    /**
     * The fight's length as BTProgressBar draws it: the prestart when above 0, the rounds, and a
     * break between rounds when breakLength is above 0.
     */
    public int totalTime() {
        int total = Math.max(0, prestart) + rounds * roundLength;
        if (breakLength > 0)
            total += (rounds - 1) * breakLength;
        return total;
    }

    /**
     * Keeps each value to the nearest one its picker offers.
     */
    public void normalize() {
        rounds = nearest(TimerPresets.rangeOneToFifty, rounds);
        roundLength = nearest(TimerPresets.longDurations, roundLength);
        breakLength = nearest(TimerPresets.shortIntervals, breakLength);
        roundNotice = nearest(TimerPresets.roundIntervals, roundNotice);
        breakNotice = nearest(TimerPresets.restIntervals, breakNotice);
        prestart = nearest(TimerPresets.quickIntervals, prestart);
        soundMode = soundMode == 1 ? 1 : 0;
    }

    private static int nearest(int[] offered, int value) {
        int best = offered[0];
        for (int v : offered)
            if (Math.abs(v - value) < Math.abs(best - value))
                best = v;
        return best;
    }
}
