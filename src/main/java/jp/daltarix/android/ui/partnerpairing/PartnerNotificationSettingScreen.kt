/*
 * Shows the partner notification settings page and keeps it in step with the view model's UI
 * state, which is collected with lifecycle awareness. A nested navigation graph holds the settings
 * page and a notification-time picker dialog. A notify-before-day bottom sheet, a loading overlay
 * and snackbars are drawn on top of that graph. Actions from the page go either to the view
 * model's update methods or to navigation callbacks supplied by the caller. Errors are read from
 * the head of the state's message list and shown one at a time.
 */
package jp.daltarix.android.ui.partnerpairing

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.ErrorScreen
import jp.daltarix.android.core.designsystem.component.LoadingScreen
import jp.daltarix.android.model.PartnerNotificationSettingCode
import jp.daltarix.android.util.analytics.EventLog
import jp.daltarix.android.util.analytics.Screen

import kotlinx.coroutines.launch

@Composable
fun PartnerNotificationSettingScreen(
    viewModel: PartnerNotificationSettingViewModel,
    navController: NavHostController = rememberNavController(),
    navigateToPairingScreen: () -> Unit,
    navigateToNotificationLogs: () -> Unit,
    navigateToPartnerLineFAQ: () -> Unit,
    navigateToSubscriptionPlan: (PartnerNotificationSettingCode) -> Unit,
) {
    // The State object is kept rather than delegated, so every read goes through uiStateOf and
    // subscribes the reading scope to later changes; collection pauses while the lifecycle is
    // below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // ペアリングされていない場合は、ペアリングのセットアップ画面に遷移します
    LaunchedEffect(key1 = uiStateOf(uiState).isPageLoaded, key2 = uiStateOf(uiState).isPartnerPaired) {
        // Without the isPageLoaded guard, the state from before loading could send the user to
        // pairing setup whatever its paired flag says; the two keys re-run this check only when
        // either flag changes.
        if (
            uiStateOf(uiState).isPageLoaded &&
            !uiStateOf(uiState).isPartnerPaired
        ) {
            navigateToPairingScreen()
        }
    }

    // Runs on every resume, so coming back from another screen logs a fresh screen view.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        trackScreenView(viewModel)
    }

    // Holds the setting code and its current day count while the bottom sheet is open; null keeps
    // the sheet hidden.
    var selectedSetting by remember { mutableStateOf<Pair<PartnerNotificationSettingCode, Int?>?>(null) }
    NavHost(
        navController = navController,
        startDestination = Destination.SettingHome,
    ) {
        composable<Destination.SettingHome> {
            Scaffold(
                snackbarHost = { SnackbarHost(snackbarHostState) },
            ) { contentPadding ->
                if (uiStateOf(uiState).requiredReloadPage) {
                    // The error page wins over the content, and its retry button calls refresh.
                    ErrorScreen(
                        Modifier
                            .padding(contentPadding)
                            .fillMaxSize(),
                        { viewModel.refresh() },
                    )
                } else if (uiStateOf(uiState).isPageLoaded && uiStateOf(uiState).isPartnerPaired) {
                    // Content needs the page loaded and a partner paired; a loaded but unpaired
                    // state leaves the Scaffold empty while the effect above navigates away.
                    PartnerNotificationSettingContent(
                        Modifier
                            .padding(contentPadding)
                            .fillMaxSize(),
                        uiStateOf(uiState).partnerName,
                        uiStateOf(uiState).getScheduleNotificationSettings(),
                        uiStateOf(uiState).getEventTriggerNotificationSettings(),
                        uiStateOf(uiState).getRichMenuNotificationSettings(),
                        uiStateOf(uiState).notificationTime,
                        uiStateOf(uiState).isNotificationLogFunctionAllowed,
                        { action ->
                            when (action) {
                                // Opens the time picker inside this screen's own navigation graph
                                // instead of calling the caller's navigation.
                                PartnerNotificationSettingUiAction.ClickNotificationTimeSetting ->
                                    navController.navigate(Destination.NotificationTimePicker)

                                is PartnerNotificationSettingUiAction.ChangeSettingEnabled ->
                                    viewModel.updateNotificationSetting(
                                        action.code,
                                        action.enabled,
                                        action.notifyBeforeDay,
                                    )

                                PartnerNotificationSettingUiAction.ClickFAQ -> navigateToPartnerLineFAQ()

                                PartnerNotificationSettingUiAction.ClickNotificationLogs -> navigateToNotificationLogs()

                                is PartnerNotificationSettingUiAction.ClickPremiumAppeal ->
                                    navigateToSubscriptionPlan(action.code)

                                PartnerNotificationSettingUiAction.ClickUnpairingPartnerSetting ->
                                    viewModel.unpairingPartner()

                                is PartnerNotificationSettingUiAction.ClickNotifyBeforeDaySetting -> {
                                    // Assigning this makes the bottom sheet below appear on the
                                    // next composition.
                                    selectedSetting = action.code to action.notifyBeforeDay
                                }
                            }
                        },
                        { viewModel.trackEvent(it) },
                    )
                }
            }
        }
        // Confirming saves the new schedule before popping back to the settings page; cancelling
        // only pops.
        dialog<Destination.NotificationTimePicker> {
            PartnerNotificationTimePickerDialog(
                uiStateOf(uiState).notificationTime,
                false,
                {
                    viewModel.updateNotificationSchedule(it)
                    navController.popBackStack()
                },
                { navController.popBackStack() },
            )
        }
    }

    selectedSetting?.let {
        // A setting without a day count opens the sheet at 1: Pair(code, null) starts at 1, and
        // Pair(code, 3) starts at 3. Confirming always re-enables the setting with the chosen day.
        // Only onDismissRequest clears selectedSetting and hides the sheet.
        val notifyBeforeDay = it.second ?: 1
        PartnerNotificationNotifyBeforeDayPickerBottomSheet(
            initialValue = notifyBeforeDay,
            onConfirm = { day ->
                viewModel.updateNotificationSetting(
                    code = it.first,
                    isEnabled = true,
                    notifyBeforeDay = day,
                )
            },
            onDismissRequest = {
                selectedSetting = null
            },
        )
    }

    // Placed after the NavHost so it draws over the page while an update runs.
    if (uiStateOf(uiState).isLoading) {
        LoadingScreen()
    }

    // Only the first message is handled in each composition. messageShown receives its id before
    // the snackbar appears, so the view model can drop it and the next message can follow.
    uiStateOf(uiState).userMessages.getOrNull(0)?.let { message ->
        when (message) {
            is PartnerNotificationSettingUiState.UserMessage.FailedToUpdateSetting -> {
                scope.launch {
                    viewModel.messageShown(message.id)
                    // The failing setting's title is inserted into the formatted error text.
                    snackbarHostState.showSnackbar(
                        context.getString(
                            R.string.partner_notification_error_update_setting,
                            message.settingTitle,
                        ),
                    )
                }
            }

            is PartnerNotificationSettingUiState.UserMessage.FailedToUpdateSchedule -> {
                scope.launch {
                    viewModel.messageShown(message.id)
                    snackbarHostState.showSnackbar(context.getString(R.string.partner_notification_error_update_schedule))
                }
            }

            is PartnerNotificationSettingUiState.UserMessage.FailedToUnpairPartner -> {
                scope.launch {
                    viewModel.messageShown(message.id)
                    snackbarHostState.showSnackbar(context.getString(R.string.partner_notification_error_unpairing))
                }
            }
        }
    }
}

/**
 * Reading value during composition is what ties recomposition to state changes.
 */
private fun uiStateOf(state: State<PartnerNotificationSettingUiState>) = state.value

@Suppress("ktlint:standard:function-naming")
private fun trackScreenView(model: PartnerNotificationSettingViewModel) {
    // Wraps the screen-view event with this screen's fixed identifier.
    model.trackEvent(EventLog.ScreenView(Screen.PARTNER_NOTIFICATION_SETTING))
}
