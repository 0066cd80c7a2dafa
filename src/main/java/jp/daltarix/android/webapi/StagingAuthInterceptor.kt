/*
 * OkHttp interceptor that forwards each request unchanged and returns the downstream response.
 */
package jp.daltarix.android.webapi

import okhttp3.Interceptor
import okhttp3.Response

/**
 * リクエストを変更せずにそのまま次へ渡す
 */
class StagingAuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
