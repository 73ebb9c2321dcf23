/*
 * Holds an unchanging snapshot of one second of a fight, built by BoxingTimer.currentPhase. kind
 * is one of the four constants, and any other value reads as finished. text gives the label, color
 * gives an opaque ARGB colour that also depends on notice during rounds and breaks, and subtext
 * formats the seconds left.
 */
package phase;

import app.net.Utils;

/**
 * What the fight is doing at one second: the phase, and the time left in it.
 */
public class PhaseInfo {

    public static final int PRESTART = 0;
    public static final int ROUND = 1;
    public static final int BREAK = 2;
    public static final int END = 3;

    private final int kind;
    private final int round;
    private final int rounds;
    /**
     * The seconds from the current second to the end of the phase.
     */
    private final int left;
    // in the last notice seconds of a round or break
    private final boolean notice;

    public PhaseInfo(int kind, int round, int rounds, int left, boolean notice) {
        this.kind = kind;
        this.round = round;
        this.rounds = rounds;
        this.left = left;
        this.notice = notice;
    }

    public String text() {
        switch (kind) {
            case PRESTART:
                return "Get Ready";
            case ROUND:
                // For round 2 of 3 this gives "Round 2 of 3".
                return "Round " + round + " of " + rounds;
            case BREAK:
                return "Break";
            default:
                return "Finished";
        }
    }

    public int color() {
        switch (kind) {
            case PRESTART:
                return 0xFF1565C0;
            case ROUND:
                // Only rounds and breaks change colour for the notice seconds; the prestart and
                // finished colours are fixed.
                return notice ? 0xFFEF6C00 : 0xFF2E7D32;
            case BREAK:
                return notice ? 0xFF6A1B9A : 0xFFC62828;
            default:
                return 0xFF424242;
        }
    }

    public String subtext() {
        return Utils.formatDuration(left, false);
    }
}
