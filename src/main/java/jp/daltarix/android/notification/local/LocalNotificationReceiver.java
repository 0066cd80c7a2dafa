/*
 * A broadcast receiver that the alarms set by LocalNotificationManager trigger. onReceive reads
 * the notification id and message from the extras, maps the id back to a NotificationType and its
 * config, and logs the send event. It then builds a high-importance channel notification; tapping
 * it opens MainActivity with the config's destination as jump_url. A config with RepeatType.MANUAL
 * is reserved again so its next occurrence gets scheduled.
 */
package jp.daltarix.android.notification.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.notification.NotificationType;

public class LocalNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "LocalNotificationReceiver";

    /**
     * Extra keys that LocalNotificationManager.reserve also uses; the id is put on the launch
     * intent for MainActivity as well.
     */
    public static final String ARG_NOTIFICATION_ID = "notification_id";
    public static final String ARG_NOTIFICATION_MESSAGE = "notification_message";

    /**
     * Set in onReceive and read by the builders; not assigned when the id matches no
     * NotificationType.
     */
    private LocalNotificationConfig mConfig;

    private Notification createNotification(Context context, Bundle bundle, int notificationId) {
        Notification notification = null;

        String message = bundle.getString(ARG_NOTIFICATION_MESSAGE);

        if (message == null) {
            return null;
        }

        PendingIntent pendingIntent = createPendingIntent(context, notificationId, mConfig.getTransitionDestination());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
                .setSmallIcon(R.drawable.ic_statusbar_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setTicker(message)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notification = builder.build();
        return notification;
    }

    /**
     * Returns null when the message extra is missing, and then onReceive posts nothing. Creating
     * the same channel id again does not change the importance of a channel that already exists.
     */
    private Notification createNotificationChannel(Context context, Bundle bundle, int notificationId) {
        Notification notification = null;

        String message = bundle.getString(ARG_NOTIFICATION_MESSAGE);

        if (message == null) { return null; }

        // Without a config, jump_url goes to MainActivity as null.
        String jumpUrl = mConfig != null ? mConfig.getTransitionDestination() : null;
        String channelId = context.getString(R.string.default_notification_channel_id);
        String channelName = context.getString(R.string.app_name);
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(true);
        channel.enableLights(true);
        channel.setShowBadge(true);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        PendingIntent pendingIntent = createPendingIntent(context, notificationId, jumpUrl);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        notification = builder
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setTicker(message)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_statusbar_notification)
            .setContentIntent(pendingIntent)
            .build();

        return notification;
    }

    /**
     * The request code is the notification id, so each notification gets its own tap intent;
     * FLAG_CANCEL_CURRENT replaces older extras for the same id.
     */
    private PendingIntent createPendingIntent(Context context, int notificationId, String jumpUrl) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("jump_url", jumpUrl);
        launchIntent.putExtra(ARG_NOTIFICATION_ID, notificationId);
        return PendingIntent.getActivity(context, notificationId, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Defaults to 0 when the extra is missing, and no type has id 0, so getEnum returns null.
        int notificationId = bundle.getInt(ARG_NOTIFICATION_ID, 0);
        LocalNotificationManager localNotificationManager = new LocalNotificationManager(context);
        NotificationType notificationType = NotificationType.getEnum(notificationId);
        if (notificationType != null) {
            mConfig = localNotificationManager.getLocalNotificationConfig(notificationType);
        }

        // Logged before the message check, so a send is tracked even when no notification gets
        // posted.
        localNotificationManager.trackSendingLocalNotification(notificationType);

        Notification notification = null;

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notification = createNotificationChannel(context, bundle, notificationId);

        if (notification != null) {
            // Posted under the same id, so a later alarm of the same type replaces this
            // notification.
            notificationManager.notify(notificationId, notification);
        }

        // Reserving by type reads getNotifyCalendar again, which chains one-shot exact alarms into
        // a repeat; NONE configs fire only once.
        if (mConfig != null && mConfig.getRepeatType() == RepeatType.MANUAL) {
            localNotificationManager.reserve(mConfig.getNotificationType());
        }
    }
}
