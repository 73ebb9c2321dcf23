/*
 * Robolectric tests of the purchase button in OptionsActivity. Each test sets static BillingClient
 * state such as owned purchases and connectionResponseCode, and sets LocalServer.answer to choose
 * each backend reply. It then builds the activity and waits with LocalServer.waitFor for the
 * asynchronous outcome. It checks the button text, BoxingTimer.isPaid and the requests LocalServer
 * recorded.
 */
package net.solronix.boxingitimer;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.billing.BillingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	/**
	 * The backend reply for a purchased and acknowledged purchase, used as the check answer.
	 */
	private static final String PAID = "{\"purchaseState\":\"PURCHASED\",\"acknowledgementState\":\"ACKED\"}";

	@Before
	public void setUp() throws Exception {
		// BillingClient and LocalServer keep static state, so both are prepared again before each
		// test.
		BillingClient.reset();
		LocalServer.start();
	}

	private static void own(boolean acknowledged) throws Exception {
		// One owned purchase with token tok1. acknowledged false is the case that expects a record
		// request before the check.
		BillingClient.addOwnedPurchase(new Purchase("{\"packageName\":\"com.example.boxingitimer\",\"purchaseState\":1,"
				+ "\"acknowledged\":" + acknowledged + ",\"purchaseToken\":\"tok1\"}"));
	}

	private static TextView purchaseButton(OptionsActivity options) {
		return options.findViewById(R.id.bt_no_ads);
	}

	@Test
	public void purchaseLaunchesTheFlowWhichEndsUnpaid() throws Exception {
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		// Reads the private field by name, so renaming billingManager breaks these tests.
		BillingManager billing = ReflectionHelpers.getField(options, "billingManager");
		// Waits until the client is ready, so the click does not happen before billing connects.
		LocalServer.waitFor(() -> billing.getBillingClient().isReady());
		purchaseButton(options).performClick();
		LocalServer.waitFor(() -> ShadowLog.getLogsForTag("StartPurchase").stream().anyMatch(l -> l.msg.equals("onBillingFlowStarted!")));
		// The text includes its spaces; the button keeps " Purchase " and the app stays unpaid
		// once the flow starts without a purchase.
		assertEquals(" Purchase ", purchaseButton(options).getText().toString());
		assertFalse(BoxingTimer.getInstance().isPaid());
	}

	@Test
	public void purchaseWithoutBillingShowsTheFailure() throws Exception {
		BillingClient.connectionResponseCode = 3;
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		purchaseButton(options).performClick();
		// Only the toast is checked, waiting until it becomes the latest one.
		LocalServer.waitFor(() -> "Failed to connect to Google Billing".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void acknowledgedPurchaseCheckedAtTheBackendMakesThePaidState() throws Exception {
		own(true);
		// Every backend request gets the paid reply.
		LocalServer.answer = request -> PAID;
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		LocalServer.waitFor(() -> " Thank You, Paid ".equals(purchaseButton(options).getText().toString()));
		assertFalse(purchaseButton(options).isEnabled());
		assertTrue(BoxingTimer.getInstance().isPaid());
		// The request text is also the assertion message, so a failure prints what was sent.
		String check = LocalServer.awaitRequest("POST /api2/googleinapp/check");
		assertTrue(check, check.contains("\"token\":\"tok1\"") && check.contains("\"productId\":\"com.example.boxing_itimer.no_ads\""));
	}

	@Test
	public void newPurchaseIsRecordedAcknowledgedAndChecked() throws Exception {
		own(false);
		// Record requests get "new" and all others get the paid reply.
		LocalServer.answer = request -> request.contains("/record") ? "new" : PAID;
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		LocalServer.waitFor(() -> BoxingTimer.getInstance().isPaid());
		// Order matters: the record request comes first and the check second.
		assertTrue(LocalServer.requests.get(0).startsWith("POST /api2/googleinapp/record"));
		assertTrue(LocalServer.requests.get(1).startsWith("POST /api2/googleinapp/check"));
	}

	@Test
	public void purchaseCancelledAtTheBackendIsConsumedAndStaysUnpaid() throws Exception {
		own(true);
		LocalServer.answer = request -> "{\"purchaseState\":\"CANCELLED\",\"acknowledgementState\":\"ACKED\"}";
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		BillingManager billing = ReflectionHelpers.getField(options, "billingManager");
		LocalServer.awaitRequest("POST /api2/googleinapp/check");
		// Starts at -1 so the wait cannot pass before a callback has reported.
		int[] owned = {-1};
		LocalServer.waitFor(() -> {
			// Repeats the query inside the wait until it reports no owned purchases, meaning the
			// cancelled purchase was consumed.
			billing.getBillingClient().queryPurchasesAsync(null, (result, list) -> owned[0] = list.size());
			return owned[0] == 0;
		});
		assertFalse(BoxingTimer.getInstance().isPaid());
		assertEquals(" Purchase ", purchaseButton(options).getText().toString());
	}
}
