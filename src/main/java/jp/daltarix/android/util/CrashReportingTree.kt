/*
 * A Timber tree that sends every log at INFO priority or higher to Crashlytics as a recorded
 * non-fatal exception and drops VERBOSE and DEBUG logs.
 */
package jp.daltarix.android.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashReportingTree: Timber.Tree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        throwable: Throwable?,
    ) {
        when (priority) {
            Log.VERBOSE,
            Log.DEBUG -> {
                // do nothing.
                return
            }
            else -> {
                // Without a throwable, the message is wrapped in a new Exception, so the reported
                // stack trace shows this logging call; the tag is never sent.
                FirebaseCrashlytics.getInstance().apply {
                    // Firebase Crashlytics に記録
                    // 例外オブジェクトがなければメッセージから例外を作って渡す
                    this.recordException(throwable?: Exception(message))
                }
            }
        }
    }

}
