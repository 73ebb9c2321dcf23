/*
 * Static helpers that keep no state: they toggle keep-screen-on on an activity window, start a
 * bare thread, reverse arrays, pack string arrays into one string and back, hash text as SHA-1
 * hex, and format seconds as text. joinEscaped and splitEscaped are a matched pair. escape puts a
 * backslash before commas and backslashes and writes null as a backslash followed by n, and
 * splitEscaped with unescape undoes both.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

import net.solronix.boxingitimer.PctLayout;
import autofit.AutoFitText;

public class Utils {

    public static void keepScreenOn(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void allowScreenOff(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Starts a new thread on every call and keeps no handle to it, so the caller cannot join it.
     */
    public static void runInBackground(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public static String[] reverse(String[] arg) {
        if(arg.length == 0) {
            return new String[0];
        }
        String[] result = new String[arg.length];
        // Fills from both ends toward the middle; (length+1)/2 also covers the middle of an odd
        // length, e.g. length 3 runs i=0 and i=1.
        for (int i = 0; i < (arg.length + 1) / 2; i++) {
            result[i] = arg[arg.length - 1 - i];
            result[arg.length - 1 - i] = arg[i];
        }
        return result;
    }

    public static String joinEscaped(String[] arr) {
        if(arr == null) {
            return null;
        }
        StringBuilder br = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            br.append(escape(arr[i], ','));
            // Every element, the last one included, gets a trailing comma, which splitEscaped
            // needs in order to emit that element.
            br.append(',');
        }
        return br.toString();
    }

    public static String[] splitEscaped(String str) {
        if(str == null) {
            return null;
        }
        boolean escape = false;
        ArrayList<String> arrStr = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // A comma ends the current element only if no unconsumed backslash comes before it; a
            // doubled backslash clears the flag, so the comma after it still separates. Text after
            // the last unescaped comma is not emitted.
            if( c == ',' && !escape ) {
                arrStr.add(unescape(sb.toString()));
                sb.setLength(0);
            }
            else {
                sb.append(c);
                escape = !escape && c == '\\';
            }
        }

        return arrStr.toArray(new String[0]);
    }

    private static String unescape(String s) {
        // This two-character text is the null marker written by escape; a real string holding a
        // backslash is escaped to longer text and cannot produce it.
        if (s == null || "\\n".equals(s)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                // A backslash is dropped and the next character is kept literally; a lone trailing
                // backslash is kept.
                if (i + 1 < s.length()) {
                    c = s.charAt(i + 1);
                    i++;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private static String escape(String s, char separator) {
        if (s == null) {
            return "\\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == separator || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis()/1000;
    }

    public static String hashWithSalt(String txt) {
        return sha1Hex(txt + "SALT_PLACEHOLDER");
    }

    public static String sha1Hex(String txt) {
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            byte[] data = txt.getBytes(StandardCharsets.UTF_8);
            crypt.update(data, 0, data.length);
            byte[] hash = crypt.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x gives two hex digits even for a negative byte, so the 20-byte digest
                // becomes 40 lowercase characters; if hashing fails, the method returns "1".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "1";
        }
    }

    public static String formatSeconds(int seconds) {
        if(seconds > 0) {
            return String.valueOf(seconds) + "s";
        }
        return "OFF";
    }

    public static String formatLimit(int seconds, int up) {
        // Only values strictly between 0 and up are shown, e.g. with up 60, 30 gives "30s" and 60
        // gives "OFF".
        if(seconds > 0 && seconds < up) {
            return String.valueOf(seconds) + "s";
        }
        return "OFF";
    }

    public static String formatDuration(int seconds, boolean showHours) {
        // Only -1 means off; any other negative value is shown by its absolute value.
        if (-1 == seconds) {
            return "OFF";
        }

        seconds = Math.abs(seconds);

        // Example: 3725 seconds gives 62 minutes and 5 seconds, shown as 01:02:05 with showHours
        // and as 62:05 without it.
        int minutes = seconds / 60;
        seconds %= 60;
        StringBuilder sb = new StringBuilder();
        if(showHours) {
            int hours = minutes / 60;
            minutes = minutes % 60;
            appendTwoDigits(hours, sb);
            sb.append(':');
        }
        appendTwoDigits(minutes, sb);
        sb.append(':');
        appendTwoDigits(seconds, sb);
        return sb.toString();
    }

    private static void appendTwoDigits(int val, StringBuilder sb) {
        // Pads only values below 10; a value of 100 or more prints all its digits.
        if(val < 10) {
            sb.append('0');
        }
        sb.append(val);
    }

    public static int getColor(Context context, int id) {
        Resources resources = context.getResources();
        return ResourcesCompat.getColor(resources, id, null);
    }

    public static CharSequence getDisplayText(AutoFitText view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        CharSequence text = null;
        // Text set on PctLayout params takes precedence over the view's own text, and an empty
        // result is replaced by a fixed sample string.
        if(lp instanceof PctLayout.PctLayoutParams) {
            text = ((PctLayout.PctLayoutParams) lp).text;
        }
        if(text == null) {
            text = view.getText();
        }
        if(text.length() == 0) {
            text = "abcdefghi";
        }
        return text;
    }
}
