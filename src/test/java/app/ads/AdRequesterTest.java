/*
 * Checks that AdRequester.loadAd and a directly run AdLoadTask together call onAdLoaded twice.
 * Both use the Robolectric application, a new b_2 and null.
 */
package app.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f1.b_2;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdRequesterTest {

	@Test
	public void loadReportsToTheCallbackDirectlyAndAsATask() {
		int[] loaded = {0};
		AdLoadCallback callback = new AdLoadCallback() {
			@Override
			public void onAdLoaded(Object ad) {
				loaded[0]++;
			}
		};
		AdRequester.loadAd(RuntimeEnvironment.getApplication(), new b_2(), null, callback);
		// run executes on the test thread, so its callback must have happened before the assert.
		new AdLoadTask(RuntimeEnvironment.getApplication(), new b_2(), null, callback).run();
		assertEquals(2, loaded[0]);
	}
}
