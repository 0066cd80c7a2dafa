/*
 * Base type for asynchronous device-info providers: subclasses implement requestDevice and report
 * through DeviceCallback with a Result holding either a Device or a DeviceException, and callers
 * may pass null when they need no notification.
 */
package jp.obnotia.sscore.device;

import result.Result;

/**
 * デバイス情報の取得を行う抽象クラスです。
 */
public abstract class SSCoreDeviceProvidable {

    /**
     * デバイス情報の取得完了イベントを通知するコールバックインターフェースです。
     */
    public interface DeviceCallback {
        /**
         * デバイス情報の取得が完了した場合に呼び出されます。
         *
         * @param result デバイス情報を含むResult型です。取得に失敗した場合はerror状態となり、{@link DeviceException}がセットされます。
         */
        void onResult(Result result);
    }

    /**
     * @echo
     * @nodoc
     */
    public static final class DeviceException extends Exception {
        /**
         * Carries only a message, which DeviceProvider fills with the missing-context text.
         */
        public DeviceException(final String message) {
            super(message);
        }
    }

    /**
     * デバイスの情報を取得します。このメソッドは非同期で動作します。デバイス情報の取得が完了すると{@link SSCoreDeviceProvidable.DeviceCallback#onResult(Result)}が呼び出されます。
     *
     * @param callback 取得完了イベントを通知します。必要でない場合は、nullを指定します。
     */
    public abstract void requestDevice(DeviceCallback callback);

}
