/*
 * Suspend access to vital data from linked devices, plus CompletableFuture wrappers for Java
 * callers. Each wrapper starts the matching suspend call in the caller's scope and completes with
 * its result or its exception, so the scope, not the future, governs how long the work may run.
 */
package jp.daltarix.android.webapi.repository

import java.time.ZonedDateTime
import java.util.concurrent.CompletableFuture
import jp.daltarix.android.model.OmronItem
import jp.daltarix.android.model.SyncAllVitalDataResult
import jp.daltarix.android.omron.model.OmronBasalTemperatureData
import jp.daltarix.android.omron.model.OmronBodyScaleData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future

/**
 * バイタルデータ（OMRON Connect の体温・体重・体脂肪率）のレポジトリ
 *
 * Java の呼び出し元には、指定したスコープで実行して結果を返す [CompletableFuture] の形も用意する。
 * スコープがキャンセルされると future は CancellationException で終わる。
 */
interface VitalDataRepository {

    /**
     * OMRON Connect アプリと連携済み（機器が一台以上）か
     */
    suspend fun checkConnectedOmronApp(): Boolean

    /**
     * OMRON 商品一覧を取得
     */
    suspend fun getOmronItems(): List<OmronItem>

    /**
     * 指定日の最新の有効な体重（と同時刻の体脂肪率）。無ければ null
     */
    suspend fun getLatestBodyScaleData(date: ZonedDateTime): OmronBodyScaleData?

    /**
     * 指定日の最新の有効な体温。無ければ null
     */
    suspend fun getLatestTemperatureData(date: ZonedDateTime): OmronBasalTemperatureData?

    /**
     * 前回の同期以降、指定時刻までの体温・体重・体脂肪率を取り込み、サーバーと同期する
     */
    suspend fun syncNewAllVitalData(toDate: ZonedDateTime): SyncAllVitalDataResult

    /**
     * Named differently from the suspend sync, but runs syncNewAllVitalData with the same toDate.
     */
    fun syncAllVitalDataFuture(toDate: ZonedDateTime, scope: CoroutineScope): CompletableFuture<SyncAllVitalDataResult> =
        scope.future { syncNewAllVitalData(toDate) }

    /**
     * The two-argument overloads call the one-argument suspend function of the same name, not
     * themselves, since the arity differs; a null result completes the future with null.
     */
    fun getLatestTemperatureData(date: ZonedDateTime, scope: CoroutineScope): CompletableFuture<OmronBasalTemperatureData?> =
        scope.future { getLatestTemperatureData(date) }

    fun getLatestBodyScaleData(date: ZonedDateTime, scope: CoroutineScope): CompletableFuture<OmronBodyScaleData?> =
        scope.future { getLatestBodyScaleData(date) }
}
