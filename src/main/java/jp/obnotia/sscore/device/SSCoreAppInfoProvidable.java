/*
 * Base type for asynchronous app-info providers: subclasses implement requestAppInfo and report
 * through AppInfoCallback with a Result holding either AppInfo or an AppInfoException, and callers
 * may pass null when they need no notification.
 */
package jp.obnotia.sscore.device;

import result.Result;

/**
 * アプリケーション情報の取得を行う抽象クラスです。
 */
public abstract class SSCoreAppInfoProvidable {

    /**
     * アプリケーション情報の取得完了イベントを通知するコールバックインターフェースです。
     */
    public interface AppInfoCallback {
        /**
         * アプリケーション情報の取得が完了した場合に呼び出されます。
         *
         * @param result アプリケーション情報を含むResult型です。取得に失敗した場合はerror状態となり、{@link AppInfoException}がセットされます。
         */
        void onResult(Result result);
    }

    /**
     * @echo
     * @nodoc
     */
    public static final class AppInfoException extends Exception {
        /**
         * Carries only a message, which AppInfoProvider fills with the missing-context text or the
         * package lookup error.
         */
        public AppInfoException(final String message) {
            super(message);
        }
    }

    /**
     * アプリケーション情報を取得します。このメソッドは非同期で動作します。アプリケーション情報の取得が完了すると{@link SSCoreAppInfoProvidable.AppInfoCallback#onResult(Result)}が呼び出されます。
     *
     * @param callback 取得完了イベントを通知します。必要でない場合は、nullを指定します。
     */
    public abstract void requestAppInfo(AppInfoCallback callback);

}
