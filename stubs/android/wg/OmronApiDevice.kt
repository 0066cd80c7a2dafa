// Stand-in for a device of the OMRON connect data API (wg.OmronApiDevice; the API is not served
// here): its serial id, its type, and how many times it has been paired with the app.
package wg

class OmronApiDevice(
    val serialId: String,
    val deviceType: String,
    val cooperateCount: Int,
)
