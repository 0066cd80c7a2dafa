/*
 * Runs a three-step connection flow (download the app, open it, done) in a nested NavHost, with a
 * row of step dots above it. The public composable binds the view model's state and callbacks to a
 * private overload, which is also what the preview drives. That overload collects UI state with
 * the lifecycle and fixes the start destination once. It moves from OPEN_APP to COMPLETE when a
 * connection is reported, and turns each emission of the external back-press flow into either an
 * inner pop or navigateUp. The step row is derived from the route of the current back stack entry.
 */
package jp.daltarix.android.ui.omron.setting

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

/**
 * OMRONアプリ接続画面
 */
@Composable
fun OmronConnectSettingScreen(
    viewModel: OmronConnectSettingViewModel,
    backPressedFlow: Flow<Unit>,
    navigateUp: () -> Unit,
    onDownloadOmronAppClick: () -> Unit,
    onAddOmronDeviceClick: () -> Unit,
    onConnectOmronAppClick: () -> Unit,
    onCheckBasalTemperatureClick: () -> Unit,
    onCheckWeightClick: () -> Unit,
    onCheckLaterClick: () -> Unit
) {
    // Both restart lambdas call the same checkAppConnected, so resuming either the download step
    // or the open-app step triggers one and the same connection check.
    OmronConnectSettingScreen(
        uiStateFlow = viewModel.uiState,
        backPressedFlow = backPressedFlow,
        navigateUp = navigateUp,
        restartCheckingBasalTemperatureConnection = { viewModel.checkAppConnected() },
        restartCheckingWeighConnection = { viewModel.checkAppConnected() },
        onDownloadOmronAppClick = onDownloadOmronAppClick,
        onAddOmronDeviceClick = onAddOmronDeviceClick,
        onConnectOmronAppClick = onConnectOmronAppClick,
        onCheckBasalTemperatureClick = onCheckBasalTemperatureClick,
        onCheckWeighClick = onCheckWeightClick,
        onCheckLaterClick = onCheckLaterClick
    )
}

@Composable
private fun OmronConnectSettingScreen(
    uiStateFlow: StateFlow<OmronConnectSettingUiState>,
    backPressedFlow: Flow<Unit>,
    navigateUp: () -> Unit,
    restartCheckingBasalTemperatureConnection: () -> Unit,
    restartCheckingWeighConnection: () -> Unit,
    onDownloadOmronAppClick: () -> Unit,
    onAddOmronDeviceClick: () -> Unit,
    onConnectOmronAppClick: () -> Unit,
    onCheckBasalTemperatureClick: () -> Unit,
    onCheckWeighClick: () -> Unit,
    onCheckLaterClick: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so isConnected updates that arrive
    // in the background are applied on return.
    val uiState by uiStateFlow.collectAsStateWithLifecycle()
    val navController = rememberNavController()
    // remember has no key, so the start destination is chosen from the first collected state only.
    // A later change to afterConnectedAtOmron does not move the NavHost's start.
    val destination = remember { if (uiState.afterConnectedAtOmron) Destination.COMPLETE else Destination.DOWNLOAD_APP }
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-runs only when isConnected changes, and advances only from OPEN_APP. A connection
    // reported while DOWNLOAD_APP is shown is handled instead by the "already downloaded" click.
    LaunchedEffect(uiState.isConnected) {
        val route = navController.currentBackStackEntry?.destination?.route
        if (uiState.isConnected && route == Destination.OPEN_APP.route) {
            navController.navigate(route = Destination.COMPLETE.route)
        }
    }
    // Keyed on Unit, so a single collector lives for the whole composition, and it only receives
    // back presses while the lifecycle is at least STARTED.
    LaunchedEffect(Unit) {
        backPressedFlow.flowWithLifecycle(lifecycleOwner.lifecycle).collect {
            val route = navController.currentBackStackEntry?.destination?.route
            val previousRoute = navController.previousBackStackEntry?.destination?.route
            // For example, starting directly at COMPLETE gives a null previousRoute, and reaching
            // COMPLETE via DOWNLOAD_APP and OPEN_APP matches topRoute; both leave through
            // navigateUp.
            val topRoute = Destination.COMPLETE.route
            // Leave the flow when nothing is left to pop or the last step is shown
            if (previousRoute == null || route == topRoute) {
                navigateUp()
            } else {
                // Pops a single step, for example OPEN_APP back to DOWNLOAD_APP, which plays the
                // pop transitions.
                navController.popBackStack()
            }
        }
    }
    Scaffold(containerColor = MaterialTheme.colorScheme.background) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues = paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The route is null until the NavHost has a back stack entry, and StepsView then shows
            // every dot as upcoming.
            StepsView(
                modifier = Modifier.padding(
                    top = 16.dp,
                    bottom = 20.dp
                ),
                destination = navBackStackEntry?.destination?.route?.let { Destination.from(it) }
            )
            NavHost(
                navController = navController,
                startDestination = destination.route,
                modifier = Modifier.weight(weight = 1f).fillMaxWidth()
            ) {
                // One route is registered per enum entry, and the exhaustive when maps each to its
                // screen. Forward navigation slides the new screen in from half a width to the
                // right while the old one leaves to the left; pops mirror this.
                Destination.entries.forEach { entry ->
                    composable(
                        route = entry.route,
                        enterTransition = { slideIn { IntOffset(x = it.width / 2, y = 0) } + fadeIn() },
                        exitTransition = { slideOut { IntOffset(x = -it.width / 2, y = 0) } + fadeOut() },
                        popEnterTransition = { slideIn { IntOffset(x = -it.width / 2, y = 0) } + fadeIn() },
                        popExitTransition = { slideOut { IntOffset(x = it.width / 2, y = 0) } + fadeOut() }) {
                        when (entry) {
                            Destination.DOWNLOAD_APP -> {
                                // onResume re-runs the connection check, so coming back to this
                                // step can update isConnected.
                                OmronConnectDownloadScreen(
                                    onResume = restartCheckingBasalTemperatureConnection,
                                    onDownloadClick = onDownloadOmronAppClick,
                                    onAlreadyDownloadedClick = {
                                        if (uiState.isConnected) {
                                            // Reads uiState at click time. If already connected,
                                            // the flow skips OPEN_APP and goes straight to the
                                            // final step.
                                            navController.navigate(route = Destination.COMPLETE.route)
                                        } else {
                                            navController.navigate(route = Destination.OPEN_APP.route)
                                        }
                                    }
                                )
                            }
                            Destination.OPEN_APP ->
                                OmronConnectOpenAppScreen(
                                    onResume = restartCheckingWeighConnection,
                                    onAddOmronDeviceClick = onAddOmronDeviceClick,
                                    onConnectAppClick = onConnectOmronAppClick
                                )
                            Destination.COMPLETE -> {
                                // Once COMPLETE is on top, a back press calls navigateUp rather
                                // than returning to earlier steps.
                                OmronConnectSettingCompleteScreen(
                                    onCheckBasalTemperatureClick = onCheckBasalTemperatureClick,
                                    onCheckWeightClick = onCheckWeighClick,
                                    onCheckLaterClick = onCheckLaterClick
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * afterConnectedAtOmron is false, so the preview starts at DOWNLOAD_APP. flowOf(Unit) emits one
 * back press, which finds no previous entry and calls the empty navigateUp.
 */
@Preview
@Composable
private fun Preview() {
    LaluneTheme {
        OmronConnectSettingScreen(
            uiStateFlow = MutableStateFlow(OmronConnectSettingUiState(afterConnectedAtOmron = false)),
            navigateUp = {},
            backPressedFlow = flowOf(Unit),
            restartCheckingBasalTemperatureConnection = {},
            restartCheckingWeighConnection = {},
            onDownloadOmronAppClick = {},
            onAddOmronDeviceClick = {},
            onConnectOmronAppClick = {},
            onCheckBasalTemperatureClick = {},
            onCheckWeighClick = {},
            onCheckLaterClick = {},
        )
    }
}

/**
 * Draws a 14dp circle whose look depends on the step state: completed is a primary-colored ring,
 * current is a filled primary disc, and upcoming is an outlineVariant ring. The clip is what makes
 * the filled background round; border draws its own CircleShape.
 */
@Composable
private fun StepView(
    modifier: Modifier = Modifier,
    state: StepState
) {
    Box(
        modifier = modifier
            .size(14.dp)
            .then(
                when (state) {
                    StepState.COMPLETED ->
                        Modifier.border(width = 2.dp, color = MaterialTheme.colorScheme.primary, shape = CircleShape)
                    StepState.CURRENT ->
                        Modifier
                            .clip(CircleShape)
                            .background(color = MaterialTheme.colorScheme.primary)
                    StepState.UPCOMING ->
                        Modifier.border(width = 2.dp, color = MaterialTheme.colorScheme.outlineVariant, shape = CircleShape)
                }
            )
    )
}

/**
 * Shows four dots for three destinations, each dot's state chosen from the current destination.
 * DOWNLOAD_APP gives current, upcoming, upcoming, upcoming. OPEN_APP gives completed, current,
 * upcoming, upcoming. COMPLETE gives completed, completed, completed, current.
 */
@Composable
private fun StepsView(
    modifier: Modifier = Modifier,
    destination: Destination?
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        StepView(
            state = when (destination) {
                null -> StepState.UPCOMING
                Destination.DOWNLOAD_APP -> StepState.CURRENT
                Destination.OPEN_APP,
                Destination.COMPLETE -> StepState.COMPLETED
            }
        )
        // The connectors are always outlineVariant whatever the progress; only the dots reflect
        // the state.
        Box(modifier = Modifier
            .padding(top = 6.dp)
            .size(width = 48.dp, height = 1.5.dp)
            .background(color = MaterialTheme.colorScheme.outlineVariant))
        StepView(
            state = when (destination) {
                null -> StepState.UPCOMING
                Destination.DOWNLOAD_APP -> StepState.UPCOMING
                Destination.OPEN_APP -> StepState.CURRENT
                Destination.COMPLETE -> StepState.COMPLETED
            },
        )
        Box(modifier = Modifier
            .padding(top = 6.dp)
            .size(width = 48.dp, height = 1.5.dp)
            .background(color = MaterialTheme.colorScheme.outlineVariant))
        // This dot has no destination of its own: it is upcoming until COMPLETE, then jumps
        // straight to completed and is never shown as current.
        StepView(
            state = when (destination) {
                null -> StepState.UPCOMING
                Destination.DOWNLOAD_APP -> StepState.UPCOMING
                Destination.OPEN_APP -> StepState.UPCOMING
                Destination.COMPLETE -> StepState.COMPLETED
            },
        )
        Box(modifier = Modifier
            .padding(top = 6.dp)
            .size(width = 48.dp, height = 1.5.dp)
            .background(color = MaterialTheme.colorScheme.outlineVariant))
        // The last dot is current only on COMPLETE, so on the final screen it is the only filled
        // dot.
        StepView(
            state = when (destination) {
                null,
                Destination.DOWNLOAD_APP -> StepState.UPCOMING
                Destination.OPEN_APP -> StepState.UPCOMING
                Destination.COMPLETE -> StepState.CURRENT
            },
        )
    }
}
