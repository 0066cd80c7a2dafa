/*
 * Shows a paged list of partner notification logs as chat-style speech bubbles with
 * pull-to-refresh, and logs a screen view each time the screen resumes. The screen turns the view
 * model's paging flow into LazyPagingItems and hands it to a content composable. That composable
 * chooses between a full-screen loading or error view, the list, and an empty message. A
 * remembered isLoaded flag keeps the first load, which uses full-screen indicators, apart from
 * later refreshes, which use the pull spinner. The append load state adds a trailing spinner or a
 * tappable retry row to the end of the list.
 */
package jp.daltarix.android.ui.partnerpairing.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body12sp
import jp.daltarix.android.core.designsystem.component.Body14sp
import jp.daltarix.android.core.designsystem.component.ErrorScreen
import jp.daltarix.android.core.designsystem.component.Headline18sp
import jp.daltarix.android.core.designsystem.component.Label11sp
import jp.daltarix.android.core.designsystem.component.LeftSpeechBubble
import jp.daltarix.android.core.designsystem.component.LoadingScreen
import jp.daltarix.android.core.designsystem.component.Title14sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.model.PartnerNotificationLog
import jp.daltarix.android.util.analytics.EventLog
import jp.daltarix.android.util.analytics.Screen
import jp.daltarix.android.util.extension.toYYYYMMDDEHmm
import jp.daltarix.android.webapi.repository.PartnerNotificationRepositoryImpl

@Composable
fun PartnerNotificationLogsScreen(
    viewModel: PartnerNotificationLogsViewModel,
) {
    // ON_RESUME fires on every return to the foreground, so the screen view is logged again each
    // time, not only on first composition.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.trackEvent(EventLog.ScreenView(Screen.PARTNER_NOTIFICATION_LOG))
    }
    Scaffold(
        contentColor = MaterialTheme.colorScheme.background,
    ) { paddingValues ->
        val logs = viewModel.logs.collectAsLazyPagingItems()
        PartnerNotificationLogsContent(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            logs = logs,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PartnerNotificationLogsContent(
    modifier: Modifier = Modifier,
    logs: LazyPagingItems<PartnerNotificationLog>,
) {
    val loadState = logs.loadState
    val pullToRefreshState = rememberPullToRefreshState()
    // Turns true once the first load has produced a result and stays true afterwards
    var isLoaded by remember { mutableStateOf(false) }
    // Example: while the first refresh is loading with zero items, every term is false, so the
    // full-screen LoadingScreen shows. Once a page of 3 items arrives, isLoaded becomes true, and
    // later refreshes use the pull indicator instead. An empty first result with
    // endOfPaginationReached also sets it, which is what lets EmptyView appear.
    isLoaded = isLoaded ||
        logs.itemCount > 0 ||
        loadState.refresh.endOfPaginationReached ||
        loadState.append.endOfPaginationReached
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        // Only refreshes after the first result drive the pull indicator, so it never shows
        // together with the full-screen LoadingScreen below.
        val isRefresh = isLoaded && loadState.refresh is LoadState.Loading
        PullToRefreshBox(
            isRefreshing = isRefresh,
            onRefresh = logs::refresh,
            state = pullToRefreshState,
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                contentPadding = PaddingValues(16.dp),
            ) {
                items(
                    count = logs.itemCount,
                    key = logs.itemKey { it.id.value },
                    contentType = { ContentType.ITEM_ROW },
                ) {
                    // Reading by index also tells paging which position is being viewed, so it can
                    // load nearby pages. A null item is a not-yet-loaded slot and renders nothing.
                    val item = logs[it]
                    item ?: return@items
                    PartnerNotificationLogRow(
                        log = item
                    )
                }
                // The footer mirrors only the append state. NotLoading adds no item, including
                // after the last page.
                when (loadState.append) {
                    is LoadState.Loading -> {
                        item(contentType = ContentType.APPEND_LOADING) {
                            AppendLoadingView()
                        }
                    }
                    is LoadState.Error -> {
                        item(contentType = ContentType.APPEND_ERROR) {
                            // Tapping anywhere in the error row calls retry, which re-runs the
                            // failed load.
                            AppendErrorView(
                                onRetry = logs::retry,
                            )
                        }
                    }
                    is LoadState.NotLoading -> Unit
                }
            }
            // Drawn inside the pull box over the empty list, so an empty result can still be
            // pulled to refresh. It requires isLoaded so it never shows during the first load.
            if (logs.itemCount <= 0 && isLoaded) {
                EmptyView(modifier = Modifier.fillMaxSize())
            }
        }
        // These overlays cover the whole surface only before the first result. After that, a
        // refresh error shows nothing here, and the already loaded rows stay visible.
        when (loadState.refresh) {
            is LoadState.Error -> {
                if (!isLoaded) {
                    // Retrying starts a fresh refresh rather than retry, because nothing has
                    // loaded yet.
                    ErrorScreen(Modifier.fillMaxSize()) { logs.refresh() }
                }
            }
            is LoadState.Loading -> {
                if (!isLoaded) {
                    LoadingScreen(Modifier.fillMaxSize())
                }
            }
            else -> Unit
        }
    }
}

@Composable
private fun PartnerNotificationLogRow(modifier: Modifier = Modifier, log: PartnerNotificationLog) {
    // Each row is a fixed avatar on the left, then the message bubble with its send time aligned
    // to the end underneath.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_app_a2),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(32.dp),
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End,
        ) {
            LeftSpeechBubble(
                content = {
                    Body14sp(
                        modifier = Modifier.fillMaxWidth(),
                        text = log.message,
                        color = ColorPallet.SpeechBubble.onContainer,
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                color = ColorPallet.SpeechBubble.container,
                verticalAlignment = Alignment.Top,
                tailOffset = 4.dp,
            )
            // The send time is right-aligned under the bubble because the column aligns its
            // children to End.
            Label11sp(
                text = log.sentAt.toYYYYMMDDEHmm(),
                modifier = Modifier.padding(horizontal = 8.dp),
                color = ColorPallet.Text.secondary,
            )
        }
    }
}

@Composable
private fun AppendLoadingView(modifier: Modifier = Modifier) {
    // This is the list footer shown while the next page loads. The vertical padding gives it room
    // below the last row.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            trackColor = MaterialTheme.colorScheme.background,
        )
    }
}

@Composable
private fun AppendErrorView(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the tap target too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onRetry)
            .padding(horizontal = 36.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Title14sp(
            text = stringResource(R.string.partner_notification_log_append_error_title),
            color = MaterialTheme.colorScheme.onSurface,
            emphasized = true,
        )
        Body12sp(
            text = stringResource(R.string.partner_notification_log_append_error_message),
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

@Composable
private fun EmptyView(modifier: Modifier = Modifier) {
    // Top-centre alignment with 56.dp top padding places the message near the top of the screen
    // rather than in its middle.
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = modifier.padding(horizontal = 16.dp, vertical = 56.dp),
    ) {
        Headline18sp(
            text = stringResource(R.string.partner_notification_log_empty_title),
            color = ColorPallet.Text.secondary,
            emphasized = true,
        )
    }
}

/**
 * These values are the content types passed to the list. LazyColumn reuses an item's composition
 * only for another item of the same type, so rows and footers are kept apart.
 */
private enum class ContentType {
    ITEM_ROW,
    APPEND_LOADING,
    APPEND_ERROR,
}

@Preview
@Composable
private fun Preview() {
    LaluneTheme {
        PartnerNotificationLogsScreen(viewModel = previewViewModel())
    }
}

/**
 * Builds the preview's view model from the repository implementation, with an empty lambda as its
 * last argument.
 */
private fun previewViewModel() = PartnerNotificationLogsViewModel(PartnerNotificationRepositoryImpl()) {}

@Preview
@Composable
private fun Preview_Empty() {
    LaluneTheme {
        EmptyView()
    }
}
