/*
 * Uncaught exception handler that records a crash event through EventTrackingUtil, then passes the
 * exception to the handler given at construction. A failure while recording is logged and
 * swallowed, so the delegate handler still runs.
 */
package jp.daltarix.android.thread;

import jp.daltarix.android.LaluneApplication;
import jp.daltarix.android.R;
import jp.daltarix.android.util.EventTrackingUtil;

import timber.log.Timber;

public class LaluneExceptionHandler implements Thread.UncaughtExceptionHandler {

    // TAG
    @SuppressWarnings("unused")
    private static final String TAG = "LaluneExceptionHandler";

    // デフォルトハンドラ
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    // アプリケーション
    private LaluneApplication mApplication;

    /**
     * Constructor
     */
    public LaluneExceptionHandler(LaluneApplication application, Thread.UncaughtExceptionHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
        mApplication = application;
    }

    /**
     * 未処理のException発生時に呼び出されるメソッド<br>
     * クラッシュイベントを送信し、<br>
     * デフォルトハンドラに処理を渡す
     * @param t Thread
     * @param e Throwable
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // イベントを送信する
        try{
            // Event name and category come from string resources. An exception here is caught so
            // that it cannot stop the delegation below.
            EventTrackingUtil.getInstance().logEvent(mApplication.getString(R.string.event_action_crash), mApplication.getString(R.string.event_category), true);
        }catch (Exception ex){
            Timber.e(ex);
        }

        // デフォルト処理
        mDefaultHandler.uncaughtException(t, e);
    }
}
