/*
 * Checked exception holding a cause and an optional message; the HTTP stack raises it when a
 * request body cannot be converted.
 */
package jp.daltarix.android.webapi;

/**
 * API処理失敗の例外クラス
 */
public class ApiFailedException extends Exception {
    public ApiFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ApiFailedException(Throwable throwable) {
        super(throwable);
    }
}
