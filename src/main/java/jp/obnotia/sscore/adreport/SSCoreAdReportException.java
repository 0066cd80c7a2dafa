/*
 * Exception raised when sending an ad report fails, tagged with an AdReportErrorCode whose only
 * value is SENDING_ERROR.
 */
package jp.obnotia.sscore.adreport;

/**
 * 広告通信レポートの送信に失敗する際に発生する例外です。
 */
public final class SSCoreAdReportException extends Exception {
    /**
     * 広告通信レポートの送信に失敗したときのエラーコードとなります。
     */
    public enum AdReportErrorCode {

        /**
         * 広告通信レポートの送信に失敗した場合のエラーです。
         */
        SENDING_ERROR,
    }

    /**
     * Assigned by the thrower; toString calls its name, so it must be set first.
     */
    public AdReportErrorCode errorCode;

    @Override
    public String toString() {
        return "SSCoreAdReportException { code: " + errorCode.name() + ", message: " + getMessage() + " }";
    }
}
