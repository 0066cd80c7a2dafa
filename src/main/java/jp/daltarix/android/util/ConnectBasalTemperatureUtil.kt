/*
 * Builds the deep-link intent that opens the basal temperature recording app, checks whether that
 * app's package is installed, and creates the wrapper API object for this app. createIntent chains
 * addQueryParam twice onto "?" to add this app's label and a return URL after the scheme and host.
 * The IntentParam keys and ResultCode strings are the shared names and values for data passed
 * between the two apps.
 */
package jp.daltarix.android.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import wrapper.OmronWrapperApi

class ConnectBasalTemperatureUtil {

    /**
     * 基礎体温記録アプリに渡すパラメーターの key に使う文字列
     */
    enum class IntentParam(val paramName : String) {
        /**
         * アプリ名
         */
        APP_NAME("appName"),

        /**
         * 戻りURL
         */
        RETURN_URL("returnUrl"),

        /**
         * 削除済みデータ取得フラグ
         */
        DELETE_FLAG("delete"),

        /**
         * シリアルID
         */
        SERIAL_ID("serialId"),

        /**
         * ユーザID
         */
        USER_ID("userId"),

        /**
         * 処理結果コード
         */
        RESULT("result"),

        /**
         * タイムアウト
         */
        TIMEOUT("timeout"),

        /**
         * ユーザIDリスト
         */
        USER_ID_LIST("userIdList"),

        /**
         * アクション結果
         */
        ACTION_RESULTS("actionResults"),
    }

    // 処理結果コード一覧
    object ResultCode {
        /**
         * Codes are held as strings, so a received result must be compared as text, e.g. "-101"
         * rather than the number -101.
         */
        const val RESULT_0 = "0"

        const val RESULT_1 = "1"

        const val RESULT_2 = "2"

        const val RESULT_3 = "3"

        const val RESULT_4 = "4"



        const val RESULT_101 = "-101"

        const val RESULT_102 = "-102"

        const val RESULT_103 = "-103"

        const val RESULT_105 = "-105"

        const val RESULT_106 = "-106"

        const val RESULT_107 = "-107"

        const val RESULT_108 = "-108"

        const val RESULT_109 = "-109"

        const val RESULT_110 = "-110"

        const val RESULT_111 = "-111"


        const val RESULT_301 = "-301"
        const val RESULT_302 = "-302"
        const val RESULT_303 = "-303"
        const val RESULT_304 = "-304"
        const val RESULT_305 = "-305"
        const val RESULT_307 = "-307"

        const val RESULT_400 = "-400"
        const val RESULT_401 = "-401"
        const val RESULT_402 = "-402"
        const val RESULT_403 = "-403"
        const val RESULT_404 = "-404"
        const val RESULT_405 = "-405"
        const val RESULT_406 = "-406"

        const val RESULT_410 = "-410"
        const val RESULT_411 = "-411"
        const val RESULT_412 = "-412"
        const val RESULT_413 = "-413"


        const val RESULT_501 = "-501"
        const val RESULT_502 = "-502"


        const val RESULT_901 = "-901"
    }

    companion object {
        // 基礎体温記録アプリを起動する URL スキーム
        private const val CONNECT_SCHEME = "omronconnect://"

        private const val CONNECT_PACKAGE_NAME = "jp.co.omron.healthcare.omron_connect"

        // ストアの詳細ページを開く URL
        private const val STORE_INSTALL_URL = "market://details?id=jp.co.omron.healthcare.omron_connect"

        // ストアの検索ページを開く URL
        private const val STORE_SEARCH_URL = "market://search?q=OMRON connect"

        // FAQ：基礎体温記録アプリのヘルプ URL のパス
        const val URL_CONNECT_FAQ = "/faq/content/id/231/mId/33.html"

        private const val APP_ID = "YOUR_APP_ID"

        private const val TIME_OUT = "60"

        // base に既にパラメータ（=）があれば & でつなげてパラメータを追加する
        @JvmStatic
        private fun addQueryParam(base: String, paramKey: String, paramValue: String): String {
            // Any "=" in base counts as an existing parameter. For example, base "?" gives
            // "?appName=X", and passing that result in again gives "?appName=X&returnUrl=Y". Keys
            // and values are inserted as given, without URL encoding.
            val addParam = "$paramKey=$paramValue"
            return if (base.contains("=")) {
                "$base&$addParam"
            } else {
                "$base$addParam"
            }
        }

        /**
         * 基礎体温記録アプリを起動する Intent を作成
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            hostName: String,
            returnUrl: String
        ): Intent {
            // The user-visible label of this app, as the package manager resolves it, becomes the
            // appName value.
            val appName = context
                .applicationInfo
                .loadLabel(context.packageManager).toString()

            // Example: hostName "h", label "A" and returnUrl "r" give the scheme followed by
            // "h?appName=A&returnUrl=r".
            val uri = Uri.parse(
                CONNECT_SCHEME + hostName + addQueryParam(
                    addQueryParam(
                        "?",
                        IntentParam.APP_NAME.paramName,
                        appName
                    ),
                    IntentParam.RETURN_URL.paramName,
                    returnUrl
                )
            )
            return Intent(
                Intent.ACTION_VIEW,
                uri
            ).apply {
                // With SINGLE_TOP, if the target activity is already at the top of its task, it
                // gets the intent through onNewIntent and no new instance is created.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }

        /**
         * 基礎体温記録アプリがインストール済みかどうかを判定
         */
        @JvmStatic
        fun isConnectAppInstalled(context: Context): Boolean {
            return try {
                // The lookup throws NameNotFoundException when the package is absent, and the
                // catch turns that into false; the returned PackageInfo is never used.
                context.packageManager.getPackageInfo(
                    CONNECT_PACKAGE_NAME,
                    PackageManager.GET_ACTIVITIES
                )
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        @JvmStatic
        fun createOmronWrapperApi(context: Context): OmronWrapperApi {
            // Each call builds a new wrapper instance from the given context, the app ID constant
            // and a fixed package name string.
            return OmronWrapperApi(
                context,
                APP_ID,
                "jp.daltarix.android"
            )
        }
    }
}
