/*
 * Base for the app's activities. On creation it applies the stored settings and routes the volume
 * keys to the music stream. It also offers helpers for percentage layout, the settings file and
 * long toasts.
 */
package net.solronix.boxingitimer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseActivity extends Activity
{
    /**
     * Arguments are edges in percent of the parent; views whose params are not PctLayoutParams are
     * left unchanged. Example: l=10 and r=60 give leftFraction 0.1 and widthFraction 0.5.
     */
    void applyPctLayout(View view, float l, float t, float r, float b)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof PctLayout.PctLayoutParams)) return;
        PctLayout.PctLayoutParams pctLayoutParams = (PctLayout.PctLayoutParams)layoutParams;
        pctLayoutParams.leftFraction = l * 0.01f;
        pctLayoutParams.topFraction = t * 0.01f;
        pctLayoutParams.widthFraction = (r-l) * 0.01f;
        pctLayoutParams.heightFraction = (b-t) * 0.01f;
        // Setting the params again makes the view request a new layout with the changed fractions.
        view.setLayoutParams(pctLayoutParams);
    }

    SharedPreferences getSettings()
    {
        // Read through the application context from the private file named by
        // R.string.preference_file, so every activity shares one settings file.
        return getApplicationContext().getSharedPreferences(getResources().getString(R.string.preference_file), Context.MODE_PRIVATE);
    }

    public void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs right after the platform's onCreate, so a subclass that calls super first gets the
        // settings before its own setup.
        AppSettings.apply(getBaseContext(), getSettings());
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
