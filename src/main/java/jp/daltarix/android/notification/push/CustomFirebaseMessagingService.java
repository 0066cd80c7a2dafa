/*
 * Handles incoming push data messages and device token updates. onMessageReceived first lets Repro
 * decide whether the app should handle the message and drops duplicates. It then runs
 * processCustomPayload, which can update the ovulation prediction. Unless the message is silent,
 * it registers the notification channel through createOrUpdateChannel and posts one notification
 * that opens MainActivity. Messages with neither an alert nor a silent flag go to the superclass,
 * and onNewToken passes each new token to Repro.
 */
package jp.daltarix.android.notification.push;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.repro.android.Repro;

import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.logic.OvulationPredictionResultLogic;
import jp.daltarix.android.notification.NotificationType;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * メッセージペイロード、通知ペイロード両対応について<br>
 * バックグラウンド/フォアグラウンドの状態で処理が変わる<br>
 * + バックグラウンド<br>
 * 通知ペイロードで通知が表示され、ポップアップから詳細を開く処理に遷移<br>
 * + フォアグラウンド<br>
 * メッセージペイロードの場合、通知ペイロードとして通知がされる<br>
 * 通知ペイロードの場合、通知は行われず、override したメソッドが呼ばれる<br><br>
 * 基本的に通知ペイロードを使うべきだが、内部処理を入れる場合はメッセージペイロードを使う必要がある<br>
 */
public class CustomFirebaseMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "lalune";
    private static final String PUSH_MESSAGE_JSON_KEY = "alert";
    private static final String PUSH_SILENT_KEY = "content-available";
    private static final String OVULATION_PREDICTION_KEY = "ovulation-prediction";

    /**
     * Builds the channel with the badge flag taken from the current message and registers it. If
     * the NotificationManager is unavailable, registration is skipped without error.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createOrUpdateChannel(boolean badge) {
        final NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Custom Channel", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("");
        channel.setShowBadge(badge);
        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * payload に排卵予測 が含まれていた場合の処理
     *
     * @param data 通知のペイロードが入った map
     */
    private void processCustomPayload(Map<String, String> data) {
        // Only the ovulation-prediction key is handled. Its value must be a JSON object string. A
        // parse failure is logged and swallowed, so a non-silent message still gets its
        // notification.
        if (data.containsKey(OVULATION_PREDICTION_KEY)) {
            // 排卵日予測 をアップデートする処理を呼び出す
            try {
                JSONObject ovulationPredictionParams = new JSONObject(data.get(OVULATION_PREDICTION_KEY));
                new OvulationPredictionResultLogic(getApplicationContext()).updateOvulationPredictionResultByPush(ovulationPredictionParams);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        // 追加でペイロードを利用する場合は、if で分岐してハンドリング
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The message's string key/value payload. Every later decision reads only this map.
        final Map<String, String> data = remoteMessage.getData();
        // 受信した通知をRepro内部で処理すべきか判断
        if (Repro.applicationShouldHandlePushNotification(this, data)) {
            if (Repro.isAlreadyReceivedPushNotification(this, data)) {
                return;
            } else {
                Repro.markPushNotificationReceived(this, data);
            }
        } else {
            return;
        }
        final boolean msgExists = data.containsKey(PUSH_MESSAGE_JSON_KEY);
        // Silent only when the value is exactly "1". For example, "true" or "0" count as not
        // silent, and such a message is shown only if an alert is also present.
        final boolean isSilent = data.containsKey(PUSH_SILENT_KEY) && data.get(PUSH_SILENT_KEY).equals("1");
        // A silent message still runs the custom payload processing but posts nothing.
        if (msgExists || isSilent) {
            processCustomPayload(data); // 独自ペイロードを処理
            // silent ではなければ通知を表示
            if (!isSilent) {
                final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                // Stays empty when the alert is not a JSON object or has no "body". For example,
                // alert {"title":"x"} makes getString throw, the error is logged, and the
                // notification shows an empty text.
                String msgBody = "";
                try {
                    final JSONObject message = new JSONObject(data.get(PUSH_MESSAGE_JSON_KEY));
                    msgBody = message.getString("body");
                } catch (JSONException e) {
                    Timber.e(e);
                }
                final NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                        .setSmallIcon(R.drawable.ic_statusbar_notification)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(msgBody)
                        .setTicker(msgBody)
                        .setStyle(style)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true);
                // True only when "badge" parses as the boolean true, which is case-insensitive
                // "true". A value such as "1" gives false.
                final boolean badge = (data.containsKey("badge") && Boolean.parseBoolean(data.get("badge")));
                // O 以上向け処理
                createOrUpdateChannel(badge);
                notiBuilder.setChannelId(CHANNEL_ID);
                // 通知ペイロードを詳細遷移の Intent に渡す
                final Intent i = new Intent(this, MainActivity.class);
                // Forwards the raw "repro" value to MainActivity only when present, so the
                // activity can tell a Repro-originated open from a plain one.
                final String reproMessage = data.get("repro");
                if (reproMessage != null) {
                    i.putExtra("repro", reproMessage);
                }
                // A fixed request code and notification id from PUSH_NOTIFICATION mean a new push
                // replaces the previous notification. FLAG_CANCEL_CURRENT discards the old
                // PendingIntent so the new extras are used.
                final PendingIntent pendingIntent = PendingIntent.getActivity(this, NotificationType.PUSH_NOTIFICATION.getId(), i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notiBuilder.setContentIntent(pendingIntent);
                final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.notify(NotificationType.PUSH_NOTIFICATION.getId(), notiBuilder.build());
                }
            }
        } else {
            // Neither an alert nor a silent flag, so the default FirebaseMessagingService handling
            // applies.
            super.onMessageReceived(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String s) {
        // The token is also registered with Repro so that Repro can target this device.
        super.onNewToken(s);
        // デバイストークンの更新があった場合、Reproにトークン登録を行う
        Repro.setPushRegistrationID(s);
    }
}
