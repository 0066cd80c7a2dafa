/*
 * Shows a modal bottom sheet where the user picks a whole number of days between 1 and 7 on a
 * vertically scrolling wheel and then confirms or cancels. The public sheet function fixes the
 * range and wraps each callback so the sheet's hide animation runs before the caller is told to
 * dismiss. The content composable holds the chosen value as state. The wheel works out which row
 * sits nearest the middle of its viewport and reports it back through onValueChange. A custom snap
 * provider limits how far one fling can travel and settles the list on a row boundary.
 */
package jp.daltarix.android.ui.partnerpairing

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.snapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Headline24sp
import jp.daltarix.android.core.designsystem.component.Headline28sp
import jp.daltarix.android.core.designsystem.component.LaluneSecondaryButton
import jp.daltarix.android.core.designsystem.component.LaluneSecondaryTextButton
import jp.daltarix.android.core.designsystem.component.Title16sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Entry point. onConfirm receives the picked value, and onDismissRequest is then also called once
 * the sheet has finished hiding, so a caller sees both callbacks on confirm.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PartnerNotificationNotifyBeforeDayPickerBottomSheet(
    modifier: Modifier = Modifier,
    initialValue: Int,
    onConfirm: (Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Fixed bounds passed down to the content, which builds the inclusive list 1..7 from them.
    val minDays = 1
    val maxDays = 7
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
    ) {
        PartnerNotificationNotifyBeforeDayPickerSheetContent(
            initialValue = initialValue,
            minDays = minDays,
            maxDays = maxDays,
            onConfirm = { value ->
                scope.launch {
                    // The value is delivered before the hide animation starts; hide() suspends
                    // until the sheet is hidden, so dismissal comes last.
                    onConfirm(value)
                    sheetState.hide()
                    onDismissRequest()
                }
            },
            onDismissRequest = {
                scope.launch {
                    // Cancel path: waits for the hide animation to finish before telling the
                    // caller, so the caller removing the sheet does not cut the animation short.
                    sheetState.hide()
                    onDismissRequest()
                }
            },
        )
    }
}

/**
 * Holds the selected value, lays out the title, the wheel with its day label, and the cancel and
 * confirm buttons, and passes the current value to onConfirm.
 */
@Composable
private fun PartnerNotificationNotifyBeforeDayPickerSheetContent(
    modifier: Modifier = Modifier,
    initialValue: Int,
    minDays: Int,
    maxDays: Int,
    onConfirm: (Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Seeded once from initialValue. It is kept in sync by the wheel's callback and read when
    // confirm is tapped.
    var selectedValue by remember { mutableIntStateOf(initialValue) }

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // top part
        Column(
            modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // title
            Title16sp(
                modifier =
                    Modifier.padding(
                        top = 32.dp,
                        bottom = 24.dp,
                    ),
                text =
                    stringResource(
                        R.string.partner_schedule_notification_setting_notify_day_title,
                    ),
                color = ColorPallet.Text.secondary,
                textAlign = TextAlign.Center,
                softWrap = true,
            )

            HorizontalDivider()

            // center part
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With minDays 1 and maxDays 7 this is [1, 2, 3, 4, 5, 6, 7]; it is rebuilt only
                // if the bounds change.
                val values = remember(minDays, maxDays) { (minDays..maxDays).toList() }
                // Maps the value to its row, for example 2 to index 1. A value outside the range
                // gives -1 from indexOf and falls back to row 0.
                val initialIndex = values.indexOf(selectedValue).takeIf { it >= 0 } ?: 0

                // The index only seeds the wheel's remembered list state, so later changes to it
                // do not move the wheel.
                NumberPicker(
                    modifier = Modifier.width(96.dp),
                    initialIndex = initialIndex,
                    items = values,
                    onValueChange = { _, value -> selectedValue = value },
                    itemHeight = 54.dp,
                )

                Headline24sp(
                    text =
                        stringResource(
                            R.string.partner_schedule_notification_setting_notify_day_label,
                        ),
                    color = ColorPallet.Text.primary,
                    textAlign = TextAlign.Center,
                    softWrap = true,
                )
            }
        }

        HorizontalDivider()

        // bottom part
        Row(
            modifier =
                Modifier.padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 24.dp)
                    .align(Alignment.End),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LaluneSecondaryTextButton(
                text = stringResource(R.string.cancel_kana),
                onClick = onDismissRequest,
            )

            LaluneSecondaryButton(
                text = stringResource(R.string.partner_notification_setting_confirm_button_label),
                onClick = { onConfirm(selectedValue) },
            )
        }
    }
}

/**
 * Scrolling wheel of numbers. The row whose centre is closest to the viewport centre counts as
 * selected: it is drawn in full colour, and its index and value are reported through
 * onValueChange.
 */
@Composable
private fun NumberPicker(
    modifier: Modifier = Modifier,
    initialIndex: Int,
    items: List<Int>,
    onValueChange: (Int, Int) -> Unit,
    itemHeight: Dp = 62.dp,
    visibleItemCount: Int = 3,
) {
    val density = LocalDensity.current
    val itemHeightPx = with(density) { itemHeight.toPx() }
    // The start position is given as a pixel offset from item 0. Because of the one-row top
    // padding, scrolling by index × row height puts that row in the middle slot.
    val listState =
        rememberLazyListState(
            initialFirstVisibleItemIndex = 0,
            initialFirstVisibleItemScrollOffset = itemHeightPx.roundToInt() * initialIndex,
        )

    // 中央に最も近いアイテムを自動的に選択
    val selectedIndex by remember {
        // derivedStateOf only pushes a new result when the computed index changes, not on every
        // scrolled pixel. It picks the visible item with the smallest distance between its centre
        // and the midpoint of the viewport offsets, uses 0 if nothing is visible, and clamps the
        // result into the list bounds.
        derivedStateOf {
            val centerOffset = (listState.layoutInfo.viewportStartOffset + listState.layoutInfo.viewportEndOffset) / 2
            (
                listState.layoutInfo.visibleItemsInfo
                    .minByOrNull { item ->
                        val itemCenter = item.offset + itemHeightPx / 2
                        abs(centerOffset - itemCenter)
                    }?.index ?: 0
            ).coerceIn(0, items.size - 1)
        }
    }

    // 選択中のインデックスが変わったら選択値を通知
    LaunchedEffect(selectedIndex) {
        // Looks up the value at the selected index and does nothing if the index has no item. This
        // runs on first composition and again on each index change.
        items.withIndex().firstOrNull { (index, _) -> index == selectedIndex }?.let { (index, value) ->
            onValueChange(index, value)
        }
    }

    // 慣性スクロールとスナップ挙動を持つ FlingBehavior
    val flingBehavior =
        rememberSnapFlingBehavior(
            lazyListState = listState,
            snapAnimationSpec = spring(stiffness = 200f),
        )

    // Stiffness 200f is the same value as Spring.StiffnessLow, which gives a slow, soft settle
    // onto the target row.
    Box(modifier = modifier) {
        // Height is itemHeight × visibleItemCount, for example 54dp × 3 = 162dp. The padding is
        // one row (3 / 2 = 1 in integer division), so the first and last items can still reach the
        // middle slot.
        LazyColumn(
            modifier = Modifier.height(itemHeight * visibleItemCount),
            state = listState,
            contentPadding = PaddingValues(vertical = itemHeight * (visibleItemCount / 2)),
            flingBehavior = flingBehavior,
        ) {
            itemsIndexed(items) { index, item ->
                val isSelected = index == selectedIndex
                // Rows other than the selected one are faded to a quarter opacity and use the
                // surface-variant colour.
                val alpha = if (isSelected) 1.0f else 0.25f
                val color =
                    if (isSelected) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    }

                Box(
                    modifier = Modifier.height(itemHeight).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Headline28sp(
                        modifier = Modifier.fillMaxWidth().alpha(alpha),
                        text = item.toString(),
                        color = color,
                        textAlign = TextAlign.Center,
                        softWrap = isSelected,
                    )
                }
            }
        }
    }
}

// カスタム FlingBehavior の実装
@Composable
private fun rememberSnapFlingBehavior(
    lazyListState: LazyListState,
    snapAnimationSpec: AnimationSpec<Float>,
): FlingBehavior {
    // Combines the custom snap provider with a spline-based decay built from the current density,
    // which is the same kind of deceleration curve as a standard Android fling.
    val density = LocalDensity.current
    // One provider per list state, because it reads scroll position and item sizes straight from
    // that state.
    val layoutInfoProvider = remember(lazyListState) { DayPickerSnapLayoutInfoProvider(lazyListState) }
    val decayAnimationSpec =
        remember(density) { SplineBasedFloatDecayAnimationSpec(density).generateDecayAnimationSpec<Float>() }

    // Rebuilt only when the decay or snap spec changes, so recompositions reuse the same fling
    // behaviour.
    return remember(decayAnimationSpec, snapAnimationSpec) {
        snapFlingBehavior(
            snapLayoutInfoProvider = layoutInfoProvider,
            decayAnimationSpec = decayAnimationSpec,
            snapAnimationSpec = snapAnimationSpec,
        )
    }
}

// 慣性の範囲を制限するカスタム SnapLayoutInfoProvider
private class DayPickerSnapLayoutInfoProvider(
    private val lazyListState: LazyListState,
) : SnapLayoutInfoProvider {
    // 現在の慣性スクロールの最大範囲を制限
    private val maxFlingDistance = 3

    /**
     * Returns the pixel distance to scroll to reach the snap row. The velocity is used as a
     * distance and clamped to ±3 rows. For example, with rows of 108px, an offset of 30 and a
     * velocity of 2000: the velocity clamps to 324, the target is 354 / 108 ≈ 3.28, which rounds
     * to 3, so the method returns 324 − 30 = 294. With a velocity of 20 (below half a row), an
     * offset of 30 snaps back by −30, while an offset of 70 moves forward by 108 − 70 = 38.
     */
    override fun calculateSnapOffset(velocity: Float): Float {
        // Pixels the first visible item has scrolled past the top; target rows are counted from
        // that item.
        val currentScrollOffset = lazyListState.firstVisibleItemScrollOffset.toFloat()
        // The first visible item's height stands in for every row, since all rows share
        // itemHeight. With no visible items there is nothing to measure, so the method returns 0
        // and no snap movement happens.
        val itemSize = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: return 0f

        // 現在のアイテムインデックス
        val currentIndex = lazyListState.firstVisibleItemIndex

        // 慣性によるスクロール量を制限
        val limitedVelocity = velocity.coerceIn(-itemSize * maxFlingDistance.toFloat(), itemSize * maxFlingDistance.toFloat())

        // スナップ位置を計算（最も近い要素に吸着）
        val targetIndex =
            if (abs(limitedVelocity) < itemSize / 2) {
                // 速度が小さい場合は、最も近い要素に吸着
                if (currentScrollOffset > itemSize / 2) 1 else 0
            } else {
                // 速度が大きい場合も、最大でmaxFlingDistance先までのみ移動を許可
                val targetOffset = currentScrollOffset + limitedVelocity
                (targetOffset / itemSize).roundToInt()
            }

        // 計算したターゲットインデックスに対するオフセットを計算
        val targetOffset = targetIndex * itemSize

        // 現在の位置からターゲット位置までの差分を返す
        return targetOffset - currentScrollOffset
    }
}

@Composable
@Preview
private fun Preview() {
    // The theme supplies the MaterialTheme colours the wheel uses for selected and unselected
    // rows.
    LaluneTheme {
        PartnerNotificationNotifyBeforeDayPickerSheetContent(
            initialValue = 2,
            minDays = 1,
            maxDays = 7,
            onConfirm = {},
            onDismissRequest = {},
        )
    }
}
