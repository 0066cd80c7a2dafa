/*
 * Builds two Material button color sets from ColorPallet: a filled set taking its container and
 * content colors from FilledButton, and an outlined set whose disabled container is derived from
 * the OutlinedButton container and DisabledContainerOpacity. Both methods do the same thing around
 * that work: when b0_2.j() is true, a b0_2.n call with a key and source label comes first and
 * b0_2.m() comes after the set is built. The nested Outlined holder keeps one border width that is
 * computed once and exposed through a getter.
 */
package jp.daltarix.android.core.designsystem.component;

import i3.i_2;

import jp.daltarix.android.core.designsystem.theme.ColorPallet;

import v0.t_2;
import v0.u_2;

import v1.m1_2;

import z0.b0_2;
import z0.q_2;

public final class LaluneButtonDefaults {
    public static final int $stable = 0;
    public static final LaluneButtonDefaults INSTANCE = new LaluneButtonDefaults();

    /**
     * Factor passed with the outlined container color to m1_2.j when the disabled container color
     * is derived below.
     */
    public static final float DisabledContainerOpacity = 0.12f;
    public static final float DisabledLabelTextOpacity = 0.38f;

    private LaluneButtonDefaults() {
    }

    public final t_2 blackButtonColors$designsystem_release(q_2 composer, int changed) {
        if (b0_2.j()) {
            b0_2.n(1685304808, changed, -1, "jp.daltarix.android.core.designsystem.component.LaluneButtonDefaults.blackButtonColors (Button.kt:246)");
        }

        u_2 buttonDefaults = u_2.a;
        ColorPallet.FilledButton filledButton = ColorPallet.FilledButton.INSTANCE;
        long containerColor = filledButton.getContainerColor_0d7_KjU();
        long contentColor = filledButton.getContentColor_0d7_KjU();
        // Both disabled colors stay 0 here; only the enabled container and content colors come
        // from the pallet.
        long disabledContainerColor = 0;
        long disabledContentColor = 0;

        // The two trailing ints are fixed flags passed through unchanged; the outlined call below
        // uses 0x186 and 10 instead, because it supplies a disabled container color and leaves the
        // content color at 0.
        t_2 blackButtons = buttonDefaults.b(containerColor, contentColor, disabledContainerColor, disabledContentColor, composer, u_2.r << 12 | 0x36, 12);
        if (b0_2.j()) {
            b0_2.m();
        }
        return blackButtons;
    }

    public final t_2 outlinedButtonColors$designsystem_release(q_2 composer, int changed) {
        if (b0_2.j()) {
            b0_2.n(1262062375, changed, -1, "jp.daltarix.android.core.designsystem.component.LaluneButtonDefaults.outlinedButtonColors (Button.kt:254)");
        }

        u_2 buttonDefaults = u_2.a;
        ColorPallet.OutlinedButton outlinedButton = ColorPallet.OutlinedButton.INSTANCE;
        long containerColor = outlinedButton.getContainerColor_0d7_KjU();
        long contentColor = 0;
        // Starts from the same container color used for the enabled state, so changing
        // OutlinedButton's container also changes its disabled look; the trailing 14 and null are
        // fixed arguments.
        long disabledContainerColor = m1_2.j(outlinedButton.getContainerColor_0d7_KjU(), DisabledContainerOpacity, 0.0f, 0.0f, 0.0f, 14, null);
        long disabledContentColor = 0;

        t_2 outlinedButtons = buttonDefaults.p(containerColor, contentColor, disabledContainerColor, disabledContentColor, composer, u_2.r << 12 | 0x186, 10);
        if (b0_2.j()) {
            b0_2.m();
        }
        return outlinedButtons;
    }

    public static final class Outlined {
        public static final int $stable = 0;
        public static final Outlined INSTANCE = new Outlined();
        /**
         * Computed once from 1 when the class loads and returned unchanged by the getter.
         */
        private static final float ButtonBorderWidth = i_2.g(1);

        private Outlined() {
        }

        public final float getButtonBorderWidth_D9Ej5fM() {
            return ButtonBorderWidth;
        }
    }
}
