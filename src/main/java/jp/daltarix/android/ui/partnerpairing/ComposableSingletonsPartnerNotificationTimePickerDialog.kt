/*
 * Supplies four cached lambdas for the notification time picker dialog. One renders
 * PartnerNotificationTimePickerDialog with a false flag and remembered do-nothing callbacks. A
 * second passes that lambda as the content of d6_2.c. The last two render the "complete" and
 * "cancel" text button labels from string resources. Every lambda checks its changed bits and
 * calls composer.K() when the check fails, the same way as in the other files.
 */
package jp.daltarix.android.ui.partnerpairing

import dj.f_2

import h1.j_2

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.TextKt

import k0.x1_2

import s2.e_2

import v0.d6_2

import z0.b0_2
import z0.q_2

internal object `ComposableSingletons$PartnerNotificationTimePickerDialogKt` {
    internal val `lambda$-1198019502`: (q_2, Int) -> Unit = j_2.b(-1198019502, false) { composer: q_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    -1198019502,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationTimePickerDialogKt.lambda\$-1198019502.<anonymous> (PartnerNotificationTimePickerDialog.kt:29)",
                )
            }
            // The companion's empty marker means nothing has been remembered yet
            val composerCompanion = q_2.a
            // The time handler is created and stored with composer.s only when composer.D()
            // returns the companion's marker; otherwise the stored one is reused.
            var onTimeSelected: Any? = composer.D()
            if (onTimeSelected === composerCompanion.a()) {
                // Any f_2 chosen in the dialog reaches this empty body, so selecting a time
                // changes nothing.
                onTimeSelected = { _: f_2 -> }
                composer.s(onTimeSelected)
            }
            val onTimeSelectedCallback = onTimeSelected as (f_2) -> Unit
            var onDismiss: Any? = composer.D()
            if (onDismiss === composerCompanion.a()) {
                onDismiss = {}
                composer.s(onDismiss)
            }
            // The false second argument and both no-op handlers are the same on every pass, so the
            // dialog always starts from identical inputs.
            PartnerNotificationTimePickerDialog(
                null,
                false,
                onTimeSelectedCallback,
                onDismiss as () -> Unit,
                composer,
                3510,
            )
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
    internal val `lambda$-1715284019`: (q_2, Int) -> Unit = j_2.b(-1715284019, false) { composer: q_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    -1715284019,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationTimePickerDialogKt.lambda\$-1715284019.<anonymous> (PartnerNotificationTimePickerDialog.kt:28)",
                )
            }
            // Reads lambda$-1198019502 from the object's field when the body runs. That field is
            // declared just above and is already set, so the dialog always draws inside d6_2.c.
            d6_2.c(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$-1198019502`, composer, 12582912, 127)
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
    /**
     * The x1_2 receiver goes unused. The first argument to composer.n is false only when changed
     * and 0x11 equals 16.
     */
    internal val `lambda$200835458`: (x1_2, q_2, Int) -> Unit = j_2.b(200835458, false) { textButton: x1_2, composer: q_2, changed: Int ->
        if (composer.n((changed and 0x11) != 16, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    200835458,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationTimePickerDialogKt.lambda\$200835458.<anonymous> (PartnerNotificationTimePickerDialog.kt:87)",
                )
            }
            // The confirm label is resolved from R.string.complete, with the same trailing
            // arguments as the cancel label below.
            TextKt.Label14sp_Xf9K8JA(null, e_2.a(R.string.complete, composer, 0), 0L, null, 0, true, composer, 196608, 29)
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
    internal val `lambda$709614272`: (x1_2, q_2, Int) -> Unit = j_2.b(709614272, false) { textButton: x1_2, composer: q_2, changed: Int ->
        if (composer.n((changed and 0x11) != 16, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    709614272,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationTimePickerDialogKt.lambda\$709614272.<anonymous> (PartnerNotificationTimePickerDialog.kt:95)",
                )
            }
            // The same R.string.cancel_kana resource and arguments are used by the cancel label of
            // the unpairing alert on the settings screen.
            TextKt.Label14sp_Xf9K8JA(null, e_2.a(R.string.cancel_kana, composer, 0), 0L, null, 0, true, composer, 196608, 29)
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
}
