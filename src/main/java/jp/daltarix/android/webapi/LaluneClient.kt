/*
 * Builds one OkHttp client and two Retrofit services, one per API host, that share it and a single
 * Gson setup; each public method forwards to one of them. Every request passes through
 * StagingAuthInterceptor and then LaluneApiInterceptor, which sets the User-Agent and signed
 * headers before sending, then feeds 200 response headers back to the app or marks a 401 as
 * retryable once the token is refreshed. Callers learn of that only through isRetry on the
 * returned response; nothing here resends.
 */
package jp.daltarix.android.webapi

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Executor
import jp.daltarix.android.LaluneApplication
import jp.daltarix.android.constant.BuildVariantsConst
import jp.daltarix.android.model.AccessToken
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.OmronItem
import jp.daltarix.android.model.PartnerNotificationType
import jp.daltarix.android.model.member.OfferFreeTrialUsageStatus
import jp.daltarix.android.model.member.OfferFreeTrialUsageStatusDeserializer
import jp.daltarix.android.model.network.BillingAndroidOfferFreeTrialCreateRequest
import jp.daltarix.android.model.network.BodyMemoUpsertParams
import jp.daltarix.android.model.network.InputOvulationUpsertParams
import jp.daltarix.android.model.network.MenstrualUpsertParams
import jp.daltarix.android.model.network.TemperatureUpsertParams
import jp.daltarix.android.model.network.UpdatePartnerNotificationRequest
import jp.daltarix.android.model.network.UpdatePartnerNotificationScheduleRequest
import jp.daltarix.android.model.network.WeightTargetData
import jp.daltarix.android.model.network.WeightUpsertParams
import jp.daltarix.android.util.FlexibleGsonFactory
import jp.daltarix.android.util.WebUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Lalune Web API（[ILaluneService]）と Lalune Platform API（[ILalunePlatformService]）のクライアント
 *
 * どちらの API へのリクエストにも、Volley の [LaluneHurlStack] と同じ共通ヘッダー（アプリキー・アクセストークン・
 * UUID・署名）と User-Agent を付け、レスポンスの共通ヘッダーも同じく処理する。
 * enqueue したコールバックはメインスレッドで呼ばれる。
 */
object LaluneClient {

    /**
     * 失敗したレスポンスをリトライする最大回数
     */
    val MAX_RETRIES = 3

    /**
     * アクセストークン再取得の直近実行時間ミリ秒
     */
    private var lastRefreshAccessToken = 0L

    /**
     * そのレスポンスが認証エラー（401）で、アクセストークンを再取得できた（30 秒以内に再取得済みを含む）場合 true。
     * そのリクエストはリトライすれば新しいトークンで通る
     */
    fun isRetry(response: retrofit2.Response<*>) = response.raw().request.tag(Retry::class.java) != null

    /**
     * Serves as both the tag's class key and its value; isRetry only checks that a tag of this
     * class is present.
     */
    private object Retry

    /**
     * Read from the application on each use, so this object holds no Context of its own.
     */
    private val context: Context
        get() = LaluneApplication.getInstance()

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(FlexibleGsonFactory.integerFactory)
        .registerTypeAdapter(PartnerNotificationType::class.java, PartnerNotificationTypeSerializer)
        .registerTypeAdapter(OmronItem.DeviceType::class.java, OmronItemDeviceTypeSerializer)
        .registerTypeAdapter(OfferFreeTrialUsageStatus::class.java, OfferFreeTrialUsageStatusDeserializer())
        .create()

    /**
     * Created on first use; interceptors run in the order added, so StagingAuthInterceptor sees
     * each request before the signing one does.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(StagingAuthInterceptor())
            .addInterceptor(LaluneApiInterceptor())
            .build()
    }

    private val service: ILaluneService by lazy {
        retrofit(BuildVariantsConst.LALUNE_API_HOST).create(ILaluneService::class.java)
    }

    private val platformService: ILalunePlatformService by lazy {
        retrofit(BuildVariantsConst.LALUNE_PLATFORM_API_HOST).create(ILalunePlatformService::class.java)
    }

    /**
     * The trailing slash turns the host into a directory base URL, which Retrofit requires.
     */
    private fun retrofit(host: String): Retrofit = Retrofit.Builder()
        .baseUrl("$host/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .callbackExecutor(Executor { Handler(Looper.getMainLooper()).post(it) })
        .build()

    // ---------------- Lalune Web API ----------------

    fun fetchWeight() = service.fetchWeight()

    fun upsertWeight(params: WeightUpsertParams) = service.upsertWeight(params)

    fun fetchMenstrual() = service.fetchMenstrual()

    fun upsertMenstrual(params: MenstrualUpsertParams) = service.upsertMenstrual(params)

    fun fetchTemperature() = service.fetchTemperature()

    fun upsertTemperature(params: TemperatureUpsertParams) = service.upsertTemperature(params)

    fun fetchBodyMemo() = service.fetchBodyMemo()

    fun upsertBodyMemo(params: BodyMemoUpsertParams) = service.upsertBodyMemo(params)

    fun fetchInputOvulation() = service.fetchInputOvulation()

    fun upsertInputOvulation(params: InputOvulationUpsertParams) = service.upsertInputOvulation(params)

    fun fetchTodayBodyNormal() = service.fetchTodayBodyNormal()

    fun fetchTodayBodyMaternity() = service.fetchTodayBodyMaternity()

    fun fetchDashboardComment() = service.fetchDashboardComment()

    fun fetchFeed() = service.fetchFeed()

    fun fetchFeedAd() = service.fetchFeedAd()

    fun fetchWeightTarget() = service.fetchWeightTarget()

    /**
     * The target object is split into three separate request values.
     */
    fun updateWeightTarget(data: WeightTargetData) = service.updateWeightTarget(data.targetWeight, data.targetFatRate, data.height)

    suspend fun createBillingAndroidOfferFreeTrial(request: BillingAndroidOfferFreeTrialCreateRequest) = service.createBillingAndroidOfferFreeTrial(request)

    suspend fun fetchMember() = service.fetchMember()

    // ---------------- Lalune Platform API ----------------

    suspend fun getPartnerNotificationSettings() = platformService.getPartnerNotificationSettings()

    suspend fun getPartnerNotificationLogs(cursor: String?, limit: Int) = platformService.getPartnerNotificationLogs(cursor, limit)

    suspend fun updatePartnerNotificationSchedule(body: UpdatePartnerNotificationScheduleRequest) = platformService.updatePartnerNotificationSchedule(body)

    suspend fun updatePartnerNotificationSetting(code: String, body: UpdatePartnerNotificationRequest) = platformService.updatePartnerNotificationSetting(code, body)

    suspend fun createPartnerPairingToken() = platformService.createPartnerPairingToken()

    suspend fun deletePartnerPairing() = platformService.deletePartnerPairing()

    suspend fun getOmronItems() = platformService.getOmronItems()

    /**
     * 共通ヘッダーの付与とレスポンスの共通ヘッダー処理（[LaluneHurlStack.executeRequest] と同じ処理）
     */
    private class LaluneApiInterceptor : Interceptor {

        // Runs on the calling OkHttp thread, and both header building and a token refresh block
        // it.
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()
                .header("User-Agent", "${System.getProperty("http.agent")} ${WebUtil.getLaluneUserAgent(context)}")
            try {
                // The JSON body's top-level keys are signed along with the URL's query.
                val body = request.body?.let { Buffer().apply { it.writeTo(this) }.readByteArray() }
                // An absent or empty body gives null params, so only the method and URL go into
                // the header builder, as for a GET.
                val params = body?.takeIf { it.isNotEmpty() }?.let { LaluneHurlStack.convertJsonObjectBodyToParams(it) }
                // The index in this list is Volley's Request.Method number, which the signature names.
                val method = listOf("GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH").indexOf(request.method)
                // PUT maps to 2 and PATCH to 7, while a method outside the list yields -1. Each
                // generated header replaces any earlier one with the same name.
                WebUtil.getLaluneRequestHeader(ApplicationSetting(context), method, request.url.toString(), params)
                    .forEach { (name, value) -> builder.header(name, value) }
            } catch (e: ApiFailedException) {
                // Rewrapped as IOException so it reaches Retrofit as an ordinary call failure.
                throw IOException("Failed to generate Lalune request headers", e)
            }

            val response = chain.proceed(builder.build())
            when (response.code) {
                // Only an exact 200 runs the response header handling; 201 or 204 skip it.
                HttpURLConnection.HTTP_OK -> {
                    val names = WebUtil.getLaluneResponseHeaderNames()
                    // Names are matched and keyed in lower case; if a header repeats, associate
                    // keeps the last value.
                    val headers = response.headers
                        .filter { (name, _) -> names.contains(name.lowercase()) }
                        .associate { (name, value) -> name.lowercase() to value }
                    WebUtil.executeLaluneOriginalHeaderProcess(context, headers, null)
                }
                // リトライしてよいかはリクエストごとに、レスポンスのリクエストのタグで伝える（isRetry）
                HttpURLConnection.HTTP_UNAUTHORIZED -> if (refreshAccessToken()) {
                    // Only the request inside the response is swapped for a tagged copy; nothing
                    // is resent here. If the refresh fails, the plain 401 goes back untagged.
                    return response.newBuilder().request(response.request.newBuilder().tag(Retry::class.java, Retry).build()).build()
                }
            }
            return response
        }
    }

    /**
     * トークン再発行処理を30秒の間に1回だけにする（[LaluneHurlStack.executeRequest] と同じ）。
     * 複数リクエスト時に多重で取りに行かないようにする
     */
    @Synchronized
    private fun refreshAccessToken(): Boolean {
        // After a refresh at 100000 ms, a 401 at 125000 returns true at once (130000 >= 125000);
        // at 131000 a new refresh runs.
        if (lastRefreshAccessToken + 30000L >= System.currentTimeMillis()) {
            return true
        }
        // The timestamp moves only on success, so after a failed refresh the next 401 tries again
        // at once. @Synchronized makes concurrent 401s wait here, so only the first refreshes and
        // the rest see the new timestamp.
        return AccessToken.refreshAccessToken(context).also { if (it) lastRefreshAccessToken = System.currentTimeMillis() }
    }
}
