/*
 * Supplies cached lambdas for a partner notification settings screen. One lambda builds hard-coded
 * schedule, event-trigger and LINE rich menu settings lists and a fixed f_2(9, 0) value, then
 * renders PartnerNotificationSettingContent with them. Another wraps that lambda as the content of
 * m4_2.f. The rest each render one string resource: the cancel and positive button labels, the
 * title and the body text of the unpairing alert. Every lambda checks its changed bits and calls
 * composer.K() when the check fails. It brackets its body with b0_2.n and b0_2.m only while
 * b0_2.j() is true.
 */
package jp.daltarix.android.ui.partnerpairing

import dj.f_2

import h1.j_2

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.TextKt
import jp.daltarix.android.model.PartnerNotificationSetting
import jp.daltarix.android.model.PartnerNotificationSettingCode
import jp.daltarix.android.model.PartnerNotificationType
import jp.daltarix.android.util.analytics.EventLog

import k0.i1_2
import k0.l1_2
import k0.x1_2

import o1.k_2

import s2.e_2

import v0.m4_2

import z0.b0_2
import z0.q_2

internal object `ComposableSingletons$PartnerNotificationSettingContentKt` {
    /**
     * Takes the l1_2 value from its caller and folds its own stability bits into a local dirty
     * copy of changed before deciding whether to draw.
     */
    internal val `lambda$-132711432`: (l1_2, q_2, Int) -> Unit = j_2.b(-132711432, false) { it: l1_2, composer: q_2, changed: Int ->
        var dirty = changed
        // When bits 1–2 of changed are both clear, the bits are filled from composer.T(it): 4 if
        // it returns true, 2 otherwise. For example, changed = 1 becomes 5 or 3.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.T(it)) 4 else 2)
        }
        // Mask 0x13 is 19, covering bit 0, bits 1–2 and bit 4. The first argument is false only
        // when the masked value is exactly 18, e.g. dirty = 2 or 16 = 18.
        if (composer.n((dirty and 0x13) != 18, dirty and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    -132711432,
                    dirty,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationSettingContentKt.lambda\$-132711432.<anonymous> (PartnerNotificationSettingContent.kt:66)",
                )
            }
            // The l1_2 value received from m4_2.f is combined with k_2.a_5 here, so the content's
            // modifier depends on what the wrapper passes in.
            val modifier = i1_2.l(k_2.a_5, it)
            val scheduleType = PartnerNotificationType.SCHEDULE
            // Two schedule entries share scheduleType and carry codes "1" and "2". They differ in
            // the boolean flag (true, then false), in the eighth argument (null, then a string)
            // and in the trailing int (3, then 4).
            val scheduleSettings = listOf(
                PartnerNotificationSetting(
                    "\u751f\u7406\u4e88\u5b9a\u65e5",
                    "\u751f\u7406\u4e88\u5b9a\u65e5\u306e1\u301c7\u65e5\u524d\u306b\u901a\u77e5\u3057\u307e\u3059\u3002\n\u901a\u77e5\u3059\u308b\u65e5\u306f\u8a2d\u5b9a\u304c\u3067\u304d\u307e\u3059\u3002",
                    scheduleType,
                    "\u30d1\u30fc\u30c8\u30ca\u30fc\u306e\u751f\u7406\u4e88\u5b9a\u65e5\u307e\u3067\u3042\u30683\u65e5\u30012025/05/24 \u3067\u3059\u3002\n\u203b\u6587\u7ae0\u4eee\u3002\u30c6\u30ad\u30b9\u30c8\u306e\u307f\u306e\u4e88\u5b9a",
                    null,
                    PartnerNotificationSettingCode("1"),
                    true,
                    null,
                    3,
                ),
                PartnerNotificationSetting(
                    "\u598a\u5a20\u3057\u3084\u3059\u3044\u671f\u9593",
                    "\u598a\u5a20\u3057\u3084\u3059\u3044\u671f\u9593\u306e1\u301c7\u65e5\u524d\u306b\u901a\u77e5\u3057\u307e\u3059\u3002\n\u901a\u77e5\u3059\u308b\u65e5\u306f\u8a2d\u5b9a\u304c\u3067\u304d\u307e\u3059\u3002",
                    scheduleType,
                    "\u306a\u3093\u3089\u304b\u3057\u3089\u306e\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u308b\u3088",
                    null,
                    PartnerNotificationSettingCode("2"),
                    false,
                    "1\u756a\u598a\u5a20\u3057\u3084\u3059\u3044\u65e5\u3092\u30d4\u30f3\u30dd\u30a4\u30f3\u30c8\u3067AI\u4e88\u6e2c\uff01",
                    4,
                ),
            )
            val eventTriggerType = PartnerNotificationType.EVENT_TRIGGER
            // The single event-trigger entry has code "3", its flag set to true, and null for both
            // of the last two arguments.
            val eventTriggerSettings = listOf(
                PartnerNotificationSetting(
                    "\u751f\u7406\u958b\u59cb\u65e5",
                    "\u751f\u7406\u958b\u59cb\u65e5\u3092\u5165\u529b\u3059\u308b\u3068\u901a\u77e5\u3055\u308c\u307e\u3059\u3002",
                    eventTriggerType,
                    "\u5165\u529b\u3057\u305f\u6642\u306b\u9001\u3089\u308c\u3066\u304f\u308b\u3088",
                    null,
                    PartnerNotificationSettingCode("3"),
                    true,
                    null,
                    null,
                ),
            )
            val lineRichMenuType = PartnerNotificationType.LINE_RICH_MENU
            // The single LINE rich menu entry passes null as the fourth argument and a location
            // string as the fifth, the reverse of the other lists. It uses code "4" with the flag
            // false.
            val lineRichMenuSettings = listOf(
                PartnerNotificationSetting(
                    "\u4eca\u65e5\u306e\u4f53\u8abf",
                    "\u30d1\u30fc\u30c8\u30ca\u30fc\u304cLINE\u306e\u30e1\u30cb\u30e5\u30fc\u304b\u3089\u300c\u4eca\u65e5\u306e\u4f53\u8abf\u300d\u3092\u9078\u629e\u3059\u308b\u3068LINE\u3067\u901a\u77e5\u3057\u307e\u3059\u3002",
                    lineRichMenuType,
                    null,
                    "https://placehold.co/300x420",
                    PartnerNotificationSettingCode("4"),
                    false,
                    null,
                    null,
                ),
            )
            val notifyTime = f_2(9, 0)
            // The companion's empty marker means nothing has been remembered yet
            val composerCompanion = q_2.a
            // Same check-and-store pattern as the other handlers: the remembered value is created
            // and written with composer.s only when composer.D() returns the companion's marker.
            var onAction: Any? = composer.D()
            if (onAction === composerCompanion.a()) {
                // Every PartnerNotificationSettingUiAction is ignored, so taps on the content
                // change no state.
                onAction = { _: PartnerNotificationSettingUiAction -> }
                composer.s(onAction)
            }
            val onActionCallback = onAction as (PartnerNotificationSettingUiAction) -> Unit
            var onEventLog: Any? = composer.D()
            if (onEventLog === composerCompanion.a()) {
                onEventLog = { _: EventLog -> }
                composer.s(onEventLog)
            }
            // The three lists are passed in the order schedule, event trigger, LINE rich menu.
            // Both handlers are the remembered no-ops, and the fixed time and literal arguments
            // make each pass identical.
            PartnerNotificationSettingContent(
                modifier,
                "\u3089\u308b\u304a",
                scheduleSettings,
                eventTriggerSettings,
                lineRichMenuSettings,
                notifyTime,
                false,
                onActionCallback,
                onEventLog as (EventLog) -> Unit,
                composer,
                114819120,
                0,
            )
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
    /**
     * The x1_2 receiver goes unused. Mask 0x11 is 17, covering bit 0 and bit 4, so the first
     * argument to composer.n is false only when the masked value is 16.
     */
    internal val `lambda$1751007329`: (x1_2, q_2, Int) -> Unit = j_2.b(1751007329, false) { textButton: x1_2, composer: q_2, changed: Int ->
        if (composer.n((changed and 0x11) != 16, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    1751007329,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationSettingContentKt.lambda\$1751007329.<anonymous> (PartnerNotificationSettingContent.kt:342)",
                )
            }
            // The label text comes from R.string.cancel_kana through e_2.a, so it follows the
            // device's resources rather than a literal.
            TextKt.Label14sp_Xf9K8JA(null, e_2.a(R.string.cancel_kana, composer, 0), 0L, null, 0, true, composer, 196608, 29)
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
    internal val `lambda$-767884893`: (x1_2, q_2, Int) -> Unit = j_2.b(-767884893, false) { textButton: x1_2, composer: q_2, changed: Int ->
        if (composer.n((changed and 0x11) != 16, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    -767884893,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationSettingContentKt.lambda\$-767884893.<anonymous> (PartnerNotificationSettingContent.kt:332)",
                )
            }
            // Draws the positive button label of the unpairing alert with the same fixed argument
            // pattern as the cancel label.
            TextKt.Label14sp_Xf9K8JA(
                null,
                e_2.a(R.string.partner_notification_unpairing_partner_alert_positive_button, composer, 0),
                0L,
                null,
                0,
                true,
                composer,
                196608,
                29,
            )
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
    internal val `lambda$-1274339140`: (q_2, Int) -> Unit = j_2.b(-1274339140, false) { composer: q_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    -1274339140,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationSettingContentKt.lambda\$-1274339140.<anonymous> (PartnerNotificationSettingContent.kt:311)",
                )
            }
            // The alert title uses Headline18sp with the same trailing arguments as the labels,
            // including true in the sixth slot.
            TextKt.Headline18sp_Xf9K8JA(
                null,
                e_2.a(R.string.partner_notification_unpairing_partner_alert_title, composer, 0),
                0L,
                null,
                0,
                true,
                composer,
                196608,
                29,
            )
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
    internal val `lambda$2132590619`: (q_2, Int) -> Unit = j_2.b(2132590619, false) { composer: q_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    2132590619,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationSettingContentKt.lambda\$2132590619.<anonymous> (PartnerNotificationSettingContent.kt:319)",
                )
            }
            // Unlike the labels and the title, the body text passes false in the sixth slot and 0,
            // 61 as the last two arguments.
            TextKt.Body14sp_Xf9K8JA(
                null,
                e_2.a(R.string.partner_notification_unpairing_partner_alert_text, composer, 0),
                0L,
                null,
                0,
                false,
                composer,
                0,
                61,
            )
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
    internal val `lambda$865972007`: (q_2, Int) -> Unit = j_2.b(865972007, false) { composer: q_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    865972007,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationSettingContentKt.lambda\$865972007.<anonymous> (PartnerNotificationSettingContent.kt:65)",
                )
            }
            // Passes lambda$-132711432 as the content of m4_2.f. That field is declared earlier in
            // this object and is already set when this runs.
            m4_2.f(null, null, null, null, null, 0, 0L, 0L, null, `lambda$-132711432`, composer, 805306368, 511)
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
}
