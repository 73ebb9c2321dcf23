package net.solronix.boxingitimer;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import config.ConfigStore;
import config.TimerConfig;

import phase.PhaseInfo;

/**
 * Runs one fight at a time by the clock: prestart, rounds and the breaks between them, sounding
 * the bell at each round's start and end and the notice before a round or break ends.
 */
public class BoxingTimer
{
    public enum TimerState { STOPPED, RUNNING, PAUSED }

    private static final BoxingTimer instance = new BoxingTimer();

    private PreferencesStore store;
    private Handler handler;
    private AudioFocusHelper focus;
    private SoundPool sounds;
    private int bellSound;
    private int sticksSound;
    private int bellsSound;

    private TimerConfig config = new TimerConfig();
    private TimerState state = TimerState.STOPPED;
    // elapsedRealtime at second 0, moved on by each pause
    private long startTime;
    private long pauseTime;
    // the last second whose signals have sounded
    private int signalled;
    // seconds of the fight that ended by itself, until it is stopped
    private int finished;
    private int editingField;

    public static BoxingTimer getInstance()
    {
        return instance;
    }

    void attach(Context context, PreferencesStore store)
    {
        this.store = store;
        handler = new Handler(Looper.getMainLooper());
        focus = new AudioFocusHelper(context);
        sounds = new SoundPool.Builder().setMaxStreams(2).build();
        bellSound = sounds.load(context, R.raw.bell, 1);
        sticksSound = sounds.load(context, R.raw.sticks, 1);
        bellsSound = sounds.load(context, R.raw.bells, 1);
        state = TimerState.STOPPED;
    }

    public TimerState state()
    {
        return state;
    }

    /** Takes the current config, unless a fight is on. */
    public void prepare()
    {
        if (state == TimerState.STOPPED)
            config = ConfigStore.get();
    }

    public void begin()
    {
        prepare();
        startTime = SystemClock.elapsedRealtime();
        signalled = -1;
        finished = 0;
        state = TimerState.RUNNING;
        logEvent("begin");
    }

    public void pause()
    {
        if (state != TimerState.RUNNING)
            return;
        pauseTime = SystemClock.elapsedRealtime();
        state = TimerState.PAUSED;
    }

    public void resume()
    {
        if (state != TimerState.PAUSED)
            return;
        startTime += SystemClock.elapsedRealtime() - pauseTime;
        state = TimerState.RUNNING;
    }

    public void stop()
    {
        state = TimerState.STOPPED;
        finished = 0;
    }

    /**
     * Brings the fight up to the clock, sounding each signal once, and ends it when its time is
     * up. Returns the seconds past.
     */
    public int tick()
    {
        int past = elapsedSeconds();
        if (state == TimerState.RUNNING)
        {
            while (signalled < past)
                signal(++signalled);
            if (past >= config.totalTime())
            {
                finished = past;
                state = TimerState.STOPPED;
                logEvent("finished");
            }
        }
        focus.releaseIfExpired();
        return past;
    }

    public PhaseInfo currentPhase()
    {
        int s = state == TimerState.STOPPED ? finished : elapsedSeconds();
        int[] ph = phaseAt(s);
        int notice = noticeOf(ph);
        return new PhaseInfo(ph[0], ph[1], config.rounds, ph[3] - s, notice > 0 && ph[3] - s <= notice);
    }

    /** Seconds past in the fight on, 0 once stopped. */
    public int elapsedSeconds()
    {
        if (state == TimerState.STOPPED)
            return 0;
        long now = state == TimerState.PAUSED ? pauseTime : SystemClock.elapsedRealtime();
        return (int) Math.min((now - startTime) / 1000, config.totalTime());
    }

    /** Seconds of the fight that ended by itself, 0 once it is stopped. */
    public int totalSeconds()
    {
        return finished;
    }

    public void postDelayed(Runnable r, long delayMillis)
    {
        handler.postDelayed(r, delayMillis);
    }

    public String userId()
    {
        return store.getDeviceId();
    }

    public boolean isPaid()
    {
        return store.isActive();
    }

    public void setPaid()
    {
        store.setActive(true);
    }

    /** The purchase flow ended with no active purchase. */
    public void endPurchase()
    {
        store.setActive(false);
    }

    /** The Options field the picker edits: 1 rounds, 2 round length, 3 break length, 4 round notice, 5 break notice, 6 prestart. */
    public void setEditingField(int field)
    {
        editingField = field;
    }

    public int editingField()
    {
        return editingField;
    }

    public void endEditing()
    {
        ConfigStore.get().normalize();
    }

    public void save()
    {
        ConfigStore.flush();
    }

    public void logEvent(String name)
    {
        Log.i("BoxingTimer", name);
    }

    // {kind, round, start, end} of the phase that second s falls in
    private int[] phaseAt(int s)
    {
        int t = Math.max(0, config.prestart);
        if (s < t)
            return new int[] {PhaseInfo.PRESTART, 0, 0, t};
        for (int round = 1; round <= config.rounds; round++)
        {
            if (s < t + config.roundLength)
                return new int[] {PhaseInfo.ROUND, round, t, t + config.roundLength};
            t += config.roundLength;
            if (round < config.rounds && config.breakLength > 0)
            {
                if (s < t + config.breakLength)
                    return new int[] {PhaseInfo.BREAK, round, t, t + config.breakLength};
                t += config.breakLength;
            }
        }
        return new int[] {PhaseInfo.END, config.rounds, t, t};
    }

    // the notice seconds of a round or break, 0 where it is off or not shorter than the phase
    private int noticeOf(int[] ph)
    {
        int notice = ph[0] == PhaseInfo.ROUND ? config.roundNotice : ph[0] == PhaseInfo.BREAK ? config.breakNotice : 0;
        return notice < ph[3] - ph[2] ? notice : 0;
    }

    private void signal(int s)
    {
        int[] ph = phaseAt(s);
        int[] before = s > 0 ? phaseAt(s - 1) : ph;
        int notice = noticeOf(ph);
        if ((ph[0] == PhaseInfo.ROUND && ph[2] == s) || (before[0] == PhaseInfo.ROUND && before[3] == s))
            play(bellSound);
        else if (notice > 0 && s == ph[3] - notice)
            play(config.soundMode == 1 ? bellsSound : sticksSound);
    }

    private void play(int sound)
    {
        focus.requestFocus();
        sounds.play(sound, 1, 1, 1, 0, 1);
    }
}
