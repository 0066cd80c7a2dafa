/*
 * Gives the screen a cached paging flow of partner notification logs and forwards analytics
 * events. Pages come from a PartnerNotificationLogPagingSource over the repository, loaded
 * PAGE_SIZE items at a time. cachedIn keeps the loaded pages in viewModelScope, so a collector
 * that starts again after a configuration change reuses them. trackEvent hands each event to the
 * injected tracker.
 */
package jp.daltarix.android.ui.partnerpairing.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import jp.daltarix.android.LaluneApplication
import jp.daltarix.android.util.analytics.EventLog
import jp.daltarix.android.util.analytics.EventTracker
import jp.daltarix.android.webapi.repository.PartnerNotificationRepository

class PartnerNotificationLogsViewModel(
    private val partnerNotificationRepository: PartnerNotificationRepository,
    private val eventTracker: EventTracker,
) : ViewModel(), EventTracker {
    val logs = Pager(
        PagingConfig(pageSize = PAGE_SIZE),
        pagingSourceFactory = {
            PartnerNotificationLogPagingSource(partnerNotificationRepository)
        },
    ).flow.cachedIn(viewModelScope)

    override fun trackEvent(event: EventLog) {
        eventTracker.trackEvent(event)
    }

    companion object {
        /**
         * No initialLoadSize is set, so PagingConfig's default initial load is three pages, which
         * is 60 items.
         */
        const val PAGE_SIZE = 20
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // Dependencies are read from the application singleton when the view model is
                // first requested.
                val instance = LaluneApplication.getInstance()
                PartnerNotificationLogsViewModel(
                    instance.partnerNotificationRepository,
                    instance.eventTracker
                )
            }
        }
    }
}
