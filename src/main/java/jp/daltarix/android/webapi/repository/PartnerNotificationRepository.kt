/*
 * Suspend operations for the partner notification feature: pairing status and unpairing, reading
 * and changing each setting by its code, the shared notification time, and paged logs.
 */
package jp.daltarix.android.webapi.repository

import jp.daltarix.android.model.PartnerNotificationSettings
import jp.daltarix.android.model.network.PartnerNotificationLogsResponse
import jp.daltarix.android.model.network.UpdatePartnerNotificationRequest
import kotlinx.datetime.LocalTime

/**
 * パートナーへの通知機能のレポジトリ
 */
interface PartnerNotificationRepository {

    /**
     * パートナーとペアリング済みか
     */
    suspend fun isPartnerPaired(): Boolean

    /**
     * パートナーとのペアリングを解除
     */
    suspend fun unpairingPartner()

    suspend fun getPartnerNotificationSettings(): PartnerNotificationSettings

    suspend fun updatePartnerNotificationSetting(code: String, request: UpdatePartnerNotificationRequest)

    /**
     * Takes only a time of day and no setting code, so it is one value rather than one per
     * setting.
     */
    suspend fun updatePartnerNotificationSchedule(notificationTime: LocalTime)

    /**
     * 通知ログを cursor から limit 件取得。最初のページは cursor が null
     */
    suspend fun getPartnerNotificationLogs(cursor: String?, limit: Int): PartnerNotificationLogsResponse
}
