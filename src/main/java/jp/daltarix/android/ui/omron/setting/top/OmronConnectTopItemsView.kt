package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.theme.LaluTheme
import jp.daltarix.android.core.designsystem.theme.OurPrimary45
import jp.daltarix.android.core.designsystem.theme.ourBodyNormal
import jp.daltarix.android.core.designsystem.theme.ourBodySmall
import jp.daltarix.android.model.OmronItem

/**
 * オムロン機器連携画面の取得できる健康データのリスト
 */
@Composable
internal fun OmronConnectTopItemsView(
    modifier: Modifier = Modifier,
    items: List<OmronItem>,
    onClickTips: (OmronItem) -> Unit,
) {
    // With an empty list, only the title is shown.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.omron_connect_top_items_title),
            style = ourBodyNormal.copy(
                fontWeight = FontWeight.Bold,
            ),
            color = Color.Black
        )

        // Every item is composed at once, with no lazy loading. Each card is a fixed 160dp plus
        // 8dp gaps, so the height grows with the list and any scrolling must come from the caller.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items.forEach {
                // Each card's lambda captures its own item, so the tap reports the card that was
                // pressed.
                ItemView(item = it, onClickTips = { onClickTips(it) })
            }
        }
    }
}

@Composable
private fun ItemView(
    item: OmronItem,
    onClickTips: () -> Unit
) {
    val shape = RoundedCornerShape(12.dp)

    // Fixed 160dp height: the 48dp tips bar takes its share first, and the upper row gets the
    // remaining 112dp. The clip also rounds the bottom corners of the grey bar.
    Column(
        modifier = Modifier
            .clip(shape)
            .fillMaxWidth()
            .height(160.dp)
            .background(Color(0xFFF5F5F5))
    ) {
        // The weight gives this row the 112dp left over. Minus 8dp padding top and bottom, 96dp
        // remains; the four texts and three 8dp spacers (24dp) share it.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the image take its width first; the text column gets the rest.
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = item.name,
                    style = ourBodySmall.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                    color = Color.Black
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = item.modelNumber,
                    style = ourBodySmall,
                    color = Color.Black
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = item.htmlOfHowMeasure,
                    style = ourBodySmall.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                    color = OurPrimary45
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = item.htmlOfFeature,
                    style = ourBodySmall.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                    color = OurPrimary45
                )
            }

            // Fills the row height, and Crop scales the picture to cover that box, trimming any
            // overflow.
            Image(
                modifier = Modifier.fillMaxHeight(),
                painter = when (item.deviceType) {
                    OmronItem.DeviceType.WEIGHT_SCALE -> painterResource(id = R.drawable.img_omron_weight_scale)
                    OmronItem.DeviceType.BASAL_THERMOMETER -> painterResource(id = R.drawable.img_omron_basal_thermometer)
                },
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }

        // 取得方法の案内ボタン
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(Color(0xFFD9D9D9))
                .clickable {
                    // The whole 48dp bar is the touch target, not only the label.
                    onClickTips()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.omron_connect_top_items_tips),
                style = ourBodySmall.copy(
                    fontWeight = FontWeight.Bold,
                ),
                color = Color.Black
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun OmronConnectTopItemsViewPreview() {
    LaluTheme {
        Surface {
            // The html fields are empty strings, so those two text rows render blank in the
            // preview.
            OmronConnectTopItemsView(
                items = listOf(
                    OmronItem(
                        name = "オムロン 婦人用電子体温計",
                        modelNumber = "MC-652LC",
                        deviceType = OmronItem.DeviceType.BASAL_THERMOMETER,
                        htmlOfHowMeasure = "",
                        4158L,
                        2350L,
                        43,
                        htmlOfFeature = "",
                        htmlOfTip = "10秒で測れる！",
                    ),
                    OmronItem(
                        name = "オムロン 体重体組成計",
                        modelNumber = "KRD-403T",
                        deviceType = OmronItem.DeviceType.WEIGHT_SCALE,
                        htmlOfHowMeasure = "",
                        7980L,
                        6863L,
                        14,
                        htmlOfFeature = "",
                        htmlOfTip = "乗るだけで\nハナノートに記録！",
                    )
                ),
                onClickTips = {}
            )
        }
    }
}
