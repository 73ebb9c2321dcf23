/*
 * Main fight screen: it starts, pauses and stops the shared BoxingTimer singleton and shows one of
 * two layouts, running or stopped. While the activity is resumed, a java.util.Timer fires every
 * 200 ms on its own thread and posts uiUpdater to the main panel, so refreshViews reads progress
 * on the UI thread. startBoxing also launches BoxingService, which keeps ticking the timer when
 * this screen is gone. Ads appear only for unpaid users and only after the Mobile Ads SDK has
 * initialized. Stopped fights of at least two minutes are reported over HTTP.
 */
package net.solronix.boxingitimer;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.Closeable;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import net.solronix.boxingitimer.BoxingTimer.TimerState;
import net.solronix.controls.BTButton;
import net.solronix.controls.BTProgressBar;
import net.solronix.controls.BTProgressText;
import net.solronix.controls.BTTextView;

import config.ConfigStore;
import config.TimerConfig;

import phase.PhaseInfo;

import app.net.RatePrompt;
import app.net.Utils;

public class MainActivity extends BaseActivity {

	private final Runnable uiUpdater = () -> refreshViews();
	private ViewGroup container;

	private BTTextView largeTime;
	private BTTextView headline;
	private BTTextView subtext;
	private BTTextView subtext2;
	/**
	 * Rounded background of the headline; showProgress fills it with each phase's color and
	 * showStoppedState makes it transparent.
	 */
	private MaterialShapeDrawable headlineTint;
	private BTButton startStopButton;
	private BTButton pauseButton;
	private BTProgressText progressText;
	private BTProgressBar roundsBar;
	private View shade;

	private BTButton presetsButton;
	private BTButton chartsButton;
	private BTButton optionsButton;
	private Timer timer;
	private TimerTask timerTask;

	private void showRunningState(BoxingTimer boxer) {
		TimerConfig config = ConfigStore.get();
		// The button text also records which layout is up; resetIfStopped compares against exactly
		// " Stop ", spaces included.
		startStopButton.setTextIfChanged(" Stop ");
		startStopButton.setBackgroundResource(R.drawable.bt_red_button);
		updatePauseButton(boxer);
		subtext.setTextIfChanged(config.rounds + " rounds " + Utils.formatDuration(config.roundLength, false) +
				" / " + Utils.formatDuration(config.breakLength, false));
		applyPctLayout(headline, 5, 8, 95, 22);
		applyPctLayout(subtext, 2, 22, 98, 27);
		subtext2.setVisibility(View.GONE);
		largeTime.setVisibility(View.VISIBLE);
		applyPctLayout(largeTime, 2, 22, 98, 70);
		applyPctLayout(pauseButton, 10, 72, 45, 80);
		applyPctLayout(startStopButton, 55, 72, 90, 80);
		applyPctLayout(roundsBar, 2, 83, 98, 89);
		applyPctLayout(progressText, 2, 89, 98, 96);
		presetsButton.setVisibility(View.GONE);
		chartsButton.setVisibility(View.GONE);
		optionsButton.setVisibility(View.GONE);
	}

	private void showStoppedState() {
		TimerConfig config = ConfigStore.get();
		startStopButton.setTextIfChanged(" Start ");
		startStopButton.setBackgroundResource(R.drawable.bt_green_button);
		pauseButton.setVisibility(View.GONE);
		shade.setVisibility(View.GONE);
		// Pluralizes the headline: 1 gives "1 Round", 12 gives "12 Rounds".
		headline.setTextIfChanged(config.rounds + " Round" + (config.rounds ==1 ? "" : "s"));
		headlineTint.setFillColor(ColorStateList.valueOf(Color.TRANSPARENT));
		headline.setTextColorIfChanged(getResources().getColor(R.color.colorText));
		subtext.setTextIfChanged("Rounds: " + Utils.formatDuration(config.roundLength, false) + " / Notice: " + Utils.formatLimit(config.roundNotice, config.roundLength));
		// A single round has no break, so the breaks line is blanked rather than hidden and keeps
		// its layout slot.
		if (config.rounds  == 1)
			subtext2.setTextIfChanged("");
		else
			 subtext2.setTextIfChanged("Breaks: " + Utils.formatDuration(config.breakLength, false) + " / Notice: " + Utils.formatLimit(config.breakNotice, config.breakLength));
		applyPctLayout(headline, 5, 5, 95, 25);
		applyPctLayout(subtext, 10, 25, 90, 35);
		subtext2.setVisibility(View.VISIBLE);
		applyPctLayout(subtext2, 10, 35, 90, 45);
		largeTime.setVisibility(View.GONE);
		applyPctLayout(startStopButton, 15, 52, 85, 65);
		roundsBar.setProgressPct(0);
		progressText.setPast(0);
		applyPctLayout(roundsBar, 2, 73, 98, 79);
		applyPctLayout(progressText, 2, 79, 98, 86);
		presetsButton.setVisibility(View.VISIBLE);
		chartsButton.setVisibility(View.VISIBLE);
		optionsButton.setVisibility(View.VISIBLE);
	}

	private void updatePauseButton(BoxingTimer boxer) {
		pauseButton.setVisibility(View.VISIBLE);
		pauseButton.setTextIfChanged(boxer.state() == BoxingTimer.TimerState.PAUSED ? " Resume " : " Pause ");
		// The shade view is shown only while paused.
		if (boxer.state() == BoxingTimer.TimerState.PAUSED)
			shade.setVisibility(View.VISIBLE);
		else
			shade.setVisibility(View.GONE);
	}

	private void initTimerViews() {
		// Runs on every onResume; the bar and text are then sized from the current config, with a
		// negative prestart clamped to 0.
		BoxingTimer.getInstance().prepare();
		TimerConfig config = ConfigStore.get();
		roundsBar.setPrestartTime(Math.max(0, config.prestart));
		roundsBar.setRounds(config.rounds);
		roundsBar.setRoundLength(config.roundLength);
		roundsBar.setBreakLength(config.breakLength);
		progressText.setTotal(config.totalTime());
		progressText.setPast(0);
	}

	private void removeAdView(ViewGroup panel) {
		//	remove any previously created ad
		AdView old = findViewById(R.id.adView);
		if (old != null)
			panel.removeView(old);
	}

	/**
	 * Fights under 120 seconds are not reported. The request runs on an AsyncTask background
	 * thread. Any failure is swallowed, and the response content is closed if it is Closeable.
	 */
	private void recordUsage(int fightTimeSec) {
		if (fightTimeSec < 120)
			return;
		// %% yields a literal percent sign, so the last path segment carries an encoded space
		// before the second count.
		final String url = String.format("https://timer-stats.example/secure/app_usage/add/%s/%s/%d/boxed%%20%d",
				BoxingTimer.getInstance().userId(), "YOUR_APP_ID", 203, fightTimeSec);
		new AsyncTask<String, Object, Object>(){
			@Override
			protected Object doInBackground(String... strings) {
				try {
					URL u = new URL(url);
					Object content = u.openConnection().getContent();
					if (content instanceof Closeable)
						((Closeable) content).close();
				} catch (Throwable ignored) { }
				return null;
			}
		}.execute();
	}

	private void startBoxing() {
    	Utils.keepScreenOn(this);
		BoxingTimer boxer = BoxingTimer.getInstance();
		// A second start during a running or paused fight does nothing, though keepScreenOn above
		// has already run.
		if (boxer.state() != TimerState.STOPPED)
			return;
    	// The service's onStartCommand is delivered later on the main thread, so begin() below has
    	// run before the service makes its first tick.
    	BoxingService.start(getApplicationContext());
		boxer.begin();
		showState(boxer);
		refreshViews();
	}

	private void startTicker() {
		// Cancels any previous schedule first, so repeated resumes never leave two timers firing.
		stopTicker();
		timerTask = new TimerTask(){
			@Override
			public void run() {
				postTick();
			}};
		timer = new Timer("MyTimer");
		// Fires at once and then every 200 ms on the Timer's own thread; views must not be touched
		// there, hence postTick.
		timer.schedule(timerTask, 0, 200);
	}

	private void stopBoxing() {
		Utils.allowScreenOff(this);
		BoxingTimer boxer = BoxingTimer.getInstance();
    	// Captured before stop(), so the rate prompt follows only a fight that was running or
    	// paused, not the stopBoxing calls that Presets and Options make with no fight.
    	boolean notStopped = boxer.state() != TimerState.STOPPED;
    	int elapsed = boxer.elapsedSeconds();
		// If elapsedSeconds reports 0, the configured total is recorded instead; recordUsage then
		// drops anything under 120 s.
		recordUsage(elapsed == 0 ? boxer.totalSeconds() : elapsed);
		boxer.stop();
    	showState(boxer);
		refreshViews();

		if (notStopped)
			RatePrompt.maybeShowRatePrompt(this, getSettings());
	}

    private void resetIfStopped(BoxingTimer boxer) {
    	// Catches a fight that ended on its own: the running layout is still up but the timer is
    	// STOPPED. stopBoxing then switches layouts and records usage.
    	if (" Stop ".equals(startStopButton.getText()) && boxer.state() == TimerState.STOPPED)
    		stopBoxing();
	}

	private void stopTicker() {
		if (timer == null)
			return;
		// Cancelling both the task and the Timer ends the Timer thread; the null marks the ticker
		// as stopped for the next call.
		timerTask.cancel();
		timer.cancel();
		timer = null;
	}

	private void hideAd(AdView ad) {
		ad.setVisibility(View.GONE);
	}

	private void updateAdVisibility(AdView ad) {
		BoxingTimer boxer = BoxingTimer.getInstance();
		// A loaded ad still stays hidden if the user has paid in the meantime.
		ad.setVisibility(boxer.isPaid() ? View.GONE : View.VISIBLE);
	}

	private void refreshState() {
		BoxingTimer boxer = BoxingTimer.getInstance();
		resetIfStopped(boxer);
		if (boxer.state() != TimerState.STOPPED)
			showProgress(boxer);
	}

	private void loadAd(ViewGroup panel) {
		BoxingTimer boxer = BoxingTimer.getInstance();
		if (boxer.isPaid())
			return;

		LayoutInflater inflater = this.getLayoutInflater();
		AdView ad = (AdView) inflater.inflate(R.layout.ad_view, panel, false);
		panel.addView(ad);

		ad.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				// Listener callbacks are moved onto the UI thread before the ad's visibility is
				// changed.
				runOnUiThread(() -> hideAd(ad));
			}

			@Override
			public void onAdLoaded() {
				runOnUiThread(() -> updateAdVisibility(ad));
			}
		});
		ad.loadAd(new AdRequest.Builder().build());
	}

	private void refreshViews() {
		refreshState();
	}

	private void showProgress(BoxingTimer boxer) {
		// tick both advances the timer and returns the elapsed seconds that drive the progress bar
		// and text.
		int		past = boxer.tick();

		PhaseInfo ph = boxer.currentPhase();
		if (ph != null) {
			headline.setTextIfChanged(ph.text());
			headlineTint.setFillColor(ColorStateList.valueOf(ph.color()));
			headline.setTextColorIfChanged(Color.WHITE);		// always the same
			largeTime.setTextIfChanged(ph.subtext());
    	}

		updateProgress(past);
	}

	private void updateProgress(int past) {
		TimerConfig config = ConfigStore.get();
		progressText.setPast(past);
		// Float division gives the bar a fraction: 150 of 600 total seconds gives 0.25. A zero
		// total gives a non-finite value, not an exception.
		roundsBar.setProgressPct((float)past / config.totalTime());
	}

	private void bindViews(ViewGroup panel) {
		headline = panel.findViewById(R.id.lb_text);
		// A shape drawable with rounded corners of 15 becomes the headline background, so later
		// fills only recolor it.
		headlineTint = new MaterialShapeDrawable(new ShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, 15).build());
		ViewCompat.setBackground(headline, headlineTint);
		subtext = panel.findViewById(R.id.lb_subtext);
		subtext2 = panel.findViewById(R.id.lb_subtext2);
		largeTime = panel.findViewById(R.id.lb_largetime);
		progressText = panel.findViewById(R.id.lb_progress);
		roundsBar = panel.findViewById(R.id.rounds_bar);
		shade = panel.findViewById(R.id.shade);

		startStopButton = findViewById(R.id.bt_start_stop);
		pauseButton = findViewById(R.id.bt_pause);
		presetsButton = findViewById(R.id.bt_presets);
		chartsButton = findViewById(R.id.bt_charts);
		optionsButton = findViewById(R.id.bt_options);
	}

	private void onMobileAdsInitialized(InitializationStatus status) {
		this.runOnUiThread(this::initAds);
	}

	private void postTick() {
		container.post(uiUpdater);
	}

	private void showState(BoxingTimer boxer) {
		if (boxer.state() != TimerState.STOPPED)
			showRunningState(boxer);
		else
			showStoppedState();
	}

	protected void initMobileAds() {
		BoxingTimer boxer = BoxingTimer.getInstance();
		if (boxer.isPaid())
			return;
		// Called from onCreate and on each configuration change; initAds runs on the UI thread
		// once initialization completes.
		MobileAds.initialize(this, status -> onMobileAdsInitialized(status));
	}

	public void initAds() {
		ViewGroup panel = this.findViewById(R.id.activity_main);

		// Removing the old ad first keeps repeated calls, from onResume and from SDK
		// initialization, from stacking ad views.
		removeAdView(panel);
		loadAd(panel);
	}

    public void onChartsClick(View view) {
		String url = "https://timer-stats.example/secure/app_usage/stats/%s/%s";
		BoxingTimer boxer = BoxingTimer.getInstance();
		// Opens the stats page in a browser, identifying the user by a salted hash of the user id
		// rather than the raw id.
		Uri link = Uri.parse(String.format(url, "YOUR_APP_ID", Utils.hashWithSalt(boxer.userId())));
		Intent intent = new Intent(Intent.ACTION_VIEW, link);
		startActivity(intent);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initMobileAds();
	}

	@Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
		setContentView(R.layout.activity_main);
		container = this.findViewById(R.id.main_panel);
		bindViews(container);
		initMobileAds();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BoxingTimer boxer = BoxingTimer.getInstance();
		// PLAY_PAUSE toggles pause during a fight and starts one otherwise. PLAY starts when
		// stopped and otherwise also toggles pause. STOP ends a running or paused fight and is
		// ignored when stopped. All three keys are consumed.
		if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
			if (boxer.state() != TimerState.STOPPED)
				this.onPauseResumeClick(null);
			else
				this.onStartStopClick(null);
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			if (boxer.state() == TimerState.STOPPED)
				this.onStartStopClick(null);
			else
				this.onPauseResumeClick(null);
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if (boxer.state() != TimerState.STOPPED)
				this.onStartStopClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onOptionsClick(View view) {
		stopBoxing();
		ConfigStore.flush();
		startActivity(new Intent(this, OptionsActivity.class));
	}

	protected void onPause() {
		// The UI ticker runs only while the activity is in the foreground; the service keeps the
		// fight going.
		stopTicker();
		super.onPause();
	}

	public void onPauseResumeClick(View view) {
		BoxingTimer boxer = BoxingTimer.getInstance();
		if (boxer.state() == TimerState.PAUSED)
			boxer.resume();
		else
			boxer.pause();
		showState(boxer);
	}

	public void onPresetsClick(View view) {
		stopBoxing();
		startActivity(new Intent(this, PresetsActivity.class));
	}

	protected void onResume() {
		super.onResume();
		initTimerViews();
		// Views are set up from the config before the ticker's immediate first tick reads
		// progress.
		startTicker();
		BoxingTimer boxer = BoxingTimer.getInstance();
		if (boxer.state() != TimerState.STOPPED)
			Utils.keepScreenOn(this);
		showState(boxer);
		initAds();
	}

	public void onStartStopClick(View view) {
		BoxingTimer boxer = BoxingTimer.getInstance();
		if (boxer.state() == TimerState.STOPPED)
			startBoxing();
		else
			stopBoxing();
	}

}
