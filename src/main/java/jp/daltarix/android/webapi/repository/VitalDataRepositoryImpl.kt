/*
 * Syncs temperature, weight and body-fat readings read through omronConnectDataSource into the
 * app's local database and then to the web API, and also answers single-day lookups for the latest
 * readings. Each sync asks for up to 500 readings in ascending time, drops values the logic
 * classes reject, and keeps one reading per local calendar day. It inserts the result in pages of
 * 100 and, after each page, sends unsent rows to the server when the device is online and the user
 * is a member. Each sync then stores the newest fetched measurement time in ApplicationSetting.
 * syncNewAllVitalData starts the next fetch one second after that stored time and runs the
 * temperature and weight syncs concurrently.
 */
package jp.daltarix.android.webapi.repository

import android.content.Context
import java.text.DecimalFormat
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import jp.daltarix.android.dto.BasalTemperatureDto
import jp.daltarix.android.dto.WeightDto
import jp.daltarix.android.logic.BasalTemperatureLogic
import jp.daltarix.android.logic.WeightLogic
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.OmronItem
import jp.daltarix.android.model.SyncAllVitalDataResult
import jp.daltarix.android.model.Temperature
import jp.daltarix.android.omron.OmronConnectDataSource
import jp.daltarix.android.omron.model.OmronBasalTemperatureData
import jp.daltarix.android.omron.model.OmronBodyFatPercentData
import jp.daltarix.android.omron.model.OmronBodyScaleData
import jp.daltarix.android.omron.model.OmronBodyWeightData
import jp.daltarix.android.omron.model.OmronVitalDataIndex
import jp.daltarix.android.util.CommonUtil
import jp.daltarix.android.webapi.LaluneClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Only the override methods switch to dispatcher; syncBasalTemperatureData and
 * syncWeightFatPercentData run on the caller's context unless reached through syncNewAllVitalData.
 * Because dispatcher has a default and sits between two required parameters, a caller that omits
 * it must pass omronConnectDataSource by name.
 */
class VitalDataRepositoryImpl(
    private val applicationContext: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val omronConnectDataSource: OmronConnectDataSource,
) : VitalDataRepository {
    /**
     * MAX_SYNC_VITAL_DATA_COUNT is the count passed to every getVitalData call in the sync
     * methods, so one run asks for at most 500 raw readings per fetch and relies on the saved
     * cursor to continue on later runs. SEND_VITAL_DATA_PAGE_SIZE only sets the chunk size for
     * database inserts and for the sends that follow each chunk.
     */
    companion object {
        // オムロンコネクトから一度に取得する体温・体重・体脂肪率の最大数
        private const val MAX_SYNC_VITAL_DATA_COUNT = 500

        // 一度にWEBAPIへ送信するバイタル情報のリスト件数
        private const val SEND_VITAL_DATA_PAGE_SIZE = 100
    }

    /**
     * オムロンコネクトから取得した一定日付分の体温情報から、その日の体温情報を一つにまとめたリストを作る
     * その日の体温情報は以下の基準で日毎に一つにまとめる
     * ①有効な測定値の体温で一番新しい情報
     * ②①に該当する体温情報がなければ、時間が一番新しい体温情報
     */
    private fun createBasalTemperatureDtoList(
        basalTemperatureLogic: BasalTemperatureLogic,
        omronBasalTemperatureDataList: List<OmronBasalTemperatureData>,
    ): List<BasalTemperatureDto> {
        // 日付を文字列に変換するために使用するフォーマッター
        val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter
            .ofPattern("yyyy/MM/dd", Locale.getDefault())
            .withZone(TimeZone.getDefault().toZoneId())

        // A reading is kept only when checkTemperature returns 0 for its Celsius text. Filtering
        // happens before grouping, so a day whose readings are all rejected gets no entry at all.
        // The day key is the yyyy/MM/dd date in the device's default zone, not in the reading's
        // own zone.
        val measuredDateToTemperatureData = omronBasalTemperatureDataList
            // 有効な測定値でない体温を除外
            .filter { omronBasalTemperatureData ->
                val rawTemperatureText = omronBasalTemperatureData.temperatureValue.celsius.toString()
                basalTemperatureLogic.checkTemperature(rawTemperatureText) == 0
            }
            // 測定日ごとに仕分け
            .groupBy { omronBasalTemperatureData -> omronBasalTemperatureData.measuredDate.format(dateTimeFormatter) }

        // 日毎に一つに絞った体温情報を保持するリスト
        val dateToTemperature = mutableMapOf<String, OmronBasalTemperatureData>()
        // groupBy never yields an empty list, so the fallback maxWith below cannot throw. Example:
        // a day with a MEASURED 36.40 at 06:30 and a non-MEASURED 36.55 at 07:00 keeps the 06:30
        // reading. A day with only non-MEASURED readings keeps its latest one.
        measuredDateToTemperatureData.forEach { (date, temperatureList) ->
            // 有効な測定値から一番新しい体温を選択
            val measuredTemperature = temperatureList
                .filter { it.valueType == OmronBasalTemperatureData.ValueType.MEASURED }
                .maxWithOrNull { a, b -> a.measuredDate.compareTo(b.measuredDate) }

            if (measuredTemperature != null) {
                // 有効な測定値にてもっとも新しい体温があるので、それを一日の体温とする
                dateToTemperature[date] = measuredTemperature
            } else {
                // 時刻が新しい体温をその日の体温とする
                dateToTemperature[date] = temperatureList.maxWith { a, b ->
                    a.measuredDate.compareTo(b.measuredDate)
                }
            }
        }

        // The map keeps the order in which days first appear in the grouped input, so an ascending
        // fetch yields DTOs in ascending day order. The day key becomes created, and the Celsius
        // value is stored as its toString text.
        val basalTempList = dateToTemperature.map { (created, temperature) ->
            BasalTemperatureDto().apply {
                stemperature = temperature.temperatureValue.celsius.toString()
                deleteFlag = 0
                this.created = created
            }
        }
        return basalTempList
    }

    /**
     * オムロンコネクトから取得した一定日付分の体重・体脂肪率情報から、その日の体重・体脂肪率情報を一つにまとめたリストを作る
     */
    private fun createWeightDtoList(
        bodyWeightDataList: List<OmronBodyWeightData>,
        bodyFatPercentDataList: List<OmronBodyFatPercentData>,
    ): List<WeightDto> {
        // 日付を文字列に変換するために使用するフォーマッター
        val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter
            .ofPattern("yyyy/MM/dd", Locale.getDefault())
            .withZone(TimeZone.getDefault().toZoneId())

        // key: 日付, value: その日の有効な体重情報のリスト
        val createdToBodyWeightData = bodyWeightDataList
            .filter { WeightLogic.checkWeight(it.value) == 0 }
            .groupBy { it.measuredDate.format(dateTimeFormatter) }
        // key: 日付, value: その日の有効な体脂肪率情報のリスト
        val createdToBodyFatPercentData = bodyFatPercentDataList
            .filter { WeightLogic.checkFatPercent(it.value) == 0 }
            .groupBy { it.measuredDate.format(dateTimeFormatter) }

        // DecimalFormat built from a pattern uses the default locale's symbols and no minimum
        // integer digit. So 62.34 becomes "62.3" and 0.5 becomes ".5". A locale with a comma
        // decimal separator produces "62,3".
        val weightFormatter = DecimalFormat("###.0")
        val fatPercentFormatter = DecimalFormat("##.0")
        val omronBodyWeightDataAndFatPercentPairList: MutableList<WeightDto> =
            mutableListOf()
        // 体重または体脂肪率のうちどちらかのデータがあればリストに含める
        val createdUnionSet = createdToBodyWeightData.keys + createdToBodyFatPercentData.keys
        // The union lists weight days first, then fat-only days. For each day, the latest valid
        // weight and the latest valid fat reading are picked separately, so they may come from
        // different times of that day. A missing side leaves its field as an empty string.
        createdUnionSet.forEach { date ->
            val omronBodyWeightData =
                createdToBodyWeightData[date]?.maxWithOrNull { a, b -> a.measuredDate.compareTo(b.measuredDate) }
            val omronBodyFatPercentData =
                createdToBodyFatPercentData[date]?.maxWithOrNull { a, b -> a.measuredDate.compareTo(b.measuredDate) }
            if (omronBodyWeightData != null || omronBodyFatPercentData != null) {
                val weightData = WeightDto().apply {
                    // 該当する情報が存在しない場合は空文字をセット
                    sweight = omronBodyWeightData?.value?.let { weightFormatter.format(it) }.orEmpty()
                    // 該当する情報が存在しない場合は空文字をセット
                    sfatpercentage = omronBodyFatPercentData?.value?.let { fatPercentFormatter.format(it) }.orEmpty()
                    created = date
                }
                omronBodyWeightDataAndFatPercentPairList.add(weightData)
            }
        }
        return omronBodyWeightDataAndFatPercentPairList
    }

    /**
     * オムロンコネクトから体温情報を取得しアプリの内部DBとWEBAPIのサーバーと同期する
     *
     * @param logic 体温情報をアプリの内部DBに問い合わせるLogic
     * @param applicationSetting アプリケーション設定
     * @param fromDate 取得を開始する時刻
     * @param toDate ここで指定した時刻までのデータを指定した件数分取得する
     * @return オムロンコネクトから取得しアプリの内部DBに新規追加された体温情報
     */
    suspend fun syncBasalTemperatureData(
        logic: BasalTemperatureLogic,
        applicationSetting: ApplicationSetting,
        fromDate: ZonedDateTime?,
        toDate: ZonedDateTime,
    ): List<BasalTemperatureDto> = coroutineScope {
        // 指定した時刻までのデータをオムロンコネクトから指定した件数分取得する
        val omronItemDataList = omronConnectDataSource.getVitalData(
            listOf(
                OmronVitalDataIndex.TEMPERATURE_PREDICTION,
                OmronVitalDataIndex.TEMPERATURE_MEASURED
            ),
            fromDate,
            toDate,
            OmronConnectDataSource.Order.ASC,
            null,
            MAX_SYNC_VITAL_DATA_COUNT,
        )
        // The cursor saved below comes from this raw list, including readings that
        // checkTemperature rejects, so rejected readings still advance the saved time.
        val basalTemperatureDataList = omronItemDataList.basalTemperatureDataList
        val basalTemperatures = createBasalTemperatureDtoList(
            basalTemperatureLogic = logic,
            omronBasalTemperatureDataList = basalTemperatureDataList,
        )
        val resultList = mutableListOf<BasalTemperatureDto>()
        // For example, 230 DTOs become pages of 100, 100 and 30. Each page is inserted and then,
        // if online, followed by a send. The send reads unsent rows from the database through
        // createSendParameter rather than using the page, so rows left unsent by an earlier failed
        // send can be picked up with a later page.
        val basalTemperaturePartitionList = basalTemperatures.chunked(SEND_VITAL_DATA_PAGE_SIZE)
        basalTemperaturePartitionList.forEach { pageOfBasalTemperatureDtoList ->
            // アプリの内部DBへ登録
            val insertedDataList = logic.insertIfNotExistsMultiple(pageOfBasalTemperatureDtoList)
            resultList.addAll(insertedDataList)

            // 端末のネットワークが接続状態であれば
            // アプリの内部DBへ新しく追加した体温情報をWEBAPIを通してサーバーに送信する
            if (CommonUtil.isConnected(applicationContext)) {
                syncInsertedBasalTemperatureWithWebApi(applicationSetting, logic)
            }
        }

        // オムロンコネクトから取得できた最新の体温時刻を保存する
        val lastBasalTemperatureData = basalTemperatureDataList
            .maxWithOrNull { a, b -> a.measuredDate.compareTo(b.measuredDate) }
        // An empty fetch leaves the saved time unchanged, so the next run starts from the same
        // point.
        if (lastBasalTemperatureData != null) {
            applicationSetting.saveLastSyncedTemperatureDate(lastBasalTemperatureData.measuredDate)
        }
        resultList
    }

    /**
     * アプリの内部DBへ登録された体温情報をWEBAPIを通してサーバーに送信する
     *
     * @param applicationSetting アプリケーション設定
     * @param logic 体温情報をアプリの内部DBに問い合わせるLogic
     */
    private suspend fun syncInsertedBasalTemperatureWithWebApi(
        applicationSetting: ApplicationSetting,
        logic: BasalTemperatureLogic,
    ): Unit = coroutineScope {
        try {
            // Non-members skip the send entirely. Any exception from building, sending or marking
            // is logged and swallowed, so the paging loop in syncBasalTemperatureData goes on with
            // its next page.
            if (applicationSetting.isMembership) {
                // アプリの内部DBからまだサーバーに送信されていない体温情報を取得し送信用のAPIパラメーターを作る
                val sendTemperatureRequest =
                    logic.createSendParameter() ?: return@coroutineScope

                // WEBAPIを通して体温情報をサーバーに送信する
                val response = Temperature().addTemperatureFromWebAPI(sendTemperatureRequest)
                // A null response skips updateServerSendStatus, so the rows are not marked as sent
                // here.
                if (response != null) {
                    // WEBAPIから正常なレスポンスを受け取った場合は
                    // アプリの内部DBへサーバーに送信済みであることを保存する
                    logic.updateServerSendStatus(response)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * アプリの内部DBへ登録された体重情報をWEBAPIを通してサーバーに送信する
     *
     * @param applicationSetting アプリケーション設定
     * @param logic 体重情報をアプリの内部DBに問い合わせるLogic
     */
    private suspend fun syncInsertedWeightDataWithWebApi(
        applicationSetting: ApplicationSetting,
        logic: WeightLogic,
    ): Unit = coroutineScope {
        try {
            // Uses the same member check and exception handling as the temperature send. The whole
            // select, send and mark cycle happens inside appDatabaseSendToNotInsertWebAPI.
            if (applicationSetting.isMembership) {
                logic.appDatabaseSendToNotInsertWebAPI()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * オムロンコネクトから体重・体脂肪率情報を取得しアプリの内部DBとWEBAPIのサーバーと同期する
     *
     * @param logic アプリの内部DBの体重・体脂肪率情報に問い合わせるLogic
     * @param applicationSetting アプリケーション設定
     * @param fromDate 取得を開始する時刻
     * @param toDate ここで指定した時刻までのデータを指定した件数分取得する
     * @return オムロンコネクトから取得しアプリの内部DBに新規追加された体重・体脂肪率情報のリスト
     */
    suspend fun syncWeightFatPercentData(
        logic: WeightLogic,
        applicationSetting: ApplicationSetting,
        fromDate: ZonedDateTime?,
        toDate: ZonedDateTime,
    ): List<WeightDto> = coroutineScope {
        // 指定した時刻までのデータをオムロンコネクトから指定した件数分取得する
        val bodyWeightDataListDeferred = async {
            // The two fetches run concurrently in this scope, and each is capped at 500 on its
            // own. If either throws, coroutineScope cancels the other, and the exception leaves
            // this method before anything is inserted.
            val omronBodyWeightDataList = omronConnectDataSource.getVitalData(
                listOf(OmronVitalDataIndex.BODY_WEIGHT),
                fromDate,
                toDate,
                OmronConnectDataSource.Order.ASC,
                null,
                MAX_SYNC_VITAL_DATA_COUNT
            )
            omronBodyWeightDataList.bodyWeightDataList
        }
        val bodyFatPercentDataListDeferred = async {
            val omronBodyFatPercentDataList = omronConnectDataSource.getVitalData(
                listOf(OmronVitalDataIndex.BODY_FAT_PERCENT),
                fromDate,
                toDate,
                OmronConnectDataSource.Order.ASC,
                null,
                MAX_SYNC_VITAL_DATA_COUNT
            )
            omronBodyFatPercentDataList.bodyFatPercentDataList
        }
        val bodyWeightDataList = bodyWeightDataListDeferred.await()
        val bodyFatPercentDataList = bodyFatPercentDataListDeferred.await()
        val weights = createWeightDtoList(bodyWeightDataList, bodyFatPercentDataList)
        val resultList = mutableListOf<WeightDto>()
        val weightPartitionList = weights.chunked(SEND_VITAL_DATA_PAGE_SIZE)
        // Paging, inserting and sending work as in syncBasalTemperatureData, with the whole send
        // delegated to WeightLogic.
        weightPartitionList.forEach { pageOfWeightDtoList ->
            // アプリの内部DBへ登録
            val insertedDataList = logic.insertListIfNotExists(pageOfWeightDtoList)
            resultList.addAll(insertedDataList)

            // 端末のネットワークが接続状態であれば
            // アプリの内部DBへ新しく追加した体重・体脂肪率情報をWEBAPIを通してサーバーに送信する
            if (CommonUtil.isConnected(applicationContext)) {
                syncInsertedWeightDataWithWebApi(applicationSetting, logic)
            }
        }

        // オムロンコネクトから取得できた最新の体重・体脂肪率時刻を保存する
        val lastWeightMeasuredDate = bodyWeightDataList
            .maxWithOrNull { a, b -> a.measuredDate.compareTo(b.measuredDate) }
            ?.measuredDate
        // Both latest times come from the raw fetched lists, so rejected weight or fat values
        // still move the cursor forward.
        val lastBodyFatPercentMeasuredDate = bodyFatPercentDataList
            .maxWithOrNull { a, b -> a.measuredDate.compareTo(b.measuredDate) }
            ?.measuredDate
        // Weight and fat percentage are fetched separately, each capped at 500 in ascending order.
        // The saved cursor is the newer of their two latest times. For example, if the last weight
        // is 08:00 and the last fat reading is 08:05, 08:05 is stored. When a fetch returns the
        // full 500, the cursor is instead the earliest latest time among the full fetches.
        val cappedMeasuredDates = listOfNotNull(
            lastWeightMeasuredDate?.takeIf { bodyWeightDataList.size >= MAX_SYNC_VITAL_DATA_COUNT },
            lastBodyFatPercentMeasuredDate?.takeIf { bodyFatPercentDataList.size >= MAX_SYNC_VITAL_DATA_COUNT },
        )
        // Capped case: weight returns 500 readings ending at 07:00 and fat returns 20 ending at
        // 09:00. Only 07:00 is in cappedMeasuredDates, so 07:00 is stored, and the next run starts
        // at 07:00:01. That run fetches the later fat readings again along with the unread
        // weights. With both lists empty the result is null and nothing is saved.
        val lastMeasuredDate = cappedMeasuredDates.minWithOrNull { a, b -> a.compareTo(b) }
            ?: listOfNotNull(lastWeightMeasuredDate, lastBodyFatPercentMeasuredDate)
                .maxWithOrNull { a, b -> a.compareTo(b) }
        if (lastMeasuredDate != null) {
            applicationSetting.saveLastSyncedBodyWeightDate(lastMeasuredDate)
        }
        resultList
    }

    /**
     * Returns true only when getDeviceList gives a non-null response whose deviceList has at least
     * one entry. A null response or a null list gives false.
     */
    override suspend fun checkConnectedOmronApp(): Boolean = withContext(dispatcher) {
        val response = omronConnectDataSource.getDeviceList()
        response?.deviceList.isNullOrEmpty().not()
    }

    /**
     * Fetches the item list through LaluneClient on dispatcher and returns its items unchanged.
     */
    override suspend fun getOmronItems(): List<OmronItem> = withContext(dispatcher) {
        val response = LaluneClient.getOmronItems()
        return@withContext response.items
    }

    override suspend fun getLatestBodyScaleData(date: ZonedDateTime): OmronBodyScaleData? =
        withContext(dispatcher) {
            // The range covers the whole day of date in date's own zone, from 00:00 up to
            // 23:59:59.999999999. Results are ordered newest first, with no count limit.
            val response = omronConnectDataSource.getVitalData(
                listOf(
                    OmronVitalDataIndex.BODY_WEIGHT,
                    OmronVitalDataIndex.BODY_FAT_PERCENT,
                ),
                date.with(LocalTime.MIN),
                date.with(LocalTime.MAX),
                OmronConnectDataSource.Order.DESC,
                null,
                null,
            )

            // 有効な値の中で、一番新しい測定時刻の体重
            val validBodyWeight = response.bodyWeightDataList
                .filter { WeightLogic.checkWeight(it.value) == 0 }
                .maxWithOrNull { data1, data2 -> data1.measuredDate.compareTo(data2.measuredDate) }
                ?: return@withContext null

            // 上で決定した体重と同じ時刻で取得できた値の中で、一番新しい測定時刻の有効な体脂肪率
            // 同じ時刻の体脂肪率が無い場合もあるので、無い場合は null でも許容する
            val validBodyFatPercent = response.bodyFatPercentDataList
                .filter { validBodyWeight.measuredDate == it.measuredDate }
                .maxWithOrNull { data1, data2 -> data1.measuredDate.compareTo(data2.measuredDate) }
                ?.takeIf { WeightLogic.checkFatPercent(it.value) == 0 }
            // Fat matching uses equality of measuredDate, and validity is checked only on the
            // picked reading. So an invalid fat value at the weight's time yields null fat while
            // the weight is still returned.
            OmronBodyScaleData(validBodyWeight, validBodyFatPercent)
        }

    override suspend fun getLatestTemperatureData(date: ZonedDateTime): OmronBasalTemperatureData? =
        withContext(dispatcher) {
            // A new BasalTemperatureLogic is built on each call, and it is used only to run
            // checkTemperature.
            val bodyTemperatureLogic = BasalTemperatureLogic(applicationContext)

            // Uses the same whole-day range as getLatestBodyScaleData. The selection then mirrors
            // createBasalTemperatureDtoList for a single day: the latest valid MEASURED reading
            // first, otherwise the latest valid reading of any type.
            val response = omronConnectDataSource.getVitalData(
                listOf(
                    OmronVitalDataIndex.TEMPERATURE_PREDICTION,
                    OmronVitalDataIndex.TEMPERATURE_MEASURED,
                ),
                date.with(LocalTime.MIN),
                date.with(LocalTime.MAX),
                OmronConnectDataSource.Order.DESC,
                null,
                null,
            )

            // 有効な値の体温
            val validBasalTemperatureDataList = response.basalTemperatureDataList
                .filter {
                    val rawTemperatureText = it.temperatureValue.celsius.toString()
                    bodyTemperatureLogic.checkTemperature(rawTemperatureText) == 0
                }

            // 有効な測定値の中で、一番新しい測定時刻の体温
            val measuredBasalTemperatureData = validBasalTemperatureDataList
                .filter { it.valueType == OmronBasalTemperatureData.ValueType.MEASURED }
                .maxWithOrNull { data1, data2 -> data1.measuredDate.compareTo(data2.measuredDate) }

            if (measuredBasalTemperatureData != null) {
                return@withContext measuredBasalTemperatureData
            }

            // 測定値は無かったので有効な値の中で一番新しい測定時刻の体温
            val predictedBasalTemperatureData = validBasalTemperatureDataList
                .maxWithOrNull { data1, data2 -> data1.measuredDate.compareTo(data2.measuredDate) }
            // Null when the day has no reading that passes checkTemperature.
            return@withContext predictedBasalTemperatureData
        }

    override suspend fun syncNewAllVitalData(toDate: ZonedDateTime): SyncAllVitalDataResult =
        withContext(dispatcher) {
            // アプリの内部DBの体温・体重と同期する場合、
            // 最後に完了した同期の次の日時（秒）を取得し、オムロンコネクトから取得する指定時刻とすることで
            // 前回に完了した同期日以降の日時（秒）の体温・体重を指定件数分取得できる
            val pluseSeconds: Long = 1
            // Both syncs share this ApplicationSetting, but they read and save different cursors,
            // one for temperature and one for body weight, so neither overwrites the other.
            val applicationSetting = ApplicationSetting(applicationContext)
            val basalTemperatureLogic = BasalTemperatureLogic(applicationContext)
            val weightLogic = WeightLogic(applicationContext)

            // 体温情報の同期
            val basalTemperatureDeferred = async {
                // Example: a stored time of 07:59:30 gives a fetch start of 07:59:31. With nothing
                // stored, fromDate is null and is passed on as null.
                val lastToDate = applicationSetting.lastSyncedTemperatureDate?.plusSeconds(pluseSeconds)
                syncBasalTemperatureData(
                    logic = basalTemperatureLogic,
                    applicationSetting = applicationSetting,
                    fromDate = lastToDate,
                    toDate = toDate,
                )
            }

            // 体重・体脂肪率情報の同期
            val weightFatPercentDeferred = async {
                val lastToDate = applicationSetting.lastSyncedBodyWeightDate?.plusSeconds(pluseSeconds)
                syncWeightFatPercentData(
                    logic = weightLogic,
                    applicationSetting = applicationSetting,
                    fromDate = lastToDate,
                    toDate = toDate,
                )
            }

            // Awaiting in this order still lets both syncs run concurrently. If either throws,
            // withContext cancels the other and rethrows, so no result is returned for either,
            // even though some rows may already have been inserted.
            val insertedTempDeffereted = basalTemperatureDeferred.await()
            val insertedWeightFatPercentDeffereted = weightFatPercentDeferred.await()

            SyncAllVitalDataResult(
                updatedBasalTemperatureDtoList = insertedTempDeffereted,
                updatedWeightDtoList = insertedWeightFatPercentDeffereted,
            )
        }
}
