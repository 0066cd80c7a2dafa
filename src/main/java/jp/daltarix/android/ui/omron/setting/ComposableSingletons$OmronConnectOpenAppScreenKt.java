/*
 * Creates, when the class loads, a single lambda that renders OmronConnectOpenAppScreen with a
 * null first argument and three callbacks whose bodies just return i0_2.a. j_2.b wraps
 * openAppScreen in the static block, the result sits in openAppScreenLambda, and the getter on
 * INSTANCE hands it out.
 */
package jp.daltarix.android.ui.omron.setting;

import fi.a_2;
import fi.p_2;

import h1.j_2;

import sh.i0_2;

import z0.b0_2;
import z0.q_2;

public final class ComposableSingletons$OmronConnectOpenAppScreenKt {

    public static final ComposableSingletons$OmronConnectOpenAppScreenKt INSTANCE = new ComposableSingletons$OmronConnectOpenAppScreenKt();

    private static p_2 openAppScreenLambda;

    static {
        // The integer key is the same one openAppScreen later gives b0_2.n, so changing one
        // without the other makes them disagree.
        openAppScreenLambda = j_2.b(1645024152, false,
                (p_2) (p1, p2) -> openAppScreen((q_2) p1, (Integer) p2));
    }

    // Shows the open-app screen with callbacks that do nothing.
    private static final i0_2 openAppScreen(q_2 composer, int i) {
        // When (i & 3) equals 2 the body is skipped and composer.K() runs instead. For example, i
        // = 6 also lands there, since 6 & 3 is 2.
        if (composer.n((i & 3) != 2, i & 1)) {
            if (b0_2.j()) {
                b0_2.n(1645024152, i, -1, "jp.daltarix.android.ui.omron.setting.ComposableSingletons$OmronConnectOpenAppScreenKt.lambda$1645024152.<anonymous> (OmronConnectOpenAppScreen.kt:168)");
            }
            // All three callback slots follow one pattern: reuse whatever composer.D() gave back
            // unless it is companion.a(), in which case make a new lambda and store it with
            // composer.s.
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
            OmronConnectOpenAppScreenKt.OmronConnectOpenAppScreen(null, callback1, callback2, (a_2) value3, composer, 3504, 1);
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

    public final p_2 getLambda$1645024152$app_release() {
        return openAppScreenLambda;
    }
}
