/*
 * Robolectric tests that drive MainActivity through clicks, media key codes and the main looper's
 * clock, then check its labels, the service it starts, the bells played, the usage request, the
 * rate dialog, the stats link and the ad banner. Each test starts LocalServer and builds a fresh
 * activity. use() edits the shared ConfigStore config before the screen is read. pass() moves time
 * forward, while shows() polls because some updates arrive from background work.
 */
package net.solronix.boxingitimer;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.net.Utils;
import config.ConfigStore;
import config.TimerConfig;
import net.solronix.controls.BTProgressBar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Clears the recorded requests and resets the answer for every test, so the single-request
		// check below counts only this test's calls; the server itself is created only once.
		LocalServer.start();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Edits the object ConfigStore.get() returns, then pauses and resumes the activity so the
	 * screen shows the new values before any assertion reads it.
	 */
	private void use(int rounds, int roundLength, int breakLength, int prestart) {
		TimerConfig config = ConfigStore.get();
		config.rounds = rounds;
		config.roundLength = roundLength;
		config.breakLength = breakLength;
		config.prestart = prestart;
		controller.pause().resume();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void key(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/**
	 * Advances the paused main looper's clock and runs whatever falls due, so a fight's seconds
	 * pass at once rather than in real time.
	 */
	private void pass(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Waits for the screen's ticker to show expected. */
	private void shows(int id, String expected) throws InterruptedException {
		// On a timeout, assertEquals reports the expected and the actual text instead of a bare
		// "timed out".
		try {
			LocalServer.waitFor(() -> expected.equals(text(id)));
		} catch (AssertionError timedOut) {
			assertEquals(expected, text(id));
		}
	}

	@Test
	public void stoppedScreenShowsTheCurrentPreset() {
		assertEquals("3 Rounds", text(R.id.lb_text));
		assertEquals("Rounds: 03:00 / Notice: 10s", text(R.id.lb_subtext));
		assertEquals("Breaks: 01:00 / Notice: 10s", text(R.id.lb_subtext2));
		assertEquals(" Start ", text(R.id.bt_start_stop));
		assertEquals(View.GONE, activity.findViewById(R.id.bt_pause).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_options).getVisibility());

		// With one round the label turns singular and the breaks line is expected to be empty.
		use(1, 60, 30, 5);
		assertEquals("1 Round", text(R.id.lb_text));
		assertEquals("", text(R.id.lb_subtext2));
	}

	@Test
	public void fightRunsByTheClockInTheServiceAndEndsByItself() throws Exception {
		// Two 5 s rounds, a 5 s break and a 5 s prestart: 6 s lands 1 s into round 1 (00:04 left),
		// each further 5 s moves one phase on, and the fight ends at 20 s, before the last check
		// at 21 s.
		use(2, 5, 5, 5);
		click(R.id.bt_start_stop);
		assertEquals(" Stop ", text(R.id.bt_start_stop));
		Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("net.solronix.boxingitimer.action.BOX", intent.getAction());
		// Robolectric only records the started service, so the test builds BoxingService from the
		// captured intent and runs its start command itself.
		ServiceController<BoxingService> service = Robolectric.buildService(BoxingService.class, intent).create().startCommand(0, 1);
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

		shows(R.id.lb_text, "Get Ready");
		pass(6);
		shows(R.id.lb_text, "Round 1 of 2");
		shows(R.id.lb_largetime, "00:04");
		pass(5);
		shows(R.id.lb_text, "Break");
		pass(5);
		shows(R.id.lb_text, "Round 2 of 2");
		// Reads the private field sounds by reflection, so renaming that field breaks this test;
		// three bells are expected by the start of round 2.
		SoundPool sounds = ReflectionHelpers.getField(BoxingTimer.getInstance(), "sounds");
		assertEquals(3, shadowOf(sounds).getResourcePlaybacks(R.raw.bell).size());

		pass(5);
		assertEquals(BoxingTimer.TimerState.STOPPED, BoxingTimer.getInstance().state());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		shows(R.id.bt_start_stop, " Start ");
		assertEquals("2 Rounds", text(R.id.lb_text));
	}

	@Test
	public void pauseFreezesTheFightAndStopEndsIt() throws Exception {
		// 85 is KEYCODE_MEDIA_PLAY_PAUSE, pressed to start and then to pause. Here 10 s run, the
		// 20 s paused add nothing, and 5 s after KEYCODE_MEDIA_PLAY (126) make 15 s of the 60 s
		// round, so 00:45 is left.
		use(2, 60, 30, -1);
		key(85);
		pass(10);
		key(85);
		assertEquals(" Resume ", text(R.id.bt_pause));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shade).getVisibility());
		pass(20);
		assertEquals(10, BoxingTimer.getInstance().elapsedSeconds());
		key(126);
		assertEquals(" Pause ", text(R.id.bt_pause));
		assertEquals(View.GONE, activity.findViewById(R.id.shade).getVisibility());
		pass(5);
		shows(R.id.lb_largetime, "00:45");

		key(86);
		assertEquals(BoxingTimer.TimerState.STOPPED, BoxingTimer.getInstance().state());
		assertEquals(" Start ", text(R.id.bt_start_stop));
		assertEquals("2 Rounds", text(R.id.lb_text));
	}

	@Test
	public void roundsBarFollowsALongFightAndFitsItsPrestart() throws Exception {
		// 99 rounds of 180 s. The loop builds "02:" plus the seconds left, which only matches
		// while they have two digits, so it stops at 49.
		use(99, 180, 60, -1);
		click(R.id.bt_start_stop);
		pass(1);
		shows(R.id.lb_largetime, "02:59");
		BTProgressBar bar = activity.findViewById(R.id.rounds_bar);
		// Cleared after the first tick, so the later wasInvalidated check shows that the bar is
		// redrawn on the ticks that follow.
		shadowOf(bar).clearWasInvalidated();
		for (int left = 58; left >= 49; left--) {
			pass(1);
			shows(R.id.lb_largetime, "02:" + left);
		}
		assertTrue(shadowOf(bar).wasInvalidated());

		float[] right = {0};
		// A 360 by 20 canvas that keeps only the largest right edge given to drawRect and ignores
		// text; with 5 rounds and a prestart of 100, no rectangle may end past 360.
		Canvas canvas = new Canvas() {
			@Override public int getWidth() { return 360; }
			@Override public int getHeight() { return 20; }
			@Override public void drawRect(float l, float t, float r, float b, Paint paint) { right[0] = Math.max(right[0], r); }
			@Override public void drawText(String text, float x, float y, Paint paint) { }
		};
		bar.setRounds(5);
		bar.setPrestartTime(100);
		bar.draw(canvas);
		assertTrue(right[0] <= 360);
	}

	@Test
	public void fightOfTwoMinutesOrMoreSendsItsUsage() throws Exception {
		// The first fight is stopped after 30 s. The second runs its full 120 s, so exactly one
		// request is expected, ending in "boxed%20120", the URL-encoded "boxed 120".
		use(1, 120, 30, -1);
		click(R.id.bt_start_stop);
		pass(30);
		click(R.id.bt_start_stop);
		click(R.id.bt_start_stop);
		pass(121);
		shows(R.id.bt_start_stop, " Start ");
		String id = BoxingTimer.getInstance().userId();
		LocalServer.awaitRequest("/secure/app_usage/add/" + id + "/YOUR_APP_ID/203/boxed%20120");
		assertEquals(1, LocalServer.requests.size());
	}

	@Test
	public void ratePromptOpensTheStoreOnceOrWaits() throws Exception {
		// A start followed at once by a stop brings up the rate dialog. After "later" it shows
		// again, and after "review" it opens the store. The third stop then shows no new dialog.
		click(R.id.bt_start_stop);
		click(R.id.bt_start_stop);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.bt_later).performClick();
		assertFalse(dialog.isShowing());

		click(R.id.bt_start_stop);
		click(R.id.bt_start_stop);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.bt_review).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.sampleapp", store.getDataString());

		click(R.id.bt_start_stop);
		click(R.id.bt_start_stop);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void chartsOpensThisDevicesStats() {
		click(R.id.bt_charts);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The stats link carries the salted hash of the user id, not the id itself.
		String hash = Utils.hashWithSalt(BoxingTimer.getInstance().userId());
		assertEquals("https://timer-stats.example/secure/app_usage/stats/YOUR_APP_ID/" + hash, intent.getDataString());
	}

	@Test
	public void bannerShowsUnlessPaid() {
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup root = activity.findViewById(R.id.activity_main);
		AdView ad = activity.findViewById(R.id.adView);
		assertSame(root, ad.getParent());
		assertEquals(View.VISIBLE, ad.getVisibility());

		// After setPaid, a freshly built activity has no adView in its hierarchy at all, not
		// merely a hidden one.
		BoxingTimer.getInstance().setPaid();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.findViewById(R.id.adView));
	}
}
