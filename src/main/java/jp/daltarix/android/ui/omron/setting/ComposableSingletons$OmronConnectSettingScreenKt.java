/*
 * Keeps two prebuilt lambdas. One renders OmronConnectSettingScreen with a fixed
 * OmronConnectSettingUiState, an events value from i_2.r() and nine callbacks that only return
 * i0_2.a. The other passes the first lambda as the last content argument of d6_2.c. Both are made
 * with j_2.b in the static block and read through getters on INSTANCE. The scaffold lambda fetches
 * the screen lambda through its getter, so the two fields are tied together.
 */
package jp.daltarix.android.ui.omron.setting;

import fi.a_2;
import fi.p_2;

import h1.j_2;

import sh.i0_2;

import ui.g_2;
import ui.i_2;
import ui.o0_2;
import ui.y_2;

import v0.d6_2;

import z0.b0_2;
import z0.q_2;

public final class ComposableSingletons$OmronConnectSettingScreenKt {

    public static final ComposableSingletons$OmronConnectSettingScreenKt INSTANCE = new ComposableSingletons$OmronConnectSettingScreenKt();

    private static p_2 settingScreenLambda;

    private static p_2 settingScreenScaffoldLambda;

    static {
        // settingScreenScaffold reads this field through the getter each time it runs, not when
        // the scaffold lambda is created. The order of these two assignments does not affect that
        // read.
        settingScreenLambda = j_2.b(-1902234246, false,
                (p_2) (p1, p2) -> settingScreen((q_2) p1, (Integer) p2));
        settingScreenScaffoldLambda = j_2.b(1381722335, false,
                (p_2) (p1, p2) -> settingScreenScaffold((q_2) p1, (Integer) p2));
    }

    // Wraps the setting screen content in a surface.
    private static final i0_2 settingScreenScaffold(q_2 composer, int i) {
        if (composer.n((i & 3) != 2, i & 1)) {
            if (b0_2.j()) {
                b0_2.n(1381722335, i, -1, "jp.daltarix.android.ui.omron.setting.ComposableSingletons$OmronConnectSettingScreenKt.lambda$1381722335.<anonymous> (OmronConnectSettingScreen.kt:313)");
            }
            // Apart from the content lambda and composer, every argument is null or zero, with the
            // constants 12582912 and 127 at the end. The content is settingScreenLambda, fetched
            // via INSTANCE.
            d6_2.c(null, null, 0L, 0L, 0.0f, 0.0f, null, ComposableSingletons$OmronConnectSettingScreenKt.INSTANCE.getLambda$_1902234246$app_release(), composer, 12582912, 127);
            if (b0_2.j()) {
                b0_2.m();
            }
        } else {
            composer.K();
        }
        return i0_2.a;
    }

    // Shows the setting screen with a fixed state and callbacks that do nothing.
    private static final i0_2 settingScreen(q_2 composer, int i) {
        // Same gate as the scaffold: i = 2, or any i whose low two bits are 10, skips the body and
        // calls composer.K().
        if (composer.n((i & 3) != 2, i & 1)) {
            if (b0_2.j()) {
                b0_2.n(-1902234246, i, -1, "jp.daltarix.android.ui.omron.setting.ComposableSingletons$OmronConnectSettingScreenKt.lambda$-1902234246.<anonymous> (OmronConnectSettingScreen.kt:314)");
            }
            // The state object is built fresh with false, false, 2 and null and wrapped by o0_2.a
            // on every run of this branch. Unlike the callbacks, it is not stored through
            // composer.s.
            y_2 uiState = o0_2.a(new OmronConnectSettingUiState(false, false, 2, null));
            // events is likewise obtained anew from i_2.r() each time rather than stored via
            // composer.s.
            g_2 events = i_2.r();
            // Nine slots repeat the same step. A lambda is created and stored with composer.s only
            // when composer.D() returns companion.a(); otherwise that returned object becomes the
            // callback.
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
            a_2 callback3 = (a_2) value3;
            Object value4 = composer.D();
            if (value4 == companion.a()) {
                value4 = (a_2) () -> noOp4();
                composer.s(value4);
            }
            a_2 callback4 = (a_2) value4;
            Object value5 = composer.D();
            if (value5 == companion.a()) {
                value5 = (a_2) () -> noOp5();
                composer.s(value5);
            }
            a_2 callback5 = (a_2) value5;
            Object value6 = composer.D();
            if (value6 == companion.a()) {
                value6 = (a_2) () -> noOp6();
                composer.s(value6);
            }
            a_2 callback6 = (a_2) value6;
            Object value7 = composer.D();
            if (value7 == companion.a()) {
                value7 = (a_2) () -> noOp7();
                composer.s(value7);
            }
            a_2 callback7 = (a_2) value7;
            Object value8 = composer.D();
            if (value8 == companion.a()) {
                value8 = (a_2) () -> noOp8();
                composer.s(value8);
            }
            a_2 callback8 = (a_2) value8;
            Object value9 = composer.D();
            if (value9 == companion.a()) {
                value9 = (a_2) () -> noOp9();
                composer.s(value9);
            }
            // The argument order is uiState, events, callback1 to callback8, the ninth stored
            // value, composer, then 920350080 and 6. Adding or removing a callback shifts every
            // later position.
            OmronConnectSettingScreenKt.OmronConnectSettingScreen(uiState, events, callback1, callback2, callback3, callback4, callback5, callback6, callback7, callback8, (a_2) value9, composer, 920350080, 6);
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

    private static final i0_2 noOp4() {
        return i0_2.a;
    }

    private static final i0_2 noOp5() {
        return i0_2.a;
    }

    private static final i0_2 noOp6() {
        return i0_2.a;
    }

    private static final i0_2 noOp7() {
        return i0_2.a;
    }

    private static final i0_2 noOp8() {
        return i0_2.a;
    }

    private static final i0_2 noOp9() {
        return i0_2.a;
    }

    /**
     * Used by settingScreenScaffold as the content it passes to d6_2.c.
     */
    public final p_2 getLambda$_1902234246$app_release() {
        return settingScreenLambda;
    }

    /**
     * Returns the wrapper lambda that itself pulls in the lambda from the getter above.
     */
    public final p_2 getLambda$1381722335$app_release() {
        return settingScreenScaffoldLambda;
    }
}
