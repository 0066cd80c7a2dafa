/*
 * Holds two lambdas built at class load. topScreenLambda renders OmronConnectSettingTopScreen with
 * a single callback that only returns i0_2.a. topScreenScaffoldLambda passes that lambda, fetched
 * through its getter on INSTANCE, as the content argument of d6_2.c with otherwise null or zero
 * values. Each is produced by handing a private method to j_2.b.
 */
package jp.daltarix.android.ui.omron.setting;

import fi.a_2;
import fi.p_2;

import h1.j_2;

import sh.i0_2;

import v0.d6_2;

import z0.b0_2;
import z0.q_2;

public final class ComposableSingletons$OmronConnectSettingTopScreenKt {

    public static final ComposableSingletons$OmronConnectSettingTopScreenKt INSTANCE = new ComposableSingletons$OmronConnectSettingTopScreenKt();

    private static p_2 topScreenLambda;

    private static p_2 topScreenScaffoldLambda;

    static {
        // Each key given to j_2.b here is also the key its method passes to b0_2.n.
        topScreenLambda = j_2.b(-1420622169, false,
                (p_2) (p1, p2) -> topScreen((q_2) p1, (Integer) p2));
        topScreenScaffoldLambda = j_2.b(164814114, false,
                (p_2) (p1, p2) -> topScreenScaffold((q_2) p1, (Integer) p2));
    }

    // Shows the top screen with a callback that does nothing.
    private static final i0_2 topScreen(q_2 composer, int i) {
        // Only i values whose low two bits equal 2, such as 2 or 6, fail this check and fall
        // through to composer.K().
        if (composer.n((i & 3) != 2, i & 1)) {
            if (b0_2.j()) {
                b0_2.n(-1420622169, i, -1, "jp.daltarix.android.ui.omron.setting.ComposableSingletons$OmronConnectSettingTopScreenKt.lambda$-1420622169.<anonymous> (OmronConnectSettingTopScreen.kt:157)");
            }
            Object value = composer.D();
            // With just one callback, companion.a() is read straight from q_2.a rather than kept
            // in a local.
            if (value == q_2.a.a()) {
                value = (a_2) () -> noOp();
                composer.s(value);
            }
            // The stored or newly made callback comes first, then composer and the constant 6.
            OmronConnectSettingTopScreenKt.OmronConnectSettingTopScreen((a_2) value, composer, 6);
            if (b0_2.j()) {
                b0_2.m();
            }
        } else {
            composer.K();
        }
        return i0_2.a;
    }

    private static final i0_2 noOp() {
        return i0_2.a;
    }

    // Wraps the top screen content in a surface.
    private static final i0_2 topScreenScaffold(q_2 composer, int i) {
        if (composer.n((i & 3) != 2, i & 1)) {
            if (b0_2.j()) {
                b0_2.n(164814114, i, -1, "jp.daltarix.android.ui.omron.setting.ComposableSingletons$OmronConnectSettingTopScreenKt.lambda$164814114.<anonymous> (OmronConnectSettingTopScreen.kt:156)");
            }
            // topScreenLambda is read through INSTANCE each time this runs, so whatever the field
            // holds at that moment becomes the content argument.
            d6_2.c(null, null, 0L, 0L, 0.0f, 0.0f, null, ComposableSingletons$OmronConnectSettingTopScreenKt.INSTANCE.getLambda$_1420622169$app_release(), composer, 12582912, 127);
            if (b0_2.j()) {
                b0_2.m();
            }
        } else {
            composer.K();
        }
        return i0_2.a;
    }

    /**
     * Read by topScreenScaffold to obtain its content.
     */
    public final p_2 getLambda$_1420622169$app_release() {
        return topScreenLambda;
    }

    public final p_2 getLambda$164814114$app_release() {
        return topScreenScaffoldLambda;
    }
}
