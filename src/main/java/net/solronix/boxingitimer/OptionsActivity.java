/*
 * Settings screen for the current ConfigStore configuration and the no-ads purchase. Numeric
 * settings are edited on SelectItActivity: each button stores a field code on the shared
 * BoxingTimer before opening it, and onResume redraws every value when the user returns. The two
 * sound modes are set here directly. onPause ends editing and saves each time the screen is left,
 * including when the selector opens. A BillingManager created in onCreate reports purchase events
 * through a listener and is closed in onDestroy.
 */
package net.solronix.boxingitimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import net.solronix.controls.BTButton;
import net.solronix.controls.BTTextView;

import app.billing.BillingManager;
import app.billing.ListenerHolder;
import app.billing.PurchaseListener;

import app.net.Utils;

import config.ConfigStore;
import config.TimerConfig;

public class OptionsActivity extends BaseActivity {

    private BTTextView titleText;
    private BTButton   roundsButton;
    private BTButton   roundLengthButton;
    private BTButton   breakLengthButton;
    private BTButton   roundNoticeButton;
    private BTButton   breakNoticeButton;
    private BTButton   sticksButton;
    private BTButton   bellsButton;
    private BTButton   prestartButton;
    private BTTextView versionText;
    private BTButton   noAdsButton;

	/**
	 * Lives from onCreate to onDestroy; its listener marks the timer paid and redraws the no-ads
	 * button.
	 */
	private BillingManager billingManager;

    private void bindViews(ViewGroup panel) {
    	titleText = panel.findViewById(R.id.title);
		roundsButton = panel.findViewById(R.id.bt_rounds);
		roundLengthButton = panel.findViewById(R.id.bt_round_length);
		breakLengthButton = panel.findViewById(R.id.bt_break_length);
		roundNoticeButton = panel.findViewById(R.id.bt_round_notice);
		breakNoticeButton = panel.findViewById(R.id.bt_break_notice);
		sticksButton = panel.findViewById(R.id.bt_sticks);
		bellsButton = panel.findViewById(R.id.bt_bells);
		prestartButton = panel.findViewById(R.id.bt_prestart);
		versionText = panel.findViewById(R.id.lb_version);
		noAdsButton = panel.findViewById(R.id.bt_no_ads);
    }

    private void openItemSelector(int forWhat) {
    	BoxingTimer boxer = BoxingTimer.getInstance();
		// Field codes used here: 1 rounds, 2 round length, 3 break length, 4 round notice, 5 break
		// notice, 6 prestart.
		boxer.setEditingField(forWhat);
		startActivity(new Intent(this, SelectItActivity.class));
    }

	private void showVersion() {
		versionText.setTextIfChanged("v:" + "21.2");
	}

	public void onBellsClicked(View view) {
		TimerConfig config = ConfigStore.get();
		// Sound mode 1 selects bells and 0 selects sticks; refreshSettings highlights whichever
		// button matches.
		config.soundMode = 1;
		config.normalize();
		BoxingTimer boxer = BoxingTimer.getInstance();
		boxer.logEvent("bells");
		refreshSettings();
	}

	public void onBreakLengthClicked(View view) {
		openItemSelector(3);
	}

	public void onBreakNoticeClicked(View view) {
		openItemSelector(5);
	}
 
    @Override
	protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_options);
		bindViews(findViewById(R.id.activity_options));
		showVersion();
		billingManager = new BillingManager(this, new PurchaseListener() {
			@Override
			public void onPurchased() {
				BoxingTimer timer = BoxingTimer.getInstance();
				timer.setPaid();
				refreshSettings();
			}

			@Override
			public void onNoConnection() {
				// Here this is the PurchaseListener itself, registered with ListenerHolder so it
				// can receive a later result.
				ListenerHolder.register(this);
			}

			@Override
			public void onError(String error) {
				showToast(error);
			}

			@Override
			public void onFinished() {
				BoxingTimer boxer = BoxingTimer.getInstance();
				// Runs when a purchase flow ends, then redraws so the button shows the current
				// paid state.
				boxer.endPurchase();
				refreshSettings();
			}
		});
	}

	@Override
	protected void onDestroy() {
		billingManager.endConnection();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The previous, navigate-previous and rewind keys all act as Back.
		if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_NAVIGATE_PREVIOUS || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)  {
			this.onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onNoAdsClicked(View view) {
		billingManager.onBillingSetupFinished();
	}
 
    public void onOkClicked(View view) {
        finish ();
    }

	@Override
	protected void onPause() {
		BoxingTimer boxer = BoxingTimer.getInstance();
		// Runs on every pause, so changes are kept even if the user leaves through the selector or
		// the app goes to the background.
		boxer.endEditing();
		boxer.save();
		super.onPause();
	}

	public void onPrestartClicked(View view) {

		openItemSelector(6);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws after returning from SelectItActivity, where a value may have changed.
		refreshSettings();
	}

	public void onRoundLengthClicked(View view) {
		openItemSelector(2);
	}

	public void onRoundNoticeClicked(View view) {
		openItemSelector(4);
	}

	public void onRoundsClicked(View view) {
		openItemSelector(1);
	}

	public void onSticksClicked(View view) {
		TimerConfig config = ConfigStore.get();
		config.soundMode = 0;
		config.normalize();
		BoxingTimer boxer = BoxingTimer.getInstance();
		boxer.logEvent("notice");
		refreshSettings();
	}

	public void refreshSettings() {
		TimerConfig config = ConfigStore.get();
		titleText.setTextIfChanged("Preset: " + config.name);
		roundsButton.setText(String.valueOf(config.rounds));
		roundLengthButton.setText(Utils.formatDuration(config.roundLength, false));
		breakLengthButton.setText(Utils.formatDuration(config.breakLength, false));
		roundNoticeButton.setText(Utils.formatDuration(config.roundNotice, false));
		breakNoticeButton.setText(Utils.formatDuration(config.breakNotice, false));
		if (config.soundMode == 1) {
			bellsButton.setBackgroundResource(R.drawable.bt_button);
			sticksButton.setBackgroundResource(R.drawable.bt_unselected_button);
		} else {
			bellsButton.setBackgroundResource(R.drawable.bt_unselected_button);
			sticksButton.setBackgroundResource(R.drawable.bt_button);
		}
		prestartButton.setText(Utils.formatDuration(config.prestart, false));
		// A paid user sees a disabled button with a thank-you label; otherwise the button offers
		// the purchase.
		if (BoxingTimer.getInstance().isPaid()) {
			noAdsButton.setEnabled(false);
			noAdsButton.setTextIfChanged(" Thank You, Paid ");
		}
		else {
			noAdsButton.setEnabled(true);
			noAdsButton.setTextIfChanged(" Purchase ");
		}
	}

}
