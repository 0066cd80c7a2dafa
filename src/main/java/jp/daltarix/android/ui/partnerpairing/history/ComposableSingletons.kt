/*
 * Keeps composable lambdas as properties of one object so each layout is built once and shared.
 * Two Scaffold chains pass their content padding to a full-width Surface on the theme background,
 * ending in either the empty view or a column of sample rows. Lambdas look each other up only
 * inside their bodies, at composition time.
 */
package jp.daltarix.android.ui.partnerpairing.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Date
import jp.daltarix.android.model.PartnerNotificationLog
import jp.daltarix.android.model.PartnerNotificationLogId

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$PartnerNotificationLogsScreenKt` {
    /**
     * Reads `lambda$-1295963558` only when invoked, so pointing at a property declared further
     * down is fine; this chain ends in EmptyView.
     */
    internal val `lambda$-37687607`: @Composable () -> Unit = {
        Scaffold(
            content = `lambda$-1295963558`,
        )
    }

    /**
     * Padding comes before fillMaxWidth, so the Surface stays inside the insets the Scaffold hands
     * in.
     */
    internal val `lambda$-815144468`: @Composable (PaddingValues) -> Unit = { padding ->
        Surface(
            modifier = Modifier.padding(padding).fillMaxWidth(1.0f),
            color = MaterialTheme.colorScheme.background,
            content = `lambda$627609863`,
        )
    }

    /**
     * Same Scaffold and Surface chain as above, but it ends in the sample column.
     */
    internal val `lambda$-1258986085`: @Composable () -> Unit = {
        Scaffold(
            content = `lambda$-815144468`,
        )
    }

    internal val `lambda$-1295963558`: @Composable (PaddingValues) -> Unit = { padding ->
        Surface(
            modifier = Modifier.padding(padding).fillMaxWidth(1.0f),
            color = MaterialTheme.colorScheme.background,
            content = `lambda$151574837`,
        )
    }

    internal val `lambda$151574837`: @Composable () -> Unit = {
        EmptyView(
            modifier = Modifier.fillMaxWidth(1.0f),
        )
    }

    // Sample rows showing a log entry together with the append loading and error states
    internal val `lambda$627609863`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Id 1, a sample message, the current time from Date() and null as the last field, so
            // the timestamp is new on every composition.
            PartnerNotificationLogRow(
                log = PartnerNotificationLog(
                    PartnerNotificationLogId(1),
                    "パートナーの生理が始まったようです。\n生理が近づき、お腹のあたりが重く感じたり、気持ちをうまくコントロールできないことがあるかもしれません。\n症状は人によりますが、体調や気持ちの変化をきにかけてあげてくださいね（文言仮）。",
                    Date(),
                    null,
                ),
            )
            // Footers follow the row to show the next-page loading and failure states.
            AppendLoadingView()
            AppendErrorView(
                onClickRetry = {
                },
            )
        }
    }

    internal val `lambda$742001413`: @Composable LazyItemScope.() -> Unit = {
    }
}
