/*
 * Loads and edits the partner-notification settings screen state, exposing it as one immutable UI
 * state flow that every action rebuilds with copy. Page loading, unpairing and schedule updates
 * share the single isLoading flag, so only one of them runs at a time. Per-setting toggles are
 * locked separately by code, so several different settings can be saved at once. Each action sets
 * its lock or flag before launching a coroutine and clears it in finally. Failures become queued
 * user messages that stay until the UI calls messageShown.
 */
package jp.daltarix.android.ui.partnerpairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import jp.daltarix.android.LaluneApplication
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.PartnerNotificationSettingCode
import jp.daltarix.android.model.network.UpdatePartnerNotificationRequest
import jp.daltarix.android.model.subscription.PaidFunction
import jp.daltarix.android.model.subscription.SubscriptionACL
import jp.daltarix.android.util.EventTrackingUtil
import jp.daltarix.android.util.analytics.EventLog
import jp.daltarix.android.util.analytics.EventTracker
import jp.daltarix.android.webapi.repository.PartnerNotificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalTime

/**
 * Implements EventTracker only by forwarding to the injected tracker, so the screen can log events
 * through the view model.
 */
class PartnerNotificationSettingViewModel(
    private val partnerNotificationRepository: PartnerNotificationRepository,
    private val applicationSetting: ApplicationSetting,
    private val eventTracker: EventTracker,
) : ViewModel(), EventTracker {

    /**
     * Only this class writes the state; every change goes through update so concurrent coroutines
     * never overwrite each other's fields.
     */
    private val _uiState =
        MutableStateFlow(PartnerNotificationSettingUiState())

    val uiState = _uiState.asStateFlow()

    /**
     * ページデータの読み込み
     */
    fun loadPageData() {
        // A load, unpair or schedule update already running makes this call a no-op instead of
        // starting a second request.
        if (uiState.value.isLoading) {
            return
        }

        // The flags are set synchronously before launching, so a second call on the same thread
        // already sees isLoading as true.
        _uiState.update {
            it.copy(
                isPageLoaded = false,
                requiredReloadPage = false,
                isLoading = true,
            )
        }

        viewModelScope.launch {
            try {
                val sku = applicationSetting.getSKU()
                val isAllow =
                    SubscriptionACL.isAllow(PaidFunction.PARTNER_LINE_NOTIFICATION_LOG, sku)
                // The paid-function check is computed first so its result is stored on both the
                // unpaired path and the paired path.
                val isPartnerPaired =
                    partnerNotificationRepository.isPartnerPaired()

                // When unpaired, the settings request is skipped and the partner name, settings
                // and time keep whatever values the state already held.
                if (!isPartnerPaired) {
                    _uiState.update {
                        it.copy(
                            isPartnerPaired = false,
                            isNotificationLogFunctionAllowed = isAllow,
                            isPageLoaded = true,
                            requiredReloadPage = false,
                        )
                    }
                    return@launch
                }

                val partnerNotificationSettings =
                    partnerNotificationRepository.getPartnerNotificationSettings()

                _uiState.update {
                    it.copy(
                        partnerName = partnerNotificationSettings.partnerName,
                        notificationSettings = partnerNotificationSettings.notifications,
                        notificationTime = partnerNotificationSettings.notificationTime,
                        isPartnerPaired = true,
                        isNotificationLogFunctionAllowed = isAllow,
                        isPageLoaded = true,
                        requiredReloadPage = false,
                    )
                }
            } catch (_: Throwable) {
                // isPageLoaded stays false from the reset above, which separates a failed load from a
                // finished one.
                _uiState.update {
                    it.copy(
                        requiredReloadPage = true,
                    )
                }
            } finally {
                // Runs on success, on the unpaired early return and on failure, so isLoading is
                // always cleared once the coroutine ends.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                    )
                }
            }
        }
    }

    /**
     * Removes every queued message with this id; an id that matches nothing leaves the list
     * unchanged.
     */
    fun messageShown(messageId: Int) {
        _uiState.update { currentUiState ->
            val messages = currentUiState.userMessages.filterNot { it.id == messageId }
            currentUiState.copy(userMessages = messages)
        }
    }

    /**
     * Delegates to loadPageData, which repeats the same isLoading check before resetting the page
     * flags.
     */
    fun refresh() {
        if (uiState.value.isLoading) {
            return
        }

        loadPageData()
    }

    override fun trackEvent(event: EventLog) {
        eventTracker.trackEvent(event)
    }

    /**
     * パートナー解除
     */
    fun unpairingPartner() {
        // Shares the isLoading flag with loadPageData and updateNotificationSchedule, so this is
        // ignored while either of them runs.
        if (_uiState.value.isLoading) {
            return
        }

        _uiState.update {
            it.copy(
                isLoading = true,
            )
        }

        viewModelScope.launch {
            try {
                partnerNotificationRepository.unpairingPartner()

                // The local pairing state changes only after the repository call returns without
                // throwing.
                _uiState.update {
                    it.copy(
                        isPartnerPaired = false,
                    )
                }
            } catch (_: Exception) {
                // isPartnerPaired is left unchanged on failure. The message is queued until the UI
                // acknowledges it through messageShown.
                _uiState.update {
                    it.copy(
                        userMessages = it.userMessages +
                            PartnerNotificationSettingUiState.UserMessage.FailedToUnpairPartner,
                    )
                }
            } finally {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                    )
                }
            }
        }
    }

    /**
     * 進捗通知最終時間の更新
     * @param time LocalTime
     */
    fun updateNotificationSchedule(time: LocalTime) {
        if (_uiState.value.isLoading) {
            return
        }

        _uiState.update {
            it.copy(
                isLoading = true,
            )
        }

        viewModelScope.launch {
            try {
                // Unlike updateNotificationSetting, the displayed time is changed only after the
                // server accepts it, so a failure needs no rollback.
                partnerNotificationRepository.updatePartnerNotificationSchedule(time)

                _uiState.update {
                    it.copy(
                        notificationTime = time,
                    )
                }
            } catch (_: Exception) {
                _uiState.update {
                    it.copy(
                        userMessages = it.userMessages +
                            PartnerNotificationSettingUiState.UserMessage.FailedToUpdateSchedule,
                    )
                }
            } finally {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                    )
                }
            }
        }
    }

    /**
     * 進捗通知設定の更新
     *
     * @param code PartnerNotificationSettingCode
     * @param isEnabled Boolean
     * @param notifyBeforeDay Int?
     */
    fun updateNotificationSetting(
        code: PartnerNotificationSettingCode,
        isEnabled: Boolean,
        notifyBeforeDay: Int? = null,
    ) {
        // Locks per code rather than by isLoading: a second tap on the same setting is dropped
        // while its request is in flight, but other codes may proceed.
        if (_uiState.value.updatingNotificationSettings.contains(code)) {
            return
        }

        // Captured before the optimistic change so a failure can restore it; first throws if no
        // setting has this code, before any state is touched.
        val preSetting =
            _uiState.value.notificationSettings.first { it.code == code }

        // Optimistic update: the new value shows immediately and the code is marked busy in the
        // same atomic update.
        _uiState.update {
            it.copy(
                notificationSettings = it.updatedNotificationSettings(
                    code,
                    isEnabled,
                    notifyBeforeDay,
                ),
                updatingNotificationSettings = it.updatingNotificationSettings + code,
            )
        }

        viewModelScope.launch {
            try {
                partnerNotificationRepository.updatePartnerNotificationSetting(
                    code.value,
                    UpdatePartnerNotificationRequest(
                        isEnabled = isEnabled,
                        beforeDay = notifyBeforeDay,
                    ),
                )

                // The tap is tracked only after the server call succeeds, so failed saves are not
                // logged.
                EventTrackingUtil.getInstance().track(
                    EventTrackingUtil.LaluneEvent.TAP_EDIT_PARTNER_SETTING,
                    null
                )
            } catch (e: Throwable) {
                // Rolls this code back to the captured values. For example, enabling a setting
                // that was disabled and failing restores isEnabled false and the old
                // notifyBeforeDay. A failure message naming the setting's title is queued.
                _uiState.update {
                    it.copy(
                        notificationSettings = it.updatedNotificationSettings(
                            preSetting.code,
                            preSetting.isEnabled,
                            preSetting.notifyBeforeDay,
                        ),
                        userMessages = it.userMessages +
                            PartnerNotificationSettingUiState.UserMessage.FailedToUpdateSetting(
                                preSetting.title
                            ),
                    )
                }
            } finally {
                // Removes the code from the busy list on both success and failure, so the next
                // toggle of this setting is accepted again.
                _uiState.update {
                    val current = it.updatingNotificationSettings.filterNot { type ->
                        type == preSetting.code
                    }

                    it.copy(
                        updatingNotificationSettings = current,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Builds the view model from the application singleton's repository and event tracker,
         * with a new ApplicationSetting over the application context.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = LaluneApplication.getInstance()
                PartnerNotificationSettingViewModel(
                    partnerNotificationRepository = application.partnerNotificationRepository,
                    applicationSetting = ApplicationSetting(application.applicationContext),
                    eventTracker = application.eventTracker,
                )
            }
        }
    }
}
