package jp.daltarix.android.ui.omron.setting.top

import a3.FontWeight

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview

import f0.Canvas
import f0.background

import f9.AsyncImage

import h3.TextAlign
import h3.TextDecoration

import i3.dp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.LaluneOutlinedButton
import jp.daltarix.android.core.designsystem.component.Title16sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.model.OmronItem
import jp.daltarix.android.util.extension.withComma

import k0.Arrangement
import k0.Box
import k0.Column
import k0.PaddingValues
import k0.Row
import k0.fillMaxWidth
import k0.heightIn
import k0.padding
import k0.size
import k0.width

import kotlin.math.min

import l2.ContentScale

import o1.Alignment
import o1.Modifier

import q0.RoundedCornerShape

import s1.clip

import s2.stringResource

import v0.MaterialTheme
import v0.Surface
import jp.daltarix.android.core.designsystem.component.Text

import v1.Paint
import v1.PaintingStyle
import v1.Path
import v1.PathEffect

import x2.SpanStyle
import x2.buildAnnotatedString
import x2.withStyle

import z0.Composable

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
            color = MaterialTheme.colorScheme.x,
            bold = true,
        )

        // Each item gets its own card, and the click passes that item back. With an empty list
        // only the title is shown.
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
    val density = LocalDensity.current
    val radius = 8.dp
    // The Surface shape rounds the card corners with the 8dp radius.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(radius),
        color = MaterialTheme.colorScheme.X,
    ) {
        val imageWidth = 96.dp
        val contentSpacing = 8.dp
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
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
                        .background(MaterialTheme.colorScheme.O),
                    model = item.imageUrl,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                )
                // 商品キャッチフレーズ
                Text(
                    text = item.catchphrase,
                    color = MaterialTheme.colorScheme.y,
                    fontSize = density.run { 12.dp.toSp() },
                    letterSpacing = density.run { 0.dp.toSp() },
                    textAlign = TextAlign.Center,
                    lineHeight = density.run { 12.dp.toSp() },
                )
            }

            // This column takes the Row width left after the 96dp image column and the 16dp gap.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(contentSpacing),
            ) {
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
                            color = MaterialTheme.colorScheme.y,
                            fontSize = density.run { 14.dp.toSp() },
                            fontWeight = FontWeight.a(),
                            lineHeight = density.run { 14.dp.toSp() },
                        )
                        // 型番
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = item.modelNumber,
                            color = MaterialTheme.colorScheme.y,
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
                        title = stringResource(R.string.omron_connect_top_omron_item_purchase),
                        enabled = true,
                        padding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
                        onClick = onPurchaseButtonClick,
                    )
                    // The badge is drawn after the button in the same Box, so it sits on top of
                    // it. Because the button is pushed down by contentSpacing and in by 4dp, the
                    // badge overlaps the button's upper-left edge.
                    Text(
                        modifier = Modifier
                            .background(
                                color = MaterialTheme.colorScheme.F,
                                shape = RoundedCornerShape(50),
                            )
                            .padding(horizontal = 7.dp, vertical = 2.dp),
                        text = stringResource(R.string.omron_connect_top_omron_item_special_price),
                        color = MaterialTheme.colorScheme.p,
                        fontSize = density.run { 11.dp.toSp() },
                        fontWeight = FontWeight.d(),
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
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
        ) {
            // 右端が矢印状になった背景
            Canvas(modifier = Modifier.matchParentSize()) {
                val radius = density.run { 12.dp.toPx() }
                // Clamping to the width keeps the slanted edge from starting left of x = 0 when
                // the box is narrower than 12dp. At density 3 and a 100px-wide box, the radius is
                // 36px, so the top edge runs to 64px and the tip sits at (100, height / 2).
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
                this.drawContext.canvas.drawPath(
                    path = path,
                    paint = Paint().apply {
                        this.color = ColorPallet.AccentBackground.gray
                        this.style = PaintingStyle.Fill
                        // The corner effect rounds every corner of the path by 4dp, including the
                        // arrow tip, so the shape has no sharp points.
                        this.pathEffect = PathEffect.cornerPathEffect(4.dp.toPx())
                    },
                )
            }
            // The 12dp end padding matches the arrow radius, so the text stays clear of the
            // slanted edge.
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
                    fontWeight = FontWeight.d(),
                    lineHeight = density.run { 20.dp.toSp() },
                )

                // 折扣标签
                Text(
                    text = stringResource(R.string.omron_connect_top_omron_item_discount_label),
                    color = ColorPallet.AccentBackground.onGray,
                    fontSize = density.run { 10.dp.toSp() },
                    fontWeight = FontWeight.b(),
                    lineHeight = density.run { 10.dp.toSp() },
                )
            }
        }

        // weight(1f) gives the price column the width left over after the discount badge and the
        // 4dp gap.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // 定价
            val priceText = buildAnnotatedString {
                // The currency symbol and the tax label stay outside the styled span and use the
                // Text's 10sp-equivalent size. Only the list price number is 12 and struck
                // through.
                append(stringResource(R.string.currency_symbol))
                withStyle(
                    style = SpanStyle(
                        fontSize = density.run { 12.dp.toSp() },
                        fontWeight = FontWeight.b(),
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
                append(stringResource(R.string.currency_symbol))
                withStyle(
                    style = SpanStyle(
                        fontSize = density.run { 28.dp.toSp() },
                        fontWeight = FontWeight.a(),
                    ),
                ) {
                    // Only the discounted number is enlarged to 28. The symbol falls back to the
                    // Text's 14 and the tax label is set to 10 explicitly.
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
            // Two copies of the same sample item show how the cards are spaced in the list.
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
