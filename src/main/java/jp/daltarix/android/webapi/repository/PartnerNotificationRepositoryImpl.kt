/*
 * Wraps each LaluneClient call for partner pairing and for partner notification settings, schedule
 * and logs in withContext on the injected dispatcher, so callers can suspend without blocking
 * their own thread. The dispatcher defaults to Dispatchers.IO and can be replaced, for example
 * with a test dispatcher. Nothing here catches anything, so any exception from the client reaches
 * the caller.
 */
package jp.daltarix.android.webapi.repository

import kotlinx.datetime.LocalTime
import jp.daltarix.android.model.PartnerNotificationSettings
import jp.daltarix.android.model.network.PartnerNotificationLogsResponse
import jp.daltarix.android.model.network.UpdatePartnerNotificationRequest
import jp.daltarix.android.model.network.UpdatePartnerNotificationScheduleRequest
import jp.daltarix.android.webapi.LaluneClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * パートナーへの通知機能(LaluneClient系)レポジトリクラス実装
 */
class PartnerNotificationRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
): PartnerNotificationRepository {

    /**
     * A null result throws with the response status instead of returning false, so a failed fetch
     * is never mistaken for an unpaired partner.
     */
    override suspend fun isPartnerPaired(): Boolean {
        return withContext(ioDispatcher) {
            val response = LaluneClient.fetchMember()
            val result = response.result
                ?: throw Exception("Failed to fetch member (status: ${response.status}).")
            result.isPartnerPaired
        }
    }

    override suspend fun unpairingPartner() {
        withContext(ioDispatcher) {
            LaluneClient.deletePartnerPairing()
        }
    }

    /**
     * The response is mapped through PartnerNotificationSettings.from inside the dispatcher block,
     * so the conversion also runs off the caller's thread.
     */
    override suspend fun getPartnerNotificationSettings(): PartnerNotificationSettings {
        return withContext(ioDispatcher) {
            LaluneClient.getPartnerNotificationSettings()
                .let { PartnerNotificationSettings.from(it) }
        }
    }

    override suspend fun updatePartnerNotificationSetting(code: String, request: UpdatePartnerNotificationRequest) {
        withContext(ioDispatcher) {
            LaluneClient.updatePartnerNotificationSetting(code, request)
        }
    }

    /**
     * The LocalTime is wrapped in UpdatePartnerNotificationScheduleRequest here, so callers pass
     * only the time.
     */
    override suspend fun updatePartnerNotificationSchedule(notificationTime: LocalTime) {
        withContext(ioDispatcher) {
            LaluneClient.updatePartnerNotificationSchedule(
                UpdatePartnerNotificationScheduleRequest(notificationTime)
            )
        }
    }

    /**
     * cursor and limit go to the client unchanged; a null cursor is passed through as is.
     */
    override suspend fun getPartnerNotificationLogs(cursor: String?, limit: Int): PartnerNotificationLogsResponse {
        return withContext(ioDispatcher) {
            LaluneClient.getPartnerNotificationLogs(cursor, limit)
        }
    }
}
