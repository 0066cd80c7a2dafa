/*
 * Holds UI state for the connect top screen as a read-only StateFlow, starting from an empty item
 * list. Nothing loads on construction. Each fetchOmronItems call loads items from the repository
 * in viewModelScope and copies them into the state. A failure is only logged, so the previous
 * items stay. Event-tracking calls are delegated to the injected tracker, and Factory builds
 * instances from the application singleton's repository and tracker.
 */
package jp.daltarix.android.ui.omron

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import jp.daltarix.android.LaluneApplication
import jp.daltarix.android.util.analytics.EventTracker
import jp.daltarix.android.webapi.repository.VitalDataRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

class OmronConnectTopViewModel(
    private val vitalDataRepository: VitalDataRepository,
    private val eventTracker: EventTracker,
) : ViewModel(), EventTracker by eventTracker {

    private var _uiState: MutableStateFlow<OmronConnectTopUiState> = MutableStateFlow(
        OmronConnectTopUiState()
    )

    val uiState: StateFlow<OmronConnectTopUiState> = _uiState.asStateFlow()

    /**
     * Each call starts a new coroutine, so overlapping calls can finish in any order, and the last
     * to complete wins.
     */
    fun fetchOmronItems() {
        viewModelScope.launch {
            try {
                val omronItems = vitalDataRepository.getOmronItems()
                // update applies the copy atomically and retries the lambda if another writer
                // changes the state in between.
                _uiState.update {
                    it.copy(omronItems = omronItems)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    companion object {
        /**
         * Pass this Factory to the ViewModel provider; the initializer has no constructor
         * arguments of its own to supply.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = LaluneApplication.getInstance()
                OmronConnectTopViewModel(
                    vitalDataRepository = application.vitalDataRepository,
                    eventTracker = application.eventTracker,
                )
            }
        }
    }
}
