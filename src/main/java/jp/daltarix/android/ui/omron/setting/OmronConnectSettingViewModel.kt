/*
 * Keeps the linking screen's state in a StateFlow, starting from a flag given at construction and
 * isConnected set to false. checkAppConnected starts a coroutine that asks the repository for the
 * link status and copies the answer into the state, and observers read it through uiState. The
 * nested Factory is the way the flag gets in, and it takes the repository from the application
 * instance.
 */
package jp.daltarix.android.ui.omron.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import jp.daltarix.android.LaluneApplication
import jp.daltarix.android.webapi.repository.VitalDataRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OmronConnectSettingViewModel(
    afterConnectedAtOmron: Boolean,
    private val vitalDataRepository: VitalDataRepository
) : ViewModel() {

    /**
     * Observers see isConnected as false until a checkAppConnected call has finished.
     */
    private val _uiState = MutableStateFlow(OmronConnectSettingUiState(afterConnectedAtOmron = afterConnectedAtOmron))
    val uiState: StateFlow<OmronConnectSettingUiState> = _uiState.asStateFlow()

    /**
     * LALUNE アプリと OMRON コネクトアプリの連携状況の取得
     */
    fun checkAppConnected() {
        // Each call launches its own coroutine in viewModelScope, so the work is cancelled when
        // the ViewModel is cleared; if several calls overlap, the last one to finish sets the
        // value.
        viewModelScope.launch {
            val isConnected = vitalDataRepository.checkConnectedOmronApp()
            // update applies copy atomically, so afterConnectedAtOmron is kept and only
            // isConnected changes.
            _uiState.update {
                it.copy(isConnected = isConnected)
            }
        }
    }

    class Factory(
        private val afterConnectedAtOmron: Boolean
    ) : ViewModelProvider.Factory {
        /**
         * isAssignableFrom is true when the requested class is this ViewModel or one of its
         * supertypes, which makes the unchecked cast below succeed.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(OmronConnectSettingViewModel::class.java)) {
                val app = LaluneApplication.getInstance()
                @Suppress("UNCHECKED_CAST")
                return OmronConnectSettingViewModel(
                    afterConnectedAtOmron = afterConnectedAtOmron,
                    vitalDataRepository = app.getVitalDataRepository()
                ) as T
            }
            // A request for any other ViewModel class fails here instead of returning the wrong
            // type.
            throw IllegalArgumentException("Unexpected ViewModel class: ${modelClass.name}")
        }
    }
}
