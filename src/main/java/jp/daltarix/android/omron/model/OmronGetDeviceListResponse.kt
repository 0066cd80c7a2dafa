/*
 * Holds a list of OmronDevice entries as a single response object.
 */
package jp.daltarix.android.omron.model

data class OmronGetDeviceListResponse(
    val deviceList: List<OmronDevice>,
)
