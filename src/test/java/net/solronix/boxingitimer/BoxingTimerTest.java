/*
 * Drives the shared BoxingTimer on Robolectric's main looper. pass moves the looper clock and then
 * ticks, so every signal due by the new second sounds. Sounds are counted per raw resource from
 * the SoundPool shadow. The config each test edits is ConfigStore's current object, which begin
 * takes through prepare, so edits made before begin reach the fight.
 */
package net.solronix.boxingitimer;

import android.app.Application;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import config.ConfigStore;
import config.PresetStore;
import config.TimerConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoxingTimerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private BoxingTimer timer;
	private TimerConfig config;

	@Before
	public void setUp() {
		AppSettings.apply(app, app.getSharedPreferences("settings", Context.MODE_PRIVATE));
		timer = BoxingTimer.getInstance();
		config = ConfigStore.get();
	}

	private int played(int sound) {
		SoundPool sounds = ReflectionHelpers.getField(timer, "sounds");
		// Playbacks are counted per resource id, so bell, sticks and bells are counted separately.
		return shadowOf(sounds).getResourcePlaybacks(sound).size();
	}

	private void pass(int seconds) {
		// Moving the looper clock also moves SystemClock.elapsedRealtime, which BoxingTimer reads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		timer.tick();
	}

	@Test
	public void eachSignalSoundsOnceAndThePhasesFollowTheClock() {
		config.rounds = 2;
		config.roundLength = 30;
		config.breakLength = 20;
		config.prestart = 5;
		config.roundNotice = 10;
		config.breakNotice = 5;
		timer.begin();
		Set<Integer> colors = new HashSet<>();
		// The total is 5 + 2×30 + 20 = 85 s. Round 1 runs from 5 to 35, the break from 35 to 55
		// and round 2 from 55 to 85, so texts[84] is still round 2.
		String[] texts = new String[85];
		for (int s = 0; s < 85; s++) {
			texts[s] = timer.currentPhase().text();
			colors.add(timer.currentPhase().color());
			pass(1);
		}
		assertEquals("Get Ready", texts[4]);
		assertEquals("Round 1 of 2", texts[5]);
		assertEquals("Break", texts[35]);
		assertEquals("Round 2 of 2", texts[84]);
		// The five colours are prestart, round, round notice (from 25), break and break notice
		// (from 50). The loop stops before second 85, so the finished colour is never read.
		assertEquals(5, colors.size());
		// bells at 5, 35, 55 and 85; the sticks 10 s before each round ends and 5 s before the break ends
		assertEquals(4, played(R.raw.bell));
		assertEquals(3, played(R.raw.sticks));
		assertEquals(BoxingTimer.TimerState.STOPPED, timer.state());
		// The tick at 85 ends the fight: finished keeps 85, and elapsedSeconds reads 0 once
		// stopped.
		assertEquals(85, timer.totalSeconds());
		assertEquals(0, timer.elapsedSeconds());
	}

	@Test
	public void noBreakNoPrestartAndBellsForTheNotice() {
		config.rounds = 2;
		config.roundLength = 10;
		config.breakLength = -1;
		config.prestart = -1;
		config.roundNotice = 5;
		config.soundMode = 1;
		// The total is 2×10 with no break (breakLength −1) and prestart max(0, −1) = 0, giving 20.
		assertEquals(20, config.totalTime());
		timer.begin();
		pass(12);
		assertEquals("Round 2 of 2", timer.currentPhase().text());
		// Round 2 runs from 10 to 20, so at 12 s there are 8 seconds left.
		assertEquals("00:08", timer.currentPhase().subtext());
		pass(8);
		// Bells sound at 0, at 10 (once, for both the end of round 1 and the start of round 2) and
		// at 20. The notice plays bells at 5 and 15 because soundMode is 1.
		assertEquals(3, played(R.raw.bell));
		assertEquals(2, played(R.raw.bells));
		assertEquals(0, played(R.raw.sticks));
	}

	@Test
	public void noticeAsLongAsTheRoundIsOff() {
		config.rounds = 1;
		config.roundLength = 10;
		// A notice as long as the round gives noticeOf 0, so neither the colour nor the sticks
		// change.
		config.roundNotice = 10;
		config.prestart = -1;
		timer.begin();
		int color = timer.currentPhase().color();
		pass(9);
		assertEquals(color, timer.currentPhase().color());
		pass(1);
		assertEquals(0, played(R.raw.sticks));
	}

	@Test
	public void normalizeKeepsValuesToWhatThePickersOffer() {
		config.rounds = 0;
		config.roundLength = 100;
		config.breakNotice = 12;
		// Any soundMode other than 1 becomes 0.
		config.soundMode = 7;
		config.normalize();
		assertEquals(1, config.rounds);
		assertEquals(90, config.roundLength);
		assertEquals(10, config.breakNotice);
		assertEquals(0, config.soundMode);
	}

	@Test
	public void presetsAndTheCurrentConfigSurviveARestart() {
		// The comma and backslash test the escaping round trip through encode and decode.
		config.name = "Jab, Cross \\ Hook";
		config.rounds = 9;
		PresetStore.getInstance().add(config);
		PresetStore.getInstance().persist();
		ConfigStore.save(config);

		// Clearing applied makes AppSettings.apply reload from preferences instead of returning
		// early.
		ReflectionHelpers.setStaticField(AppSettings.class, "applied", null);
		setUp();
		assertEquals(1, PresetStore.getInstance().count());
		assertEquals("Jab, Cross \\ Hook", PresetStore.getInstance().get(0).name);
		assertEquals(9, PresetStore.getInstance().get(0).rounds);
		// After setUp, config is the reloaded current config, so this checks the saved rounds.
		assertEquals(9, config.rounds);
	}
}
