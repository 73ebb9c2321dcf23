/*
 * Builds notifications and registers their channel so that both use the same fixed channel id on
 * API 26 and later. createNormalChannel has to run before a notification from createBuilder is
 * posted there, because the builder only names the channel and does not create it.
 */
package app.attrs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import net.solronix.boxingitimer.R;

public class NotificationHelper {
    
    public static Notification.Builder createBuilder(Context context) {
        // Below API 26 the builder has no channel parameter, so the older constructor is used.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
        ? new Notification.Builder(context, "BoxingiTimer") 
        : new Notification.Builder(context);
    }

    /**
     * Channels only exist from API 26, so older versions return at once.
     */
    private static void createChannel(Context context, String name, String descr, int importance, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }

        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(descr);
        notificationManager.createNotificationChannel(channel);
        
    }

    public static void createNormalChannel(Context context) {
        // The same localized string serves as both the channel's visible name and its description.
        final String descr = context.getString(R.string.channel_description_normal);
        createChannel(
                context, 
                descr, 
                descr, 
                NotificationManager.IMPORTANCE_DEFAULT,
                "BoxingiTimer"
                );
    }
    
}
