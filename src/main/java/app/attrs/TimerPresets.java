/*
 * Holds fixed integer option lists that are built once when the class loads; one of them is
 * generated by range.
 */
package app.attrs;

public class TimerPresets {
    static int[] range(int start, int end) {
        // Bounds are inclusive: range(1, 50) gives count 50 and values 1 through 50. If end is
        // below start, count is clamped to 0 and the result is an empty array.
        int count = end - start + 1;
        if (count < 0) count = 0;
        int[] array = new int[count];
        for (int i = 0; i < array.length; i++) {
            array[i] = start + i;
        }
        return array;
    }
    
    public static final int[] rangeOneToFifty = range(1, 50);
    public static final int[] longDurations = new int[] {
        5, 10, 15, 20, 25, 30, 45, 60,
        90, 120, 150, 180, 240,  300, 360, 420, 480, 540, 600,
        900, 1200
    };
    public static final int[] shortIntervals = new int[] {-1, 5, 10, 15, 20, 25, 30, 45, 60, 90, 120, 150, 180, 240, 300};
    public static final int[] roundIntervals = new int[] {-1, 5, 10, 15, 20, 30, 60};
    public static final int[] restIntervals = new int[] {-1, 5, 10, 15, 20, 30, 60};
    public static final int[] quickIntervals = new int[] {-1, 5, 15, 30, 60};
        
}
