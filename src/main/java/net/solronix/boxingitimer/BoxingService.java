/*
 * Keeps a fight timer ticking from a started foreground service, so it runs while the activity is
 * gone or the screen is off. The static start takes a partial wake lock and sends the BOX action.
 * onStartCommand then makes the first tick and shows the notification. Each tick advances the
 * shared BoxingTimer and reschedules itself until the timer reports STOPPED, when the service
 * stops itself and onDestroy removes the notification and releases the lock.
 */
package net.solronix.boxingitimer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import app.attrs.NotificationHelper;

public class BoxingService extends Service implements Runnable {
	
	/**
	 * Static so that start, which runs before any service instance exists, and onDestroy share one
	 * lock; null means none is held.
	 */
	private static PowerManager.WakeLock wakeLock = null;

	private void tick() {
		run();
	}

	private void showForegroundNotification() {
		// Android 12 and later need an explicit mutability flag on a PendingIntent, so
		// FLAG_IMMUTABLE is used there and no flag below it.
		int pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;

		// Notification channels exist only from Android 8; this one is high importance but has
		// lights and vibration off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel notificationChannel = new NotificationChannel("Boxing iTimer Service",
					"Boxing iTimer channel", NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setDescription("Boxing iTimer");
			notificationChannel.enableLights(false);
			notificationChannel.enableVibration(false);
			notificationManager.createNotificationChannel(notificationChannel);
		}
		NotificationHelper.createNormalChannel(this);
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, pendingIntentFlags);
		Notification.Builder builder = NotificationHelper.createBuilder(this)
				.setSmallIcon(R.drawable.statusbar_icon)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(getResources().getString(R.string.fight_in_progress))
				.setSubText(getResources().getString(R.string.fight_in_progress))
				.setContentIntent(pendingIntent);
		builder.setPriority(Notification.PRIORITY_HIGH);
		builder.setCategory(Notification.CATEGORY_STATUS);
		builder.setSound(null);
		startForeground(1, builder.build());
	}

	public static void start(Context context) {
		Intent service = new Intent(context, BoxingService.class);
		acquireWakeLock(context);
		service.setAction("net.solronix.boxingitimer.action.BOX");
		context.startService(service);
	}

	private void stopForegroundNotification() {
		stopForeground(true);
	}

	private static synchronized void releaseWakeLock() {
		if (wakeLock == null)
			return;
		wakeLock.release();
		wakeLock = null;
	}

	private static synchronized void acquireWakeLock(Context context) {
		final long EIGHT_HOURS = 1000L * 60 * 60 * 8; // let it auto release after 8 hours

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AA:MyWakeLock");
		if (wakeLock != null)
			wakeLock.acquire(EIGHT_HOURS);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		stopForegroundNotification();
		releaseWakeLock();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int retValue = super.onStartCommand(intent, flags, startId);
		// A null intent or any other action gets only the default handling, with no tick and no
		// notification.
		if (intent != null && "net.solronix.boxingitimer.action.BOX".equals(intent.getAction())) {
			tick();
			showForegroundNotification();
		}
		return retValue;
	}

	@Override
	public void run() {
		BoxingTimer timer = BoxingTimer.getInstance();
		timer.tick();
		// Rescheduling every 100 ms gives about ten ticks a second; once STOPPED nothing
		// reschedules the loop.
		if (timer.state() != BoxingTimer.TimerState.STOPPED)
			timer.postDelayed(this, 100);
		else
			this.stopSelf();
	}
}
