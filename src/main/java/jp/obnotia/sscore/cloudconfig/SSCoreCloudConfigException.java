/*
 * Exception for CloudConfig API failures, split by errorCode into connection problems, unparsable
 * responses and responses whose structure differs from what is expected; toString prints the code
 * and message together.
 */
package jp.obnotia.sscore.cloudconfig;

/**
 * CloudConfigAPIの通信処理に失敗した際に発生する例外です
 */
public final class SSCoreCloudConfigException extends Exception {
    /**
     * CloudConfigAPIの通信処理に失敗したときのエラーコードとなります。
     */
    public enum CloudConfigErrorCode {
        /**
         * CloudConfigのAPIへの接続に失敗した場合のエラーです。 <p>
         * ネットワーク接続が不安定な状態や、サーバーのエラー状態を表します。 <p>
         */
        CONNECTION_ERROR,

        /**
         * Responseが何らかの理由で不正な値だった場合に発生するエラーです。<p>
         * <p>
         * Cloud ConfigのAPIから返却された値が解析できない場合などに発生します。 <p>
         * レスポンスがnilだった場合などもこのエラーが発生します。
         */
        INVALID_RESPONSE,

        /**
         * Cloud ConfigのAPIから返却されたJsonが、想定と違っていた場合に発生するエラーです。<p>
         * <p>
         * データの解析中に、型や値の想定と異なっていた場合などに発生します。
         */
        INVALID_FORMAT_FOR_RESPONSE,
    }

    /**
     * Public and set by no constructor here, so whoever throws assigns it; toString calls its name
     * and needs it non-null.
     */
    public CloudConfigErrorCode errorCode;

    /**
     * エラーの詳細について取得します。
     *
     * @return エラーの理由を表す文字列を返します。
     */
    @Override
    public String toString() {
        // With CONNECTION_ERROR and the message timeout this gives SSCoreCloudConfigException {
        // code: CONNECTION_ERROR, message: timeout }.
        return "SSCoreCloudConfigException { code: " + errorCode.name() + ", message: " + getMessage() + " }";
    }
}
