/*
 * Posts one notification for another app, built from a CustomNotification. setReminder makes sure
 * the channel exists and picks the link, or a store URI built from the package name. It then wraps
 * a view intent in a PendingIntent and posts it under a fixed id, so each call replaces the
 * notification posted before.
 */
package reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.callevex.music.musicplayer.R;

import app.config.AppVersionsModel;

/**
 * Posts the promo notification for another app: its name as title, its short description as
 * text, and a tap opens its link (its store page when no link is given).
 */
public class ReminderScheduler extends ContextWrapper {
    public static final String TAG = ReminderScheduler.class.getSimpleName();
    public static final String CHANNEL_ID = "ReminderChannel";
    /**
     * Fixed id: a new promo replaces the one still shown.
     */
    public static final int NOTIFICATION_ID = 2;

    public final Context context;

    public ReminderScheduler(Context context) {
        super(context);
        this.context = context;
    }

    public void setReminder(Context context, AppVersionsModel.CustomNotification customNotification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; re-creating one with an existing id keeps the existing
        // channel.
        if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String url = customNotification.getAppUrl();
        if (url == null || url.trim().isEmpty()) {
            url = "market://details?id=" + customNotification.getAppPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The activity is started from outside any task, which requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE supplies the mutability flag that API 31 and later require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(customNotification.getAppName())
                .setContentText(customNotification.getAppShortDesc())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
