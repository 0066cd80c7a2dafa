/*
 * Adapts a wrapper API object to the connect data source interface. getDeviceList maps the
 * wrapper's device objects into model devices. getVitalData first runs a health check that can
 * throw a typed API error, then reads vital data with defaults filled in for null arguments. The
 * health check therefore always runs before any data query.
 */
package jp.daltarix.android.omron

import java.time.ZonedDateTime
import jp.daltarix.android.omron.OmronConnectDataSource.Order
import jp.daltarix.android.omron.model.OmronConnectApiError
import jp.daltarix.android.omron.model.OmronConnectApiErrorType
import jp.daltarix.android.omron.model.OmronDevice
import jp.daltarix.android.omron.model.OmronDeviceSerialId
import jp.daltarix.android.omron.model.OmronGetDeviceListResponse
import jp.daltarix.android.omron.model.OmronGetVitalDataResponse
import jp.daltarix.android.omron.model.OmronVitalDataIndex
import timber.log.Timber
import wg.OmronApi
import wg.OmronApiDevice

internal class OmronConnectDataSourceImpl(
  private val api: OmronApi,
): OmronConnectDataSource {
  /**
   * A null device list from the API yields a null response, while an empty list yields a response
   * with no devices.
   */
  override suspend fun getDeviceList(): OmronGetDeviceListResponse? {
    val result = api.devices
    val devices = result?.map {
      OmronDevice(
        serialId = OmronDeviceSerialId(it.serialId),
        type = it.deviceType,
        registeredFlag = it.cooperateCount > 0
      )
    }
    if(devices != null) {
      return OmronGetDeviceListResponse(devices)
    }
    return null
  }

  override suspend fun getVitalData(
    dataIndexList: List<OmronVitalDataIndex>,
    startAt: ZonedDateTime?,
    endAt: ZonedDateTime?,
    order: Order,
    page: Int?,
    itemsPerPage: Int?
  ): OmronGetVitalDataResponse {
    checkWrapperApiHealth(dataIndexList)

    // Null arguments become defaults: start becomes 0 (epoch), end becomes the current time, and
    // page and itemsPerPage become -1. Index ids 3 and 7 are sent as "3,7".
    val result = api.getVitalData(
      dataIndexId = dataIndexList.joinToString(",") { it.id.toString() },
      startAt = startAt?.toInstant()?.toEpochMilli() ?: 0,
      endAt = endAt?.toInstant()?.toEpochMilli() ?: ZonedDateTime.now().toInstant().toEpochMilli(),
      order = order.value,
      page = page ?: -1,
      itemsPerPage = itemsPerPage ?: -1,
      isTransferCompleted = false
    )

    // The caller's original page (possibly null) is passed, not the -1 sent to the API; a null
    // result is treated as an empty list.
    return OmronGetVitalDataResponse.from(
      result ?: emptyList(),
      page
    )
  }

  private fun checkWrapperApiHealth(
    dataIndexList: List<OmronVitalDataIndex>
  ) {
    val healthCheckResult = api.checkHealth(
      serialId = null,
      dataIndexId = dataIndexList.joinToString(",") { it.id.toString() },
      startAt = -1,
      endAt = -1,
      isTransferCompleted = false
    )
    // Non-negative codes pass. A negative code that fromCode cannot map returns null, so the query
    // still proceeds.
    if (healthCheckResult < 0) {
      val error = OmronConnectApiError.fromCode(healthCheckResult)
      if (error != null) {
        // Every listed type ends in the throw below; only INVALID_ARGUMENT and UNKNOWN are logged
        // first.
        when (error.type) {
          OmronConnectApiErrorType.AUTHENTICATION_ERROR,
          OmronConnectApiErrorType.NOT_INSTALLED_APP,
          OmronConnectApiErrorType.CONTENT_RESOLVER_RETURN_NULL -> {
            // 何もしない
          }

          OmronConnectApiErrorType.INVALID_ARGUMENT,
          OmronConnectApiErrorType.UNKNOWN -> {
            Timber.e(error)
          }
        }
        throw error
      }
    }
  }

}
