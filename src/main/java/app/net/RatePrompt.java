/*
 * Decides on each call whether to show a rate dialog, using a counter stored in SharedPreferences
 * under "rchc" and a threshold stored under "rhcwm". maybeShowRatePrompt raises the counter and
 * shows the dialog once the counter reaches the threshold. setLaunchThreshold stores the
 * threshold. Choosing review stores -1 as the counter, and opening the store tries a market URI
 * before a web URI.
 */
package app.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import net.solronix.boxingitimer.R;

public class RatePrompt {
   public static void maybeShowRatePrompt(final Activity activity, final SharedPreferences pref) {
       int count = pref.getInt("rchc", 0);
       // -1 is the stop marker written by openStore, and nothing is counted after it.
       if (count == -1) {
           return;
       }
       count ++;
       int threshold = pref.getInt("rhcwm", -1);
       // Example: with threshold 3 and a stored count of 2, count becomes 3, the counter resets to
       // 0 and the dialog shows; with a stored count of 1 it only saves 2.
       if (threshold <= count) {
           pref.edit().putInt("rchc", 0).apply();
           showRateDialog(activity, pref);
       } else {
           pref.edit().putInt("rchc", count).apply();
       }
   }

   public static void setLaunchThreshold(SharedPreferences pref, int threshold) {
       pref.edit().putInt("rhcwm", threshold).apply();
   }

   private static void showRateDialog(final Activity activity, final SharedPreferences pref) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The dialog cannot be cancelled, so it closes only through its two buttons; later only
        // dismisses it, and counting goes on from 0.
        dialog.setCancelable(false);
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.review_dialog, null);
        v.findViewById(R.id.bt_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openStore(activity, pref);
            }
        });
        v.findViewById(R.id.bt_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
   }

   private static void openStore(Activity activity, SharedPreferences pref) {
       // won't show anymore
       pref.edit().putInt("rchc", -1).apply();
       Uri marketUri = Uri.parse("market://details?id=" + "com.example.sampleapp");
       Uri storeUri = Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.sampleapp");
       try {
           // If no app handles the market scheme, startActivity throws and the web URI is tried; a
           // second failure is ignored.
           activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
       } catch (Exception e) {
           try {
               activity.startActivity(new Intent(Intent.ACTION_VIEW, storeUri));
           } catch (Exception e2) {
           }
       }
   }
}
