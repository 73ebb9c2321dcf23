/*
 * Holds transient, duck-allowed audio focus on the music stream. requestFocus records when it
 * asked, and releaseIfExpired gives focus back once more than 2 has passed on
 * Utils.currentTimeSeconds. releaseFocus abandons the focus and clears the stored time.
 */
package net.solronix.boxingitimer;

import android.content.Context;
import android.media.AudioManager;

import app.net.Utils;

/**
 * Focus handling is switched off: enabled is always false, so every method returns without effect
 */
class AudioFocusHelper
{
    /**
     * One listener instance is kept because AudioManager matches the abandon call to the earlier
     * request by listener.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new NoOpFocusListener();

    private final AudioManager audioManager;

    private final boolean enabled;
    /**
     * Zero means no request is outstanding; releaseFocus resets it to zero.
     */
    private long lastFocusTime;

    public AudioFocusHelper(Context context)
    {
        enabled = false;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void releaseFocus()
    {
        if (!enabled)
            return;
        audioManager.abandonAudioFocus(focusListener);
        lastFocusTime = 0;
    }

    public void releaseIfExpired()
    {
        if (!enabled)
            return;
        if (lastFocusTime == 0)
            return;
        // Example: after a request at 100, a call at 102 keeps focus (102 <= 102), and a call at
        // 103 releases it.
        if (Utils.currentTimeSeconds() <= lastFocusTime + 2)
            return;

        releaseFocus();
    }

    public void requestFocus()
    {
        if (!enabled)
            return;
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        lastFocusTime = Utils.currentTimeSeconds();
    }

    private static class NoOpFocusListener implements AudioManager.OnAudioFocusChangeListener
    {
        @Override
        public void onAudioFocusChange(int focusChange)
        {
        }
    }
}
