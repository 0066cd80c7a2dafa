/*
 * Builds a tips panel with Jetpack Compose. OmronConnectTopTipsView lays out a column that holds a
 * title read from a string resource and two rounded cards; the cards' contents come from lambdas
 * held by ComposableSingletons$OmronConnectTopTipsViewKt. StepView draws one numbered row: a round
 * badge showing index, followed by a column holding label and, when one is given, an icon. Preview
 * shows a further lambda from the same holder inside LaluneTheme. Both view functions pack two
 * flag bits per parameter into dirty and take the K branch when the n check is false. All three
 * register a lambda that re-calls the function when k() returns non-null.
 */
package jp.daltarix.android.ui.omron.setting.top;

import a3.r_2;

import androidx.compose.ui.platform.x0_2;

import f0.j_2;
import f0.k1_2;

import fi.a_2;

import i3.i_2;

import jp.daltarix.android.R;
import jp.daltarix.android.core.designsystem.component.TextKt;
import jp.daltarix.android.core.designsystem.theme.ColorPallet;
import jp.daltarix.android.core.designsystem.theme.ThemeKt;

import k0.b2_2;
import k0.h_2;
import k0.i1_2;
import k0.t_2;
import k0.u1_2;
import k0.x1_2;
import k0.x_2;
import k0.y1_2;

import l2.o0_2;

import n2.g_2;

import o1.d_2;
import o1.k_2;

import s2.e_2;

import sh.i0_2;

import v0.d6_2;
import v0.p6_2;
import v0.w1_2;

import z0.b0_2;
import z0.e4_2;
import z0.h5_2;
import z0.i3_2;
import z0.m_2;
import z0.n0_2;
import z0.q_2;

import z1.c_2;

/**
 * Holds only static functions and no fields, so a call depends only on its arguments, the composer
 * and the theme lookups.
 */
public final class OmronConnectTopTipsViewKt {

    public static final void OmronConnectTopTipsView(k_2 modifier, q_2 composer, final int changed, final int defaults) {
        // The key 977021852 is passed again to b0_2.n below, so the two calls stay tied to this
        // function.
        q_2 composer2 = composer.h(977021852);
        int modifierDefault = defaults & 1;
        int dirty;
        k_2 modifier2;
        // Bit 0 of defaults marks the modifier as omitted, which fills its pair with 6. The
        // argument itself is replaced by k_2.a_5 only later, inside the n branch.
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            dirty = changed | (composer2.T(modifier) ? 4 : 2);
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        // dirty & 3 equals 2 only when bit 0 is clear and the pair holds 2. For example, changed 0
        // with T false gives dirty 2, which makes the first argument false.
        if (composer2.n((dirty & 3) != 2, dirty & 1)) {
            if (modifierDefault != 0) {
                modifier2 = k_2.a_5;
            }
            // Both b0_2.n and b0_2.m are guarded by j(), so they stay paired whichever way j()
            // answers.
            if (b0_2.j()) {
                b0_2.n(977021852, dirty, -1,
                        "jp.daltarix.android.ui.omron.setting.top.OmronConnectTopTipsView (OmronConnectTopTipsView.kt:37)");
            }
            // The same 16 serves as the column's side padding and as the gap passed to h_2.a.m
            // between its children.
            float horizontalPadding = 16;
            k_2 columnModifier = b2_2.g(i1_2.p(modifier2, i_2.g(horizontalPadding), 0.0F, 2, null), 0.0F, 1, null);
            o0_2 columnMeasurePolicy = t_2.a(h_2.a.m(i_2.g(horizontalPadding)), d_2.a.k(), composer2, 6);
            // The hash, local map and materialized modifier are gathered before I(). StepView
            // repeats this exact sequence for each of its four nodes, so any change here should be
            // made there in step.
            int compositeKeyHash = Long.hashCode(m_2.b(composer2, 0));
            n0_2 currentCompositionLocalMap = composer2.q();
            k_2 materialization = o1.i_2.e(composer2, columnModifier);
            g_2.a_2 constructor = g_2.j7;
            a_2 factory = constructor.b();
            // m_2.d() runs only when j() returns null, and the node setup continues afterwards
            // either way.
            if (composer2.j() == null) {
                m_2.d();
            }
            composer2.I();
            // f() chooses between l, which is handed the constructor's factory, and r(). Both
            // paths continue into the same five h5_2 calls.
            if (composer2.f()) {
                composer2.l(factory);
            } else {
                composer2.r();
            }
            q_2 updater = h5_2.b(composer2);
            // Each h5_2 call pairs one value with a slot taken from constructor: measure policy,
            // local map, hash, the a() slot and the materialized modifier.
            h5_2.f(updater, columnMeasurePolicy, constructor.d());
            h5_2.f(updater, currentCompositionLocalMap, constructor.f());
            h5_2.c(updater, compositeKeyHash, constructor.c());
            h5_2.d(updater, constructor.a());
            h5_2.f(updater, materialization, constructor.e());
            x_2 columnScope = x_2.a;
            k_2.a_2 emptyModifier = k_2.a_5;
            // The title adds its own 4 of side padding inside the column's 16.
            k_2 titleModifier = b2_2.g(i1_2.p(emptyModifier, i_2.g(4), 0.0F, 2, null), 0.0F, 1, null);
            String title = e_2.a(R.string.omron_connect_top_tips_title, composer2, 0);
            w1_2 theme = w1_2.a;
            int themeKey = w1_2.b;
            TextKt.Title16sp_Xf9K8JA(titleModifier, title, theme.a(composer2, themeKey).x(), null, 0, true, composer2, 196614, 24);
            k_2 firstCardModifier = b2_2.g(emptyModifier, 0.0F, 1, null);
            // Each card reads X() afresh from theme.a with the same key, so both cards get the
            // same colour through two separate lookups.
            long lightBlue100 = theme.a(composer2, themeKey).X();
            float cornerRadius = 8;
            q0.g_2 cardShape = q0.h_2.c(i_2.g(cornerRadius));
            ComposableSingletons$OmronConnectTopTipsViewKt singletons = ComposableSingletons$OmronConnectTopTipsViewKt.INSTANCE;
            // The card body is a lambda from the singleton holder, so its text is not built here.
            // The second card differs only in which lambda it receives.
            d6_2.c(firstCardModifier, cardShape, lightBlue100, 0L, 0.0F, 0.0F, null, singletons.getLambda$_166099541$app_release(), composer2, 12582918, 120);
            k_2 secondCardModifier = b2_2.g(emptyModifier, 0.0F, 1, null);
            long lightBlue1002 = theme.a(composer2, themeKey).X();
            d6_2.c(secondCardModifier, q0.h_2.c(i_2.g(cornerRadius)), lightBlue1002, 0L, 0.0F, 0.0F, null, singletons.getLambda$1503572244$app_release(), composer2,
                    12582918, 120);
            // This is the only u call in this function, matching its single I().
            composer2.u();
            if (b0_2.j()) {
                b0_2.m();
            }
        } else {
            composer2.K();
        }
        // k() may return null, and in that case no re-run lambda is registered.
        e4_2 endRestartGroup = composer2.k();
        if (endRestartGroup != null) {
            // modifier2 is reassigned above, so Java needs this effectively final copy for the
            // lambda. It holds k_2.a_5 only if the n branch resolved a default. defaults is passed
            // on as well, so a re-run resolves the default again.
            k_2 modifier3 = modifier2;
            endRestartGroup.a((composer3, changed3) -> OmronConnectTopTipsView$lambda$1(modifier3, changed, defaults, (q_2) composer3, (Integer) changed3));
        }
    }

    /**
     * Re-calls the function with the captured modifier and defaults, passing changed with bit 0
     * set through i3_2.a. It always returns i0_2.a.
     */
    private static final i0_2 OmronConnectTopTipsView$lambda$1(k_2 modifier, int changed, int defaults, q_2 composer, int changed1) {
        OmronConnectTopTipsView(modifier, composer, i3_2.a(changed | 1), defaults);
        return i0_2.a;
    }

    /**
     * With no parameters other than composer, changed alone drives the n check: any nonzero
     * changed makes its first argument true.
     */
    private static final void Preview(q_2 composer, final int changed) {
        q_2 composer2 = composer.h(-536431560);
        if (composer2.n(changed != 0, changed & 1)) {
            if (b0_2.j()) {
                b0_2.n(-536431560, changed, -1,
                        "jp.daltarix.android.ui.omron.setting.top.Preview (OmronConnectTopTipsView.kt:237)");
            }
            ThemeKt.LaluneTheme(null,
                    ComposableSingletons$OmronConnectTopTipsViewKt.INSTANCE.getLambda$_1006527632$app_release(), composer2,
                    48, 1);
            if (b0_2.j()) {
                b0_2.m();
            }
        } else {
            composer2.K();
        }
        e4_2 endRestartGroup = composer2.k();
        if (endRestartGroup != null) {
            endRestartGroup.a((composer3, changed3) -> Preview$lambda$10(changed, (q_2) composer3, (Integer) changed3));
        }
    }

    /**
     * Re-calls Preview with changed having bit 0 set and passed through i3_2.a, then returns
     * i0_2.a.
     */
    private static final i0_2 Preview$lambda$10(int changed, q_2 composer, int changed1) {
        Preview(composer, i3_2.a(changed | 1));
        return i0_2.a;
    }

    /**
     * The flag pairs are modifier at mask 6, index at 0x30, label at 0x180 and icon at 0xc00. In
     * defaults, bit 0 marks modifier as omitted and bit 3 (value 8) marks icon as omitted.
     */
    static final void StepView(k_2 modifier, final int index, final String label, c_2 icon, q_2 composer, final int changed, final int defaults) {
        c_2 icon2 = icon;
        int dirty = changed;
        q_2 composer2 = composer.h(-410156861);
        int modifierDefault = defaults & 1;
        k_2 modifier2;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            dirty = (composer2.T(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
        }
        // index is checked with d and label with T. Each check writes the upper value of its pair
        // (32 or 256) or the lower value (16 or 128).
        if ((changed & 0x30) == 0) {
            dirty |= composer2.d(index) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer2.T(label) ? 256 : 128;
        }
        int iconDefault = defaults & 8;
        if (iconDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            // Bit 0x1000 of changed picks F over T for the icon check.
            dirty |= ((changed & 0x1000) == 0 ? composer2.T(icon) : composer2.F(icon)) ? 2048 : 1024;
        }
        // The mask 0x493 reads bit 0 and the lower bit of every pair. Changed 0 with every check
        // false gives 2|16|128|1024 = 1170, which makes the first argument false. A defaulted pair
        // (6 or 0xc00) also sets its lower bit.
        if (composer2.n((dirty & 0x493) != 1170, dirty & 1)) {
            if (modifierDefault != 0) {
                modifier2 = k_2.a_5;
            }
            if (iconDefault != 0) {
                // A defaulted icon becomes null, which skips the icon branch further down.
                icon2 = null;
            }
            if (b0_2.j()) {
                b0_2.n(-410156861, dirty, -1,
                        "jp.daltarix.android.ui.omron.setting.top.StepView (OmronConnectTopTipsView.kt:175)");
            }
            // The outer row uses a spacing of 6 with alignment.i(). The inner row below keeps the
            // same spacing but uses alignment.l().
            k_2 rowModifier = b2_2.g(modifier2, 0.0F, 1, null);
            h_2 arrangement = h_2.a;
            float spacing = 6;
            h_2.e_2 rowArrangement = arrangement.m(i_2.g(spacing));
            d_2.a_2 alignment = d_2.a;
            o0_2 rowMeasurePolicy = u1_2.b(rowArrangement, alignment.i(), composer2, 54);
            int compositeKeyHash = Long.hashCode(m_2.b(composer2, 0));
            n0_2 currentCompositionLocalMap = composer2.q();
            k_2 materialization = o1.i_2.e(composer2, rowModifier);
            g_2.a_2 constructor = g_2.j7;
            a_2 factory = constructor.b();
            if (composer2.j() == null) {
                m_2.d();
            }
            composer2.I();
            if (composer2.f()) {
                composer2.l(factory);
            } else {
                composer2.r();
            }
            q_2 updater = h5_2.b(composer2);
            h5_2.f(updater, rowMeasurePolicy, constructor.d());
            h5_2.f(updater, currentCompositionLocalMap, constructor.f());
            h5_2.c(updater, compositeKeyHash, constructor.c());
            h5_2.d(updater, constructor.a());
            h5_2.f(updater, materialization, constructor.e());
            y1_2 rowScope = y1_2.a;
            // The inner row's modifier is built from modifier2 through x1_2.b on rowScope with
            // 1.0F.
            k_2 innerRowModifier = b2_2.g(x1_2.b(rowScope, modifier2, 1.0F, false, 2, null), 0.0F, 1, null);
            o0_2 innerRowMeasurePolicy = u1_2.b(arrangement.m(i_2.g(spacing)), alignment.l(), composer2, 6);
            int innerCompositeKeyHash = Long.hashCode(m_2.b(composer2, 0));
            n0_2 innerCompositionLocalMap = composer2.q();
            k_2 innerMaterialization = o1.i_2.e(composer2, innerRowModifier);
            a_2 innerFactory = constructor.b();
            if (composer2.j() == null) {
                m_2.d();
            }
            composer2.I();
            if (composer2.f()) {
                composer2.l(innerFactory);
            } else {
                composer2.r();
            }
            q_2 innerUpdater = h5_2.b(composer2);
            h5_2.f(innerUpdater, innerRowMeasurePolicy, constructor.d());
            h5_2.f(innerUpdater, innerCompositionLocalMap, constructor.f());
            h5_2.c(innerUpdater, innerCompositeKeyHash, constructor.c());
            h5_2.d(innerUpdater, constructor.a());
            h5_2.f(innerUpdater, innerMaterialization, constructor.e());
            i3.e_2 density = (i3.e_2) composer2.B(x0_2.d());
            k_2.a_2 emptyModifier = k_2.a_5;
            // Circular badge sized from sp values so it scales with the font size
            k_2 badgeSizeModifier = b2_2.a(i1_2.p(emptyModifier, 0.0F, density.S(i3.x_2.e(3)), 1, null), i_2.d(density.S(i3.x_2.e(16))).o(),
                    density.S(i3.x_2.e(16)));
            // The badge fill uses the BulletPoint secondary colour, and the number inside uses
            // onSecondary.
            ColorPallet.BulletPoint bulletPoint = ColorPallet.BulletPoint.INSTANCE;
            k_2 badgeModifier = j_2.a(badgeSizeModifier, bulletPoint.getSecondary_0d7_KjU(), q0.h_2.e());
            d_2.c_2 badgeAlignment = alignment.i();
            o0_2 badgeMeasurePolicy = u1_2.b(arrangement.c(), badgeAlignment, composer2, 54);
            int badgeCompositeKeyHash = Long.hashCode(m_2.b(composer2, 0));
            n0_2 badgeCompositionLocalMap = composer2.q();
            k_2 badgeMaterialization = o1.i_2.e(composer2, badgeModifier);
            a_2 badgeFactory = constructor.b();
            if (composer2.j() == null) {
                m_2.d();
            }
            composer2.I();
            if (composer2.f()) {
                composer2.l(badgeFactory);
            } else {
                composer2.r();
            }
            q_2 badgeUpdater = h5_2.b(composer2);
            h5_2.f(badgeUpdater, badgeMeasurePolicy, constructor.d());
            h5_2.f(badgeUpdater, badgeCompositionLocalMap, constructor.f());
            h5_2.c(badgeUpdater, badgeCompositeKeyHash, constructor.c());
            h5_2.d(badgeUpdater, constructor.a());
            h5_2.f(badgeUpdater, badgeMaterialization, constructor.e());
            // index is printed through String.valueOf with no formatting, so 12 shows as "12" and
            // -3 shows as "-3".
            String indexText = String.valueOf(index);
            long fontSize = i3.x_2.e(10);
            long lineHeight = i3.x_2.e(10);
            r_2 fontWeight = r_2.b.a();
            p6_2.j(indexText, null, bulletPoint.getOnSecondary_0d7_KjU(), null, fontSize, null, fontWeight, null, 0L, null, null, lineHeight, 0, false, 0,
                    0, null, null, composer2, 1597440, 48, 260010);
            // Closes the badge node. The text column is then opened as its sibling inside the
            // inner row.
            composer2.u();
            k_2 textColumnModifier = x1_2.b(rowScope, emptyModifier, 1.0F, false, 2, null);
            // A gap of 16 separates label from the icon beneath it.
            o0_2 columnMeasurePolicy = t_2.a(arrangement.m(i_2.g(16)), alignment.k(), composer2, 6);
            int columnCompositeKeyHash = Long.hashCode(m_2.b(composer2, 0));
            n0_2 columnCompositionLocalMap = composer2.q();
            k_2 columnMaterialization = o1.i_2.e(composer2, textColumnModifier);
            a_2 columnFactory = constructor.b();
            if (composer2.j() == null) {
                m_2.d();
            }
            composer2.I();
            if (composer2.f()) {
                composer2.l(columnFactory);
            } else {
                composer2.r();
            }
            q_2 columnUpdater = h5_2.b(composer2);
            h5_2.f(columnUpdater, columnMeasurePolicy, constructor.d());
            h5_2.f(columnUpdater, columnCompositionLocalMap, constructor.f());
            h5_2.c(columnUpdater, columnCompositeKeyHash, constructor.c());
            h5_2.d(columnUpdater, constructor.a());
            h5_2.f(columnUpdater, columnMaterialization, constructor.e());
            x_2 columnScope = x_2.a;
            TextKt.Body14sp_Xf9K8JA(b2_2.g(emptyModifier, 0.0F, 1, null), label, w1_2.a.a(composer2, w1_2.b).y(), null, 0, false, composer2,
                    dirty >> 3 & 0x70 | 6, 56);
            if (icon2 != null) {
                // Both branches call U, each with its own key, so the single N after the if pairs
                // with whichever branch ran.
                composer2.U(-1393679647);
                k1_2.c(icon2, null, b2_2.g(emptyModifier, 0.0F, 1, null), null, null, 0.0F, null, composer2,
                        c_2.g | 0x1b0 | dirty >> 9 & 0xe, 120);
            } else {
                composer2.U(-1402048035);
            }
            composer2.N();
            composer2.u();
            composer2.u();
            composer2.u();
            if (b0_2.j()) {
                b0_2.m();
            }
        } else {
            composer2.K();
        }
        // modifier2 and icon2 are reassigned above, so the lambda captures these effectively final
        // copies. defaults travels with them, so defaults are resolved again on a re-run.
        k_2 modifier3 = modifier2;
        e4_2 endRestartGroup = composer2.k();
        if (endRestartGroup != null) {
            c_2 icon3 = icon2;
            endRestartGroup.a((composer3, changed3) -> StepView$lambda$9(modifier3, index, label, icon3, changed, defaults, (q_2) composer3, (Integer) changed3));
        }
    }

    /**
     * Re-calls StepView with all captured arguments and with changed having bit 0 set and passed
     * through i3_2.a, then returns i0_2.a.
     */
    private static final i0_2 StepView$lambda$9(k_2 modifier, int index, String label, c_2 icon, int changed, int defaults, q_2 composer, int changed1) {
        StepView(modifier, index, label, icon, composer, i3_2.a(changed | 1), defaults);
        return i0_2.a;
    }
}
