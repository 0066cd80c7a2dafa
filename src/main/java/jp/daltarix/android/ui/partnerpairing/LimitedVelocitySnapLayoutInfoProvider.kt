/*
 * Wraps a centre-snapping SnapLayoutInfoProvider for the given LazyListState and clamps what
 * reaches it, so a fling travels at most about two average item sizes and the final snap velocity
 * stays small. Both overrides recompute the average visible item size from the current layout
 * info, then pass the clamped values to the inner provider.
 */
package jp.daltarix.android.ui.partnerpairing

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

@OptIn(ExperimentalFoundationApi::class)
internal class LimitedVelocitySnapLayoutInfoProvider(
    private val lazyListState: LazyListState,
) : SnapLayoutInfoProvider {
    private val snapLayoutInfoProvider: SnapLayoutInfoProvider =
        SnapLayoutInfoProvider(lazyListState, SnapPosition.Center)

    private fun getAverageItemSize(): Int {
        val layoutInfo = lazyListState.layoutInfo
        // With no visible items the average is 0, so both limits become 0 and every offset and
        // velocity is clamped to 0.
        if (layoutInfo.visibleItemsInfo.isEmpty()) return 0

        // Integer division truncates, so sizes 100, 100 and 101 give 301 / 3 = 100.
        return layoutInfo.visibleItemsInfo.sumOf(LazyListItemInfo::size) / layoutInfo.visibleItemsInfo.size
    }

    override fun calculateApproachOffset(initialVelocity: Float, decayOffset: Float): Float {
        /**
         * Limit the approach offset to about two items to avoid overshooting the snap target.
         */
        val limit = getAverageItemSize() * 2f
        // With an average of 100 the limit is 200, so a decay offset of 550 becomes 200 and -550
        // becomes -200.
        val limitedOffset = decayOffset.coerceIn(-limit, limit)
        return snapLayoutInfoProvider.calculateApproachOffset(initialVelocity, limitedOffset)
    }

    override fun calculateSnapOffset(velocity: Float): Float {
        val avg = getAverageItemSize() / 3f
        // With an average of 100 the velocity is held within about ±33.3.
        val roundedVelocity = velocity.coerceIn(-avg, avg)
        return snapLayoutInfoProvider.calculateSnapOffset(roundedVelocity)
    }
}
