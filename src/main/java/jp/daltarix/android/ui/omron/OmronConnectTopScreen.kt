/*
 * Shows the top screen for connecting Omron devices, built from a view-model-backed entry point
 * and a stateless layout overload. The public composable logs a screen view and asks the view
 * model to fetch Omron items once on entry. It then collects the UI state and passes it down
 * together with the caller's navigation callbacks, each of which is wrapped with a tap-analytics
 * event where one applies. The private overload renders fixed sections in a lazy column, and it
 * adds the item section only when the state has items.
 */
package jp.daltarix.android.ui.omron

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.model.OmronItem
import jp.daltarix.android.ui.omron.setting.top.OmronConnectTopCheckSettingView
import jp.daltarix.android.ui.omron.setting.top.OmronConnectTopFaqView
import jp.daltarix.android.ui.omron.setting.top.OmronConnectTopHeaderView
import jp.daltarix.android.ui.omron.setting.top.OmronConnectTopItemsView
import jp.daltarix.android.ui.omron.setting.top.OmronConnectTopTipsView
import jp.daltarix.android.util.analytics.EventLog
import jp.daltarix.android.util.analytics.Screen
import jp.daltarix.android.util.analytics.param.TapButtonParams

/**
 * The view model defaults to one built through its Factory. Each callback passed in is forwarded
 * unchanged or wrapped so that analytics are recorded alongside the caller's navigation.
 */
@Composable
fun OmronConnectTopScreen(
    model: OmronConnectTopViewModel = viewModel(factory = OmronConnectTopViewModel.Factory),
    onStartConnectSettingClick: () -> Unit,
    onAddDeviceClick: () -> Unit,
    onConfirmConnectDeviceClick: () -> Unit,
    onConfirmConnectAppClick: () -> Unit,
    onFaqClick: () -> Unit,
    onPurchaseItemClick: (OmronItem) -> Unit,
) {
    // 初回
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs once each time this composable enters composition, not
        // on every recomposition, so the screen view is logged once per visit.
        model.trackEvent(EventLog.ScreenView(Screen.OMRON_CONNECT_OVERVIEW))
        model.fetchOmronItems()
    }

    // Collection pauses while the lifecycle is below STARTED, so state emitted in the background
    // is picked up on return.
    val state by model.uiState.collectAsStateWithLifecycle()

    // Passing state selects the private overload below, which takes the UI state instead of the
    // view model.
    OmronConnectTopScreen(
        state = state,
        onStartConnectSettingClick = {
            // Analytics
            model.trackEvent(EventLog.TapButton(TapButtonParams.OmronStartConnection))
            onStartConnectSettingClick()
        },
        onAddDeviceClick = onAddDeviceClick,
        onConfirmConnectDeviceClick = {
            onConfirmConnectDeviceClick()
            // Analytics
            model.trackEvent(EventLog.TapButton(TapButtonParams.OmronCheckConnectionDevice))
        },
        onConfirmConnectAppClick = {
            onConfirmConnectAppClick()
            // Analytics
            model.trackEvent(EventLog.TapButton(TapButtonParams.OmronCheckConnectionApp))
        },
        onFaqClick = onFaqClick,
        onPurchaseItemClick = {
            onPurchaseItemClick(it)
            // Analytics
            val param = when (it.deviceType) {
                // OTHER maps to null, so purchases of other devices send no tap event. The when is
                // exhaustive over the enum, so a new device type must be handled here before this
                // compiles.
                OmronItem.DeviceType.BASAL_THERMOMETER -> TapButtonParams.OmronPurchaseThermometer
                OmronItem.DeviceType.WEIGHT_SCALE -> TapButtonParams.OmronPurchaseScale
                OmronItem.DeviceType.OTHER -> null
            }
            if (param != null) {
                // Unlike the start-connection tap, which logs before navigating, the purchase and
                // check taps log after the caller's callback has run.
                model.trackEvent(EventLog.TapButton(param))
            }
        },
    )
}

/**
 * Holds no view model. It renders purely from the given state and callbacks.
 */
@Composable
private fun OmronConnectTopScreen(
    state: OmronConnectTopUiState,
    onStartConnectSettingClick: () -> Unit,
    onAddDeviceClick: () -> Unit,
    onConfirmConnectDeviceClick: () -> Unit,
    onConfirmConnectAppClick: () -> Unit,
    onFaqClick: () -> Unit,
    onPurchaseItemClick: (OmronItem) -> Unit,
) {
    // The Scaffold's inner padding is applied to the list. The list adds 40dp of bottom padding
    // and 40dp between consecutive items.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
    ) { contentPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentPadding = PaddingValues(
                bottom = 40.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(40.dp),
        ) {
            // The tips head the list.
            item {
                OmronConnectTopTipsView(Modifier.fillMaxWidth())
            }

            item {
                OmronConnectTopHeaderView(
                    modifier = Modifier.fillMaxWidth(),
                    onStartConnectSettingClick = onStartConnectSettingClick,
                    onAddDeviceClick = onAddDeviceClick,
                )
            }

            item {
                OmronConnectTopCheckSettingView(
                    modifier = Modifier.fillMaxWidth(),
                    onCheckConnectDeviceClick = onConfirmConnectDeviceClick,
                    onCheckConnectAppClick = onConfirmConnectAppClick,
                )
            }

            // Because spacedBy only spaces existing items, leaving the item out entirely when the
            // list is empty avoids a blank 40dp gap.
            if (!state.omronItems.isEmpty()) {
                item {
                    OmronConnectTopItemsView(
                        modifier = Modifier.fillMaxWidth(),
                        omronItems = state.omronItems,
                        onPurchaseItemClick = onPurchaseItemClick,
                    )
                }
            }

            item {
                OmronConnectTopFaqView(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onFaqClick,
                )
            }

            item {
                NoAdsBanner(
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    LaluneTheme {
    }
}
