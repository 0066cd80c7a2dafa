/*
 * Feeds Paging with partner notification logs fetched from the repository by string cursor. Each
 * load sends the current cursor and requested size and gets back one page plus the next cursor,
 * and paging only runs forward.
 */
package jp.daltarix.android.ui.partnerpairing.history

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import jp.daltarix.android.model.PartnerNotificationLog
import jp.daltarix.android.webapi.repository.PartnerNotificationRepository

class PartnerNotificationLogPagingSource(
    private val repository: PartnerNotificationRepository,
) : PagingSource<String, PartnerNotificationLog>() {
    override fun getRefreshKey(state: PagingState<String, PartnerNotificationLog>): String? {
        // Refresh always restarts from the pager's initial key
        return null
    }

    override suspend fun load(
        params: LoadParams<String>,
    ): LoadResult<String, PartnerNotificationLog> {
        return try {
            val response = repository.getPartnerNotificationLogs(
                cursor = params.key,
                limit = params.loadSize,
            )

            // A null nextCursor tells Paging the list has ended, and a null prevKey stops backward
            // loads.
            LoadResult.Page(
                data = response.logs,
                prevKey = null,
                nextKey = response.nextCursor,
            )
        } catch (e: Exception) {
            // Any exception turns into an Error result the pager can show and retry.
            LoadResult.Error(e)
        }
    }
}
