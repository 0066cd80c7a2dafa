/*
 * Refreshes scheduled local notifications whenever the time zone, the clock time or the date
 * changes. onReceive checks the action with isValidAction, then creates a LocalNotificationManager
 * and calls refresh. Any other action is ignored.
 */
package jp.daltarix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.daltarix.android.notification.local.LocalNotificationManager;

/**
 * 端末設定の変更コールバック
 */
public class TimeChangedReceiver extends BroadcastReceiver {

    @SuppressWarnings("unused")
    private static final String TAG = "TimeChangedReceiver";

    /**
     * 時間変更イベントの受信
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (isValidAction(intent)) {
            reserveLocalNotification(context);
        }
    }

    /**
     * ローカル通知の予約
     */
    private void reserveLocalNotification(Context context) {
        LocalNotificationManager manager = new LocalNotificationManager(context);
        manager.refresh();
    }

    /**
     * 対象のアクションかチェック
     */
    public boolean isValidAction(Intent intent) {
        // Public so that the action filter can be reused. It returns true only for the three
        // listed actions.
        final String action = intent.getAction();
        return (action.equals(Intent.ACTION_TIMEZONE_CHANGED) ||
                action.equals(Intent.ACTION_TIME_CHANGED) ||
                action.equals(Intent.ACTION_DATE_CHANGED)); // 時間変更イベント
    }
}
