/*
 * Lists purchasable products under a section title, one card per element of omronItems.
 * OmronConnectTopItemsView walks the list and gives each OmronItemView a lambda that reports that
 * item through onPurchaseItemClick. OmronItemView puts the image and catchphrase on the left, and
 * the name, model number, price block and purchase button on the right. OmronItemPriceView draws
 * the discount tag on an arrow-shaped canvas background, next to the struck-through list price and
 * the discounted price. Most text sizes are given in dp and converted to sp, so they keep a fixed
 * size whatever the user's font scale; no state is held.
 */
package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.LaluneOutlinedButton
import jp.daltarix.android.core.designsystem.component.Text
import jp.daltarix.android.core.designsystem.component.Title16sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.model.OmronItem
import jp.daltarix.android.util.extension.withComma

import kotlin.math.min

/**
 *　商品紹介のView
 *
 * @param modifier
 * @param omronItems 商品リスト
 * @param onPurchaseItemClick 商品購入ボタンタップ時の処理
 */
@Composable
internal fun OmronConnectTopItemsView(
    modifier: Modifier = Modifier,
    omronItems: List<OmronItem>,
    onPurchaseItemClick: (OmronItem) -> Unit,
) {
    // The caller's modifier is applied before the 16dp horizontal padding, and cards are spaced
    // 16dp apart below the title.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Title16sp(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.omron_connect_top_omron_items_title),
            color = MaterialTheme.colorScheme.onSurface,
            emphasized = true,
        )

        // Items are emitted in list order with no keys, and an empty list leaves only the title.
        // The trailing lambda captures the current item, so each card's button reports its own
        // item and not the last one.
        omronItems.forEach {
            OmronItemView(
                modifier = Modifier
                    .fillMaxWidth(),
                item = it,
            ) {
                // 商品購入ボタンタップ時の処理
                onPurchaseItemClick(it)
            }
        }
    }
}

/**
 * 商品のView
 *
 * @param modifier
 * @param item 表示する商品
 * @param onPurchaseButtonClick　商品購入ボタンタップ時の処理
 */
@Composable
private fun OmronItemView(
    modifier: Modifier = Modifier,
    item: OmronItem,
    onPurchaseButtonClick: () -> Unit,
) {
    // density turns dp sizes into sp throughout the card. toSp divides by the font scale, so 12.dp
    // at scale 1.3 becomes about 9.2sp and still renders 12dp tall, and the card does not grow
    // with the user's font setting.
    val density = LocalDensity.current
    val radius = 8.dp
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(radius),
        color = MaterialTheme.colorScheme.surface,
    ) {
        // imageWidth fixes both the left column width and the square image at 96dp, so the
        // catchphrase wraps to the image width.
        val imageWidth = 96.dp
        val contentSpacing = 8.dp
        // Top alignment makes the left and right columns start at the same edge, whichever is
        // taller.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Modifier order on the image matters. The clip comes first, so the surfaceVariant
            // background, visible wherever no image is drawn, gets the same 4dp rounded corners.
            // FillBounds stretches the picture to 96 by 96 without keeping its aspect ratio.
            Column(
                modifier = Modifier.width(imageWidth),
                verticalArrangement = Arrangement.spacedBy(contentSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 商品画像
                AsyncImage(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .size(imageWidth)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    model = item.imageUrl,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                )
                // 商品キャッチフレーズ
                Text(
                    text = item.catchphrase,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = density.run { 12.dp.toSp() },
                    letterSpacing = density.run { 0.dp.toSp() },
                    textAlign = TextAlign.Center,
                    lineHeight = density.run { 12.dp.toSp() },
                )
            }

            // A non-weighted child of a Row is measured against the width that is left.
            // fillMaxWidth here therefore takes what remains after the 96dp column and the 16dp
            // gap.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(contentSpacing),
            ) {
                // The name, model number and price get a 4dp inset. The name and model number
                // share an inner column with no spacing, so they read as one block above the
                // price.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // 商品名
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = item.name,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = density.run { 14.dp.toSp() },
                            fontWeight = FontWeight.Bold,
                            lineHeight = density.run { 14.dp.toSp() },
                        )
                        // 型番
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = item.modelNumber,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = density.run { 11.dp.toSp() },
                            lineHeight = density.run { 11.dp.toSp() },
                        )
                    }

                    // 价格
                    OmronItemPriceView(
                        modifier = Modifier.fillMaxWidth(),
                        item = item,
                    )
                }

                // Box draws its children in order, so the special-price badge, declared after the
                // button, is drawn over it at the top-start corner. The button's 8dp top and 4dp
                // start padding move it down and right so the badge overlaps its upper edge.
                // heightIn comes before padding, so the 40dp minimum includes the 8dp top padding.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // 购买按钮
                    LaluneOutlinedButton(
                        modifier = Modifier
                            .heightIn(min = 40.dp)
                            .padding(
                                start = 4.dp,
                                top = contentSpacing,
                            )
                            .fillMaxWidth(),
                        text = stringResource(R.string.omron_connect_top_omron_item_purchase),
                        enabled = true,
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
                        onClick = onPurchaseButtonClick,
                    )
                    // RoundedCornerShape(50) means a 50 percent corner, which makes a pill at any
                    // badge height. The background comes before the padding, so the colour fills
                    // the 7dp by 2dp padded area.
                    Text(
                        modifier = Modifier
                            .background(
                                color = MaterialTheme.colorScheme.primary,
                                shape = RoundedCornerShape(50),
                            )
                            .padding(horizontal = 7.dp, vertical = 2.dp),
                        text = stringResource(R.string.omron_connect_top_omron_item_special_price),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = density.run { 11.dp.toSp() },
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = density.run { 11.dp.toSp() },
                    )
                }
            }
        }
    }
}

@Composable
private fun OmronItemPriceView(
    modifier: Modifier = Modifier,
    item: OmronItem,
) {
    val density = LocalDensity.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Box has no size of its own and takes the size of the text row. matchParentSize lets
        // the Canvas fill that size without affecting measurement, so the arrow background always
        // fits the text.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
        ) {
            // 右端が矢印状になった背景
            Canvas(modifier = Modifier.matchParentSize()) {
                // The arrow depth is 12dp in pixels, capped at the box width so no vertex falls
                // left of zero. For example, at density 2 a 100 by 40 px box gives radius 24 and
                // the vertices (0,0), (76,0), (100,20), (76,40) and (0,40): a rectangle with a
                // point on its right edge.
                val radius = density.run { 12.dp.toPx() }
                val angledLineRadius = min(radius, size.width)
                val path = Path()
                path.reset()
                path.moveTo(0f, 0f)
                path.lineTo(size.width - angledLineRadius, 0f)
                path.lineTo(size.width, size.height * 0.5f)
                path.lineTo(size.width - angledLineRadius, size.height)
                path.lineTo(0f, size.height)
                path.lineTo(0f, 0f)
                path.close()
                // The Paint is built on each draw. cornerPathEffect rounds every vertex, the arrow
                // tip included, with a 4dp radius.
                this.drawContext.canvas.drawPath(
                    path = path,
                    paint = Paint().apply {
                        this.color = ColorPallet.AccentBackground.gray
                        this.style = PaintingStyle.Fill
                        this.pathEffect = PathEffect.cornerPathEffect(4.dp.toPx())
                    },
                )
            }
            // The end padding of 12dp equals the arrow depth, which keeps the discount figure and
            // label over the rectangular part and clear of the point. The rate is printed through
            // toString with no formatting.
            Row(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .padding(start = 8.dp, end = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 折扣率
                Text(
                    text = item.discountRate.toString(),
                    color = ColorPallet.AccentBackground.onGray,
                    fontSize = density.run { 20.dp.toSp() },
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = density.run { 20.dp.toSp() },
                )

                // 折扣标签
                Text(
                    text = stringResource(R.string.omron_connect_top_omron_item_discount_label),
                    color = ColorPallet.AccentBackground.onGray,
                    fontSize = density.run { 10.dp.toSp() },
                    fontWeight = FontWeight.Medium,
                    lineHeight = density.run { 10.dp.toSp() },
                )
            }
        }

        // weight(1f) lets the price column take the width left after the discount tag and the 4dp
        // gap.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // 定价
            val priceText = buildAnnotatedString {
                // The currency symbol and the tax text take the Text's base size of 10dp in sp.
                // Only the list price, formatted by withComma, is raised to 12dp, medium weight
                // and struck through.
                append(stringResource(R.string.currency_symbol))
                withStyle(
                    style = SpanStyle(
                        fontSize = density.run { 12.dp.toSp() },
                        fontWeight = FontWeight.Medium,
                        textDecoration = TextDecoration.LineThrough,
                    ),
                ) {
                    append(item.listPrice.withComma())
                }
                append(stringResource(R.string.include_tax))
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = priceText,
                color = ColorPallet.Text.black,
                fontSize = density.run { 10.dp.toSp() },
                lineHeight = density.run { 10.dp.toSp() },
            )

            // 现价
            val discountedPriceText = buildAnnotatedString {
                // The discounted price is built in the same way with three sizes: the symbol at
                // the Text's 14dp base, the amount at 28dp bold and the tax label at 10dp.
                append(stringResource(R.string.currency_symbol))
                withStyle(
                    style = SpanStyle(
                        fontSize = density.run { 28.dp.toSp() },
                        fontWeight = FontWeight.Bold,
                    ),
                ) {
                    append(item.discountedPrice.withComma())
                }

                withStyle(
                    style = SpanStyle(
                        fontSize = density.run { 10.dp.toSp() },
                    ),
                ) {
                    append(stringResource(R.string.include_tax))
                }
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = discountedPriceText,
                color = ColorPallet.Text.black,
                fontSize = density.run { 14.dp.toSp() },
                lineHeight = density.run { 14.dp.toSp() },
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    LaluneTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The preview shows two copies of the same sample item with an empty purchase handler.
            OmronConnectTopItemsView(
                modifier = Modifier.padding(16.dp),
                omronItems = listOf(
                    OmronItem.simple,
                    OmronItem.simple,
                ),
            ) {
            }
        }
    }
}
