/*
 * Prepares at class load a lambda that renders OmronConnectSettingCompleteScreen, passing null
 * first and then three callbacks that return i0_2.a and do nothing else. The static block hands
 * settingCompleteScreen to j_2.b, and the wrapped result is kept in a static field and exposed
 * only through the getter, which callers reach via INSTANCE.
 */
package jp.daltarix.android.ui.omron.setting;

import fi.a_2;
import fi.p_2;

import h1.j_2;

import sh.i0_2;

import z0.b0_2;
import z0.q_2;

public final class ComposableSingletons$OmronConnectSettingCompleteScreenKt {

    public static final ComposableSingletons$OmronConnectSettingCompleteScreenKt INSTANCE = new ComposableSingletons$OmronConnectSettingCompleteScreenKt();

    private static p_2 settingCompleteScreenLambda;

    static {
        // The field is not final, but nothing in this class writes it outside this block.
        settingCompleteScreenLambda = j_2.b(-997084250, false,
                (p_2) (p1, p2) -> settingCompleteScreen((q_2) p1, (Integer) p2));
    }

    // Shows the setting-complete screen with callbacks that do nothing.
    private static final i0_2 settingCompleteScreen(q_2 composer, int i) {
        // Besides the bit test, n also receives i & 1. For example, i = 3 passes true and 1, while
        // i = 2 passes false and 0.
        if (composer.n((i & 3) != 2, i & 1)) {
            // b0_2.n runs before the screen call and b0_2.m after it, each only when its own
            // b0_2.j() check returns true.
            if (b0_2.j()) {
                b0_2.n(-997084250, i, -1, "jp.daltarix.android.ui.omron.setting.ComposableSingletons$OmronConnectSettingCompleteScreenKt.lambda$-997084250.<anonymous> (OmronConnectSettingCompleteScreen.kt:111)");
            }
            // Each slot reads composer.D() once. Only the companion.a() result leads to a new
            // lambda being created and handed to composer.s.
            Object value = composer.D();
            q_2.a_2 companion = q_2.a;
            if (value == companion.a()) {
                value = (a_2) () -> noOp1();
                composer.s(value);
            }
            a_2 callback1 = (a_2) value;
            Object value2 = composer.D();
            if (value2 == companion.a()) {
                value2 = (a_2) () -> noOp2();
                composer.s(value2);
            }
            a_2 callback2 = (a_2) value2;
            Object value3 = composer.D();
            if (value3 == companion.a()) {
                value3 = (a_2) () -> noOp3();
                composer.s(value3);
            }
            // The three callbacks go in the order they were read, followed by composer and the
            // constants 3504 and 1.
            OmronConnectSettingCompleteScreenKt.OmronConnectSettingCompleteScreen(null, callback1, callback2, (a_2) value3, composer, 3504, 1);
            if (b0_2.j()) {
                b0_2.m();
            }
        } else {
            composer.K();
        }
        return i0_2.a;
    }

    private static final i0_2 noOp1() {
        return i0_2.a;
    }

    private static final i0_2 noOp2() {
        return i0_2.a;
    }

    private static final i0_2 noOp3() {
        return i0_2.a;
    }

    public final p_2 getLambda$_997084250$app_release() {
        return settingCompleteScreenLambda;
    }
}
