/*
 * Supplies two cached lambdas that draw the notify-before-day bottom sheet with fixed inputs and
 * do-nothing callbacks. The outer lambda hands the inner one to d6_2.c as its content, so the
 * sheet is only ever drawn inside that wrapper. Each lambda first tests its changed bits and calls
 * composer.K() instead of drawing when that test fails. The inner lambda keeps its two callbacks
 * in the composer through composer.s on the first pass and reads them back on later passes.
 */
package jp.daltarix.android.ui.partnerpairing

import h1.j_2

import v0.d6_2

import z0.b0_2
import z0.q_2

internal object `ComposableSingletons$PartnerNotificationNotifyBeforeDayPickerKt` {
    /**
     * The first argument to composer.n is false only when the low two bits of changed equal 2. For
     * example, changed = 6 (binary 110) gives 6 and 3 = 2, so that argument is false, while 0, 1
     * or 3 make it true.
     */
    internal val `lambda$-1881352452`: (q_2, Int) -> Unit = j_2.b(-1881352452, false) { composer: q_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    -1881352452,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationNotifyBeforeDayPickerKt.lambda\$-1881352452.<anonymous> (PartnerNotificationNotifyBeforeDayPicker.kt:67)",
                )
            }
            // The inner lambda is read from the object's field when this body runs, not when this
            // field is built. By then both fields are set, so its later declaration does no harm.
            d6_2.c(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$1004604823`, composer, 12582912, 127)
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
    internal val `lambda$1004604823`: (q_2, Int) -> Unit = j_2.b(1004604823, false) { composer: q_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    1004604823,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationNotifyBeforeDayPickerKt.lambda\$1004604823.<anonymous> (PartnerNotificationNotifyBeforeDayPicker.kt:68)",
                )
            }
            // The companion's empty marker means nothing has been remembered yet
            val composerCompanion = q_2.a
            var onDaySelected: Any? = composer.D()
            if (onDaySelected === composerCompanion.a()) {
                // Picking a day runs this empty handler, so a selection changes nothing here.
                onDaySelected = { _: Int -> }
                composer.s(onDaySelected)
            }
            val onDaySelectedCallback = onDaySelected as (Int) -> Unit
            var onDismissRequest: Any? = composer.D()
            if (onDismissRequest === composerCompanion.a()) {
                onDismissRequest = {}
                composer.s(onDismissRequest)
            }
            // The sheet gets the two remembered no-op handlers, so neither choosing a day nor
            // dismissing has any effect beyond the sheet's own behaviour.
            PartnerNotificationNotifyBeforeDayPickerBottomSheet(
                null,
                2,
                onDaySelectedCallback,
                onDismissRequest as () -> Unit,
                composer,
                3504,
                1,
            )
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
}
