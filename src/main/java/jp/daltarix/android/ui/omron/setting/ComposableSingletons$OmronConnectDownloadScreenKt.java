/*
 * Builds one two-argument lambda at class load that renders OmronConnectDownloadScreen with a null
 * first argument and three callbacks that only return i0_2.a. The static block wraps
 * downloadScreen with j_2.b and keeps the result in a static field, which callers read through the
 * getter on INSTANCE.
 */
package jp.daltarix.android.ui.omron.setting;

import fi.a_2;
import fi.p_2;

import h1.j_2;

import sh.i0_2;

import z0.b0_2;
import z0.q_2;

public final class ComposableSingletons$OmronConnectDownloadScreenKt {

    public static final ComposableSingletons$OmronConnectDownloadScreenKt INSTANCE = new ComposableSingletons$OmronConnectDownloadScreenKt();

    private static p_2 downloadScreenLambda;

    static {
        // The key here matches the one downloadScreen passes to b0_2.n. The cast of p2 to Integer
        // is unboxed into the int parameter, so a null p2 throws NullPointerException.
        downloadScreenLambda = j_2.b(-1262175265, false,
                (p_2) (p1, p2) -> downloadScreen((q_2) p1, (Integer) p2));
    }

    // Shows the download screen with callbacks that do nothing.
    private static final i0_2 downloadScreen(q_2 composer, int i) {
        // Only the low two bits of i decide the first argument. For example, i = 2 makes it false
        // and runs composer.K() instead, while 0, 1 or 3 make it true.
        if (composer.n((i & 3) != 2, i & 1)) {
            if (b0_2.j()) {
                b0_2.n(-1262175265, i, -1, "jp.daltarix.android.ui.omron.setting.ComposableSingletons$OmronConnectDownloadScreenKt.lambda$-1262175265.<anonymous> (OmronConnectDownloadScreen.kt:108)");
            }
            Object value = composer.D();
            q_2.a_2 companion = q_2.a;
            // A lambda is built and passed to composer.s only when composer.D() returns
            // companion.a() itself; otherwise the returned object is used as the callback as it
            // is.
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
            OmronConnectDownloadScreenKt.OmronConnectDownloadScreen(null, callback1, callback2, (a_2) value3, composer, 3504, 1);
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

    public final p_2 getLambda$_1262175265$app_release() {
        return downloadScreenLambda;
    }
}
