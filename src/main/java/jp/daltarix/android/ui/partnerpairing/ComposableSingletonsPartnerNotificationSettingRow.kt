/*
 * Supplies one cached lambda that lays out a sample set of notification setting rows. It starts a
 * layout node and writes that node's measure policy, locals, key hash and modifier through h5_2.
 * It then emits, in order, a schedule row, an event row, a time row and two other-setting rows,
 * and closes the node with composer.u(). The schedule row's enabled flag is read from a remembered
 * boolean state that its own checked handler flips. All the other handlers are remembered no-ops.
 */
package jp.daltarix.android.ui.partnerpairing

import dj.f_2

import h1.j_2

import i3.i_2

import jp.daltarix.android.model.PartnerNotificationSample

import k0.h_2
import k0.t_2
import k0.x_2

import n2.g_2

import o1.d_2
import o1.k_2

import v0.w1_2

import z0.b0_2
import z0.e2_2
import z0.h5_2
import z0.m_2
import z0.q4_2
import z0.q_2

internal object `ComposableSingletons$PartnerNotificationSettingRowKt` {
    internal val `lambda$-390950059`: (q_2, Int) -> Unit = j_2.b(-390950059, false) { composer: q_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (b0_2.j()) {
                b0_2.n(
                    -390950059,
                    changed,
                    -1,
                    "jp.daltarix.android.ui.partnerpairing.ComposableSingletons\$PartnerNotificationSettingRowKt.lambda\$-390950059.<anonymous> (PartnerNotificationSettingRow.kt:58)",
                )
            }
            // The companion's empty marker means nothing has been remembered yet
            val composerCompanion = q_2.a
            // On the first pass a new state starting at true is created with q4_2.i and stored;
            // later passes get the same object back, so toggles survive.
            var expanded: Any? = composer.D()
            if (expanded === composerCompanion.a()) {
                expanded = q4_2.i(true, null, 2, null)
                composer.s(expanded)
            }
            val expandedState = expanded as e2_2<Boolean>
            // The modifier starts from k_2.a_5 and takes a value read from w1_2.a for the current
            // composer.
            val modifier = f0.j_2.b(k_2.a_5, w1_2.a.a(composer, w1_2.b).a(), null, 2, null)
            // The measure policy is built from i_2.g(16) passed to h_2.a.m and from d_2.a.k(), so
            // the spacing between rows is fixed at 16 of i_2.g's unit.
            val measurePolicy = t_2.a(h_2.a.m(i_2.g(16)), d_2.a.k(), composer, 6)
            val compositeKeyHash = m_2.b(composer, 0).hashCode()
            val localMap = composer.q()
            val materializedModifier = o1.i_2.e(composer, modifier)
            val nodeCompanion = g_2.j7
            val nodeFactory = nodeCompanion.b()
            // m_2.d() is reached only when composer.j() returns null, before the node is started.
            if (composer.j() == null) {
                m_2.d()
            }
            // composer.I() opens the node that composer.u() closes at the end, and every row must
            // be emitted between the two.
            composer.I()
            // Only the branch where composer.f() is true hands nodeFactory to composer.l. The
            // other branch calls composer.r() without it.
            if (composer.f()) {
                composer.l(nodeFactory)
            } else {
                composer.r()
            }
            // The five writes go through one updater in a fixed order: measure policy, locals, key
            // hash, then a h5_2.d step, then the modifier.
            val updater = h5_2.b(composer)
            h5_2.f(updater, measurePolicy, nodeCompanion.d())
            h5_2.f(updater, localMap, nodeCompanion.f())
            h5_2.c(updater, compositeKeyHash, nodeCompanion.c())
            h5_2.d(updater, nodeCompanion.a())
            h5_2.f(updater, materializedModifier, nodeCompanion.e())
            val columnScope = x_2.a
            val message = PartnerNotificationSample.Message(
                "\u30d1\u30fc\u30c8\u30ca\u30fc\u306e\u751f\u7406\u4e88\u5b9a\u65e5\u307e\u3067\u3042\u30683\u65e5\u30012025/05/24 \u3067\u3059\u3002\n\u203b\u6587\u7ae0\u4eee\u3002\u30c6\u30ad\u30b9\u30c8\u306e\u307f\u306e\u4e88\u5b9a",
            )
            // The enabled flag is read fresh on each pass, so it shows true until the first
            // toggle, then false, then true again.
            val isEnabled = expandedState.value
            val notifyBeforeDays: Int? = 3
            var onCheckedChange: Any? = composer.D()
            if (onCheckedChange === composerCompanion.a()) {
                // The handler ignores the Boolean it receives and inverts the state. A call with
                // true while the state is already true still sets it to false.
                onCheckedChange = { _: Boolean -> expandedState.value = !expandedState.value }
                composer.s(onCheckedChange)
            }
            val onCheckedChangeCallback = onCheckedChange as (Boolean) -> Unit
            var onNotifyBeforeDayClick: Any? = composer.D()
            if (onNotifyBeforeDayClick === composerCompanion.a()) {
                onNotifyBeforeDayClick = {}
                composer.s(onNotifyBeforeDayClick)
            }
            val onNotifyBeforeDayClickCallback = onNotifyBeforeDayClick as () -> Unit
            var onNoticeClick: Any? = composer.D()
            if (onNoticeClick === composerCompanion.a()) {
                onNoticeClick = {}
                composer.s(onNoticeClick)
            }
            PartnerScheduleNotificationSettingRow(
                null,
                "\u751f\u7406\u4e88\u5b9a\u65e5",
                "\u751f\u7406\u4e88\u5b9a\u65e5\u306e1\u301c7\u65e5\u524d\u306b\u901a\u77e5\u3057\u307e\u3059\u3002\n\u901a\u77e5\u3059\u308b\u65e5\u306f\u8a2d\u5b9a\u304c\u3067\u304d\u307e\u3059\u3002",
                message,
                isEnabled,
                "1\u756a\u598a\u5a20\u3057\u3084\u3059\u3044\u65e5\u3092\u30d4\u30f3\u30dd\u30a4\u30f3\u30c8\u3067AI\u4e88\u6e2c\uff01",
                notifyBeforeDays,
                onCheckedChangeCallback,
                onNotifyBeforeDayClickCallback,
                onNoticeClick as () -> Unit,
                composer,
                920322480,
                1,
            )
            // The event row gets a message built from an empty string and its flag fixed to false,
            // so only the schedule row reacts to input.
            val emptyMessage = PartnerNotificationSample.Message("")
            var onEventCheckedChange: Any? = composer.D()
            if (onEventCheckedChange === composerCompanion.a()) {
                onEventCheckedChange = { _: Boolean -> }
                composer.s(onEventCheckedChange)
            }
            val onEventCheckedChangeCallback = onEventCheckedChange as (Boolean) -> Unit
            var onEventClick: Any? = composer.D()
            if (onEventClick === composerCompanion.a()) {
                onEventClick = {}
                composer.s(onEventClick)
            }
            PartnerNotificationSettingRow(
                null,
                "\u751f\u7406\u958b\u59cb\u65e5",
                "\u751f\u7406\u958b\u59cb\u65e5\u3092\u5165\u529b\u3059\u308b\u3068\u901a\u77e5\u3055\u308c\u307e\u3059\u3002",
                emptyMessage,
                false,
                null,
                onEventCheckedChangeCallback,
                onEventClick as () -> Unit,
                composer,
                14377392,
                1,
            )
            val notifyTime = f_2(9, 0)
            var onTimeClick: Any? = composer.D()
            if (onTimeClick === composerCompanion.a()) {
                onTimeClick = {}
                composer.s(onTimeClick)
            }
            // The time row receives the fixed f_2(9, 0) value and a remembered no-op click
            // handler.
            PartnerScheduleNotificationTimeSettingRow(null, notifyTime, onTimeClick as () -> Unit, composer, 384, 1)
            var onHistoryClick: Any? = composer.D()
            if (onHistoryClick === composerCompanion.a()) {
                onHistoryClick = {}
                composer.s(onHistoryClick)
            }
            // The two other-setting rows differ only in their title and boolean flag (true for the
            // first, false for the second) and in their trailing numbers.
            PartnerNotificationOtherSettingRow(
                null,
                "\u901a\u77e5\u5c65\u6b74",
                true,
                onHistoryClick as () -> Unit,
                composer,
                3504,
                1,
            )
            var onFaqClick: Any? = composer.D()
            if (onFaqClick === composerCompanion.a()) {
                onFaqClick = {}
                composer.s(onFaqClick)
            }
            PartnerNotificationOtherSettingRow(
                null,
                "\u3088\u304f\u3042\u308b\u8cea\u554f",
                false,
                onFaqClick as () -> Unit,
                composer,
                3120,
                5,
            )
            // Closes the node opened by composer.I(); rows placed after this would fall outside
            // it.
            composer.u()
            if (b0_2.j()) {
                b0_2.m()
            }
        } else {
            composer.K()
        }
    }
}
