package jp.daltarix.android.webapi;

import jp.daltarix.android.model.DashboardCommentResponse;
import jp.daltarix.android.model.FeedAdResponse;
import jp.daltarix.android.model.FeedResponse;
import jp.daltarix.android.model.MemberResponse;
import jp.daltarix.android.model.TodayBodyResponse;
import jp.daltarix.android.model.network.BillingAndroidOfferFreeTrialCreateRequest;
import jp.daltarix.android.model.network.BillingAndroidOfferFreeTrialCreateResponse;
import jp.daltarix.android.model.network.BodyMemoListData;
import jp.daltarix.android.model.network.BodyMemoUpsertParams;
import jp.daltarix.android.model.network.BodyMemoUpsertResponse;
import jp.daltarix.android.model.network.InputOvulationListData;
import jp.daltarix.android.model.network.InputOvulationUpsertParams;
import jp.daltarix.android.model.network.InputOvulationUpsertResponse;
import jp.daltarix.android.model.network.LaluneResponse;
import jp.daltarix.android.model.network.MenstrualListData;
import jp.daltarix.android.model.network.MenstrualUpsertParams;
import jp.daltarix.android.model.network.MenstrualUpsertResponse;
import jp.daltarix.android.model.network.TemperatureListData;
import jp.daltarix.android.model.network.TemperatureUpsertParams;
import jp.daltarix.android.model.network.TemperatureUpsertResponse;
import jp.daltarix.android.model.network.WeightListData;
import jp.daltarix.android.model.network.WeightTargetData;
import jp.daltarix.android.model.network.WeightUpsertParams;
import jp.daltarix.android.model.network.WeightUpsertResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

/**
 * Lalune Web API サービス
 */
public interface ILaluneService {
    /**
     * [GET] 体組成取得
     */
    @GET("weight/get")
    Call<LaluneResponse<WeightListData>> fetchWeight();

    /**
     * [POST] 体組成一括登録・更新、削除
     */
    @POST("weight/bulkUpdate")
    Call<LaluneResponse<WeightUpsertResponse>> upsertWeight(@Body WeightUpsertParams weight);

    /**
     * [GET] 生理日取得
     */
    @GET("menstruation/get")
    Call<LaluneResponse<MenstrualListData>> fetchMenstrual();

    /**
     * [POST] 生理日一括登録・更新、削除
     */
    @POST("menstruation/bulkUpdate")
    Call<LaluneResponse<MenstrualUpsertResponse>> upsertMenstrual(@Body MenstrualUpsertParams menstrual);

    /**
     * [GET] 基礎体温取得
     */
    @GET("temperature/get")
    Call<LaluneResponse<TemperatureListData>> fetchTemperature();

    /**
     * [POST] 基礎体温一括登録・更新、削除
     */
    @POST("temperature/bulkUpdate")
    Call<LaluneResponse<TemperatureUpsertResponse>> upsertTemperature(@Body TemperatureUpsertParams temperature);

    /**
     * [GET] メモ取得
     */
    @GET("bodyMemo/get")
    Call<LaluneResponse<BodyMemoListData>> fetchBodyMemo();

    /**
     * [POST] メモ一括登録・更新、削除
     */
    @POST("bodyMemo/bulkUpdate")
    Call<LaluneResponse<BodyMemoUpsertResponse>> upsertBodyMemo(@Body BodyMemoUpsertParams bodyMemo);

    /**
     * [GET] 排卵取得
     */
    @GET("ovulation/get")
    Call<LaluneResponse<InputOvulationListData>> fetchInputOvulation();

    /**
     * [POST] 排卵一括登録・更新、削除
     */
    @POST("ovulation/bulkUpdate")
    Call<LaluneResponse<InputOvulationUpsertResponse>> upsertInputOvulation(@Body InputOvulationUpsertParams inputOvulation);

    /**
     * [GET] 本日のおからだ取得（非妊娠時）
     */
    @GET("menstruation/todayBodyNormal")
    Call<TodayBodyResponse> fetchTodayBodyNormal();

    /**
     * [GET] 本日のおからだ取得（妊娠時）
     */
    @GET("menstruation/todayBodyMaternity")
    Call<TodayBodyResponse> fetchTodayBodyMaternity();

    /**
     * [GET] ダッシュボードコメント取得
     */
    @GET("menstruationDashboardComment/get")
    Call<DashboardCommentResponse> fetchDashboardComment();

    /**
     * [GET] フィード取得
     */
    @GET("pickup/feed")
    Call<FeedResponse> fetchFeed();

    /**
     * [GET] フィード広告取得
     */
    @GET("pickup/ad")
    Call<FeedAdResponse> fetchFeedAd();

    /**
     * [GET] 目標取得
     */
    @GET("bodySetting")
    Call<LaluneResponse<WeightTargetData>> fetchWeightTarget();

    /**
     * [PUT] 目標登録
     *
     * @param targetWeight  目標体重
     * @param targetFatRate 目標体脂肪率
     * @param height        身長
     */
    @PUT("bodySetting")
    Call<LaluneResponse<WeightTargetData>> updateWeightTarget(
            @Query("target_weight") String targetWeight,
            @Query("target_fat_rate") String targetFatRate,
            @Query("height") String height
    );

    /**
     * [POST] Android アプリ オファー無料トライアル開始
     */
    @POST("billing/android/offer/freeTrial/create")
    Object createBillingAndroidOfferFreeTrial(
            @Body BillingAndroidOfferFreeTrialCreateRequest request,
            Continuation<? super BillingAndroidOfferFreeTrialCreateResponse> continuation
    );

    /**
     * [GET] メンバー取得
     */
    @GET("member/get")
    Object fetchMember(Continuation<? super MemberResponse> continuation);
}
