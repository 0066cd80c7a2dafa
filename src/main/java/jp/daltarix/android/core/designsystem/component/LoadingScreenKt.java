/*
 * Draws a loading screen, which is one layout node built from the caller's modifier holding a
 * single indicator of fixed size 48, and a preview that shows shared content inside LaluneTheme.
 * Both functions open a restart group keyed by their own integer and skip the body through K()
 * when the change check fails. Both end by registering a lambda with the end scope, so a later
 * recomposition calls the same function again with the same arguments and changed | 1.
 */
package jp.daltarix.android.core.designsystem.component;

import fi.a_2;

import jp.daltarix.android.core.designsystem.theme.ThemeKt;

import k0.b2_2;
import k0.m_2;
import k0.s_2;

import l2.o0_2;

import n2.g_2;

import o1.d_2;
import o1.i_2;
import o1.k_2;

import sh.i0_2;

import v0.w1_2;
import v0.y3_2;

import z0.b0_2;
import z0.e4_2;
import z0.h5_2;
import z0.i3_2;
import z0.n0_2;
import z0.q_2;

public final class LoadingScreenKt {
    private static final void Preview(q_2 composer, int changed) {
        q_2 restartComposer = composer.h(-804724636);
        // Preview has no parameters, so only its own changed bits feed this check; when it fails,
        // K() skips the body.
        if (restartComposer.n(changed != 0, changed & 1)) {
            if (b0_2.j())
                b0_2.n(-804724636, changed, -1, "jp.daltarix.android.core.designsystem.component.Preview (LoadingScreen.kt:18)");

            ThemeKt.LaluneTheme(null, ComposableSingletons$LoadingScreenKt.INSTANCE.getLambda$1873937452$designsystem_release(), restartComposer, 48, 1);

            if (b0_2.j())
                b0_2.m();
        } else {
            restartComposer.K();
        }
        e4_2 endScope = restartComposer.k();
        if (endScope != null) {
            endScope.a((nextComposer, nextChanged) -> {
                // Re-enters Preview with the original changed bits plus bit 1, the same pattern
                // LoadingScreen uses.
                Preview((q_2) nextComposer, i3_2.a(changed | 1));
                return i0_2.a;
            });
        }
    }

    public static final void LoadingScreen(k_2 modifier, q_2 composer, int changed, int defaults) {
        int dirty;
        q_2 restartComposer = composer.h(-420460915);
        // Bit 1 of defaults means the caller left modifier out; in that case k_2.a_5 is
        // substituted once the body runs.
        int modifierDefault = defaults & 1;
        // dirty folds in the modifier state: an omitted modifier sets 6; if the caller gave no low
        // bits, T(modifier) adds 4 when true and 2 when false; otherwise changed is kept. Example:
        // changed=0, defaults=0, T false gives dirty=2.
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.T(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // (dirty & 3) != 2 is false only when the low two bits are exactly 2, as in the example
        // above, and that is the case where the body may be skipped; the restart lambda still gets
        // the original changed, not dirty.
        if (restartComposer.n((dirty & 3) != 2, dirty & 1)) {
            // The default is applied only after the skip check, and finalModifier below captures
            // the replaced value, so a restart passes it along with the same defaults.
            if (modifierDefault != 0)
                modifier = k_2.a_5;

            if (b0_2.j())
                b0_2.n(-420460915, dirty, -1, "jp.daltarix.android.core.designsystem.component.LoadingScreen (LoadingScreen.kt:29)");

            // The wrapped result, not the raw modifier, is what gets materialized into the node.
            k_2 fillModifier = b2_2.e(modifier, 0.0f, 1, null);
            o0_2 measurePolicy = m_2.i(d_2.a.e(), false);
            int compositeKeyHash = Long.hashCode(z0.m_2.b(restartComposer, 0));
            n0_2 localMap = restartComposer.q();
            k_2 materializedModifier = i_2.e(restartComposer, fillModifier);
            g_2.a_2 node = g_2.j7;
            a_2 constructor = node.b();
            if (restartComposer.j() == null)
                z0.m_2.d();

            // Opens the node: l(constructor) while f() is true, otherwise r(); the u() call after
            // the indicator closes it, so the indicator emitted in between belongs to this node
            // and the open and close must stay paired.
            restartComposer.I();
            if (restartComposer.f())
                restartComposer.l(constructor);
            else
                restartComposer.r();

            // Writes the measure policy, local map, composite key hash, a node.a() entry and the
            // materialized modifier into the node in this order, before the child is emitted.
            q_2 updater = h5_2.b(restartComposer);
            h5_2.f(updater, measurePolicy, node.d());
            h5_2.f(updater, localMap, node.f());
            h5_2.c(updater, compositeKeyHash, node.c());
            h5_2.d(updater, node.a());
            h5_2.f(updater, materializedModifier, node.e());
            s_2 boxScope = s_2.a;
            // Built from the base modifier rather than the caller's, so the indicator keeps size
            // 48 whatever modifier the screen is given.
            k_2 indicatorModifier = b2_2.l(k_2.a_5, i3.i_2.g(48));
            // Only the modifier and one color read through the composer vary; every other argument
            // is a fixed value or flag.
            y3_2.e(indicatorModifier, 0L, 0.0f, w1_2.a.a(restartComposer, w1_2.b).X(), 0, 0.0f, restartComposer, 6, 54);
            restartComposer.u();
            if (b0_2.j())
                b0_2.m();

        } else {
            restartComposer.K();
        }
        e4_2 endScope = restartComposer.k();
        if (endScope != null) {
            // Copied into a local so the lambda captures the modifier after any default
            // substitution.
            k_2 finalModifier = modifier;
            endScope.a((nextComposer, nextChanged) -> {
                LoadingScreen(finalModifier, (q_2) nextComposer, i3_2.a(changed | 1), defaults);
                return i0_2.a;
            });
        }
    }
}
