/*
 * Exception raised when fetching the ad report config fails, tagged with an
 * AdReportConfigErrorCode whose only value is CONFIG_NOT_FOUND.
 */
package jp.obnotia.sscore.adreport;

/**
 * AdReportConfigからデータをフェッチする際に発生する失敗の原因です。
 */
public class SSCoreAdReportConfigException extends Exception {
    /**
     * 広告通信レポートの設定の読み込みに失敗したときのエラーコードとなります。
     */
    public enum AdReportConfigErrorCode {
        /**
         * 広告通信レポートの設定が見つからない場合のエラーです。
         */
        CONFIG_NOT_FOUND,
    }

    /**
     * No constructor here sets it, so the thrower assigns it; toString calls its name and needs it
     * non-null.
     */
    public AdReportConfigErrorCode errorCode;

    @Override
    public String toString() {
        return "SScoreAdReportConfigException { code: " + errorCode.name() + ", message: " + getMessage() + " }";
    }
}
