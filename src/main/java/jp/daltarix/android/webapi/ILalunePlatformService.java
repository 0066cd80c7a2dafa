/*
 * Declares Retrofit endpoints for partner notification settings, logs and schedule, partner
 * pairing, and an item list. Each method is a suspend-style declaration: the trailing Continuation
 * receives the decoded response, and the Object return carries either that result or Kotlin's
 * suspension marker. Paths are relative, so the base URL comes from whichever Retrofit builder
 * creates this interface.
 */
package jp.daltarix.android.webapi;

import jp.daltarix.android.model.network.OmronItemsResponse;
import jp.daltarix.android.model.network.PartnerNotificationLogsResponse;
import jp.daltarix.android.model.network.PartnerNotificationSettingsResponse;
import jp.daltarix.android.model.network.PartnerPairingTokenResponse;
import jp.daltarix.android.model.network.UpdatePartnerNotificationRequest;
import jp.daltarix.android.model.network.UpdatePartnerNotificationScheduleRequest;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

/**
 * Methods typed with Continuation<? super Unit> discard any response body and only report success
 * or failure.
 */
public interface ILalunePlatformService {

    /**
     * [GET] パートナー通知設定取得
     */
    @GET("partner/notifications/settings")
    Object getPartnerNotificationSettings(Continuation<? super PartnerNotificationSettingsResponse> continuation);

    /**
     * [GET] パートナー通知ログ取得
     */
    @GET("partner/notifications/logs")
    Object getPartnerNotificationLogs(
            @Query("cursor") String cursor,
            @Query("limit") int limit,
            Continuation<? super PartnerNotificationLogsResponse> continuation
    );

    /**
     * [PUT] パートナー通知スケジュール設定更新
     */
    @PUT("partner/notifications/settings/schedule")
    Object updatePartnerNotificationSchedule(
            @Body UpdatePartnerNotificationScheduleRequest body,
            Continuation<? super Unit> continuation
    );

    /**
     * [PUT] パートナー通知設定更新
     */
    @PUT("partner/notifications/settings/{code}")
    Object updatePartnerNotificationSetting(
            @Path("code") String code,
            @Body UpdatePartnerNotificationRequest body,
            Continuation<? super Unit> continuation
    );

    /**
     * [POST] パートナーペアリングトークン生成
     */
    @POST("partner/pairing/token")
    Object createPartnerPairingToken(Continuation<? super PartnerPairingTokenResponse> continuation);

    /**
     * [DELETE] パートナーペアリング解除
     */
    @DELETE("partner/pairing")
    Object deletePartnerPairing(Continuation<? super Unit> continuation);

    /**
     * Plain GET with no query or body; the continuation resumes with the decoded item list.
     */
    @GET("omron/items")
    Object getOmronItems(Continuation<? super OmronItemsResponse> continuation);
}
