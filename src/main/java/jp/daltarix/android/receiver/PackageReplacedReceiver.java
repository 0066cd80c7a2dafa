/*
 * Rebuilds the local notification schedule after this app itself has been reinstalled over an
 * existing install. onReceive accepts only PACKAGE_REPLACED. isMyPackage reads the package name
 * from the intent's data URI, whose scheme-specific part is the package name.
 * reserveLocalNotification then calls LocalNotificationManager.refresh.
 */
package jp.daltarix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.daltarix.android.notification.local.LocalNotificationManager;

/**
 * Intent Action
 *   android.intent.action.PACKAGE_REPLACED          : 上書きインストール
 *
 * フィルタ指定
 *   パッケージ名（アプリ名）がdataとして渡される。
 *   自身のアプリ以外の情報をフィルターするために、Intentのdataに着目する。
 *
 *   [自アプリ判定方法]
 *    if (!rec.getSchemeSpecificPart().equals(mContext.getPackageName()))
 */
public class PackageReplacedReceiver extends BroadcastReceiver {

    @SuppressWarnings("unused")
    private static final String TAG = "PackageReplacedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        //Intent Actionが一致した時
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // Replacements of other packages also arrive here and are ignored.
            if (isMyPackage(context, intent)) {
                reserveLocalNotification(context);
            }
        }
    }

    /**
     * 自アプリ判定
     */
    private boolean isMyPackage(Context context, Intent intent) {
        // ご自分のアプリ以外の情報をフィルターするために、 Intentのdataに着目する
        String packageName = intent.getData().getSchemeSpecificPart();

        // The comparison is exact: the package name from the intent data must equal this context's
        // package name.
        if (packageName.equals(context.getPackageName())) {
            return true;
        } else {
            // 関係ないアプリ情報
            return false;
        }
    }

    /**
     * ローカル通知の予約
     */
    private void reserveLocalNotification(Context context) {
        // A new manager is created for each broadcast. refresh does all the rescheduling work.
        LocalNotificationManager manager = new LocalNotificationManager(context);
        manager.refresh();
    }
}
