/*
 * Defines private base colors, each converted once by o1_2.d when the class loads, and maps them
 * onto role-named holders for bullet points, text, accent backgrounds, speech bubbles, banners,
 * the theme, filled buttons and outlined buttons. Each holder is a singleton whose static fields
 * copy a base color and whose getters return it unchanged, so changing one base recolors every
 * role mapped to it. BulletPoint takes two of its colors from Theme, so loading BulletPoint first
 * loads Theme, and Theme in turn loads ColorPallet.
 */
package jp.daltarix.android.core.designsystem.theme;

import v1.o1_2;

/**
 * Holds no instance state; the nested holders read its private static colors directly, which Java
 * allows for nested classes.
 */
public final class ColorPallet {
    public static final int $stable = 0;
    public static final ColorPallet INSTANCE = new ColorPallet();

    /**
     * Base colors are private, so code outside reaches them only through the role holders below;
     * some bases are mapped to no role at all.
     */
    private static final long Pink900 = o1_2.d(4287955016L);
    private static final long Pink800 = o1_2.d(4290314316L);
    private static final long Pink700 = o1_2.d(4291692367L);
    private static final long Pink600 = o1_2.d(4293070674L);
    private static final long Pink500 = o1_2.d(4294186579L);
    private static final long Pink400 = o1_2.d(4294523500L);
    private static final long Pink300 = o1_2.d(4294729606L);
    private static final long Pink200 = o1_2.d(4294872745L);
    private static final long Pink100 = o1_2.d(4294949835L);
    private static final long Pink50 = o1_2.d(4294960362L);
    private static final long Pink25 = o1_2.d(4294963700L);
    private static final long Pink10 = o1_2.d(4294964984L);
    /**
     * Gray800 is the most reused gray: it backs primary text, speech bubble and banner content,
     * and Theme's onBackground, onSurface, onSurfaceVariant and inverseSurface.
     */
    private static final long Gray900 = o1_2.d(4281019179L);
    private static final long Gray800 = o1_2.d(4282532418L);
    private static final long Gray700 = o1_2.d(4284572001L);
    private static final long Gray600 = o1_2.d(4285887861L);
    private static final long Gray500 = o1_2.d(4288585374L);
    private static final long Gray400 = o1_2.d(4290624957L);
    private static final long Gray300 = o1_2.d(4292927712L);
    private static final long Gray200 = o1_2.d(4293848814L);
    private static final long Gray100 = o1_2.d(4294309365L);
    private static final long Gray50 = o1_2.d(4294638330L);
    /**
     * The blue bases used here feed only Theme's tertiary roles.
     */
    private static final long Blue500 = o1_2.d(4280920063L);
    private static final long Blue400 = o1_2.d(4283939583L);
    private static final long Blue300 = o1_2.d(4284529660L);
    private static final long Blue100 = o1_2.d(4290963199L);
    /**
     * The red bases feed only Theme's error roles: Red400 for error, Red50 for its container and
     * Red900 for content on that container.
     */
    private static final long Red900 = o1_2.d(4288426281L);
    private static final long Red400 = o1_2.d(4292173144L);
    private static final long Red50 = o1_2.d(4294634478L);
    /**
     * Used only as Theme's surfaceTint.
     */
    private static final long Yellow100 = o1_2.d(4294963916L);
    private static final long Black = o1_2.d(4278190080L);
    /**
     * White is the most widely shared base: it is the content color for BulletPoint secondary,
     * AccentBackground gray, Theme primary, tertiary and error, and filled buttons, and it is the
     * fill of speech bubbles, Theme surface and outlined buttons.
     */
    private static final long White = o1_2.d(4294967295L);

    private ColorPallet() {
    }

    /**
     * The primary pair mirrors Theme primary and onPrimary; the secondary pair is Gray500 with
     * White.
     */
    public static final class BulletPoint {
        public static final int $stable = 0;
        public static final BulletPoint INSTANCE = new BulletPoint();
        /**
         * Reading Theme.INSTANCE here makes Theme initialize before this value is taken; Theme
         * never reads BulletPoint, so initialization cannot loop, and a later change to
         * Theme.primary also recolors bullet points.
         */
        private static final long primary = Theme.INSTANCE.getPrimary_0d7_KjU$designsystem_release();
        private static final long onPrimary = Theme.INSTANCE.getOnPrimary_0d7_KjU$designsystem_release();
        private static final long secondary = ColorPallet.Gray500;
        private static final long onSecondary = ColorPallet.White;

        private BulletPoint() {
        }

        public final long getPrimary_0d7_KjU() {
            return primary;
        }

        public final long getOnPrimary_0d7_KjU() {
            return onPrimary;
        }

        public final long getSecondary_0d7_KjU() {
            return secondary;
        }

        public final long getOnSecondary_0d7_KjU() {
            return onSecondary;
        }
    }

    /**
     * Text colors run from Gray800 for primary through Gray600 to Gray400; black uses the Black
     * base instead of a gray.
     */
    public static final class Text {
        public static final int $stable = 0;
        public static final Text INSTANCE = new Text();
        private static final long primary = ColorPallet.Gray800;
        private static final long secondary = ColorPallet.Gray600;
        private static final long tertiary = ColorPallet.Gray400;
        private static final long black = ColorPallet.Black;

        private Text() {
        }

        public final long getPrimary_0d7_KjU() {
            return primary;
        }

        public final long getSecondary_0d7_KjU() {
            return secondary;
        }

        public final long getTertiary_0d7_KjU() {
            return tertiary;
        }

        public final long getBlack_0d7_KjU() {
            return black;
        }
    }

    /**
     * Gray400 is shared with Text.tertiary, so changing that base changes both; onGray is White.
     */
    public static final class AccentBackground {
        public static final int $stable = 0;
        public static final AccentBackground INSTANCE = new AccentBackground();
        private static final long gray = ColorPallet.Gray400;
        private static final long onGray = ColorPallet.White;

        private AccentBackground() {
        }

        public final long getGray_0d7_KjU() {
            return gray;
        }

        public final long getOnGray_0d7_KjU() {
            return onGray;
        }
    }

    /**
     * White fill with Gray800 content, the same pair that Theme uses for surface and onSurface.
     */
    public static final class SpeechBubble {
        public static final int $stable = 0;
        public static final SpeechBubble INSTANCE = new SpeechBubble();
        private static final long container = ColorPallet.White;
        private static final long onContainer = ColorPallet.Gray800;

        private SpeechBubble() {
        }

        public final long getContainer_0d7_KjU() {
            return container;
        }

        public final long getOnContainer_0d7_KjU() {
            return onContainer;
        }
    }

    /**
     * The Pink10 fill and the Pink100 outline are used by no other role, so banner colors can
     * change without touching the rest; the content color is the shared Gray800.
     */
    public static final class Banner {
        public static final int $stable = 0;
        public static final Banner INSTANCE = new Banner();
        private static final long container = ColorPallet.Pink10;
        private static final long onContainer = ColorPallet.Gray800;
        private static final long outline = ColorPallet.Pink100;

        private Banner() {
        }

        public final long getContainer_0d7_KjU() {
            return container;
        }

        public final long getOnContainer_0d7_KjU() {
            return onContainer;
        }

        public final long getOutline_0d7_KjU() {
            return outline;
        }
    }

    /**
     * Maps every theme role onto a base color; several bases back more than one role, so a single
     * base change can move several roles together.
     */
    public static final class Theme {
        public static final int $stable = 0;
        public static final Theme INSTANCE = new Theme();
        /**
         * BulletPoint copies this value while it initializes, so it follows any change made here.
         */
        private static final long primary = ColorPallet.Pink300;
        private static final long onPrimary = ColorPallet.White;
        private static final long primaryContainer = ColorPallet.Pink50;
        private static final long onPrimaryContainer = ColorPallet.Pink800;
        /**
         * secondary and secondaryContainer both use Pink25 and differ only in their on-colors,
         * Gray600 and Pink400.
         */
        private static final long secondary = ColorPallet.Pink25;
        private static final long onSecondary = ColorPallet.Gray600;
        private static final long secondaryContainer = ColorPallet.Pink25;
        private static final long onSecondaryContainer = ColorPallet.Pink400;
        private static final long tertiary = ColorPallet.Blue400;
        private static final long onTertiary = ColorPallet.White;
        private static final long tertiaryContainer = ColorPallet.Blue100;
        private static final long onTertiaryContainer = ColorPallet.Blue500;
        private static final long error = ColorPallet.Red400;
        private static final long onError = ColorPallet.White;
        private static final long errorContainer = ColorPallet.Red50;
        private static final long onErrorContainer = ColorPallet.Red900;
        /**
         * background and surfaceContainerHighest share Gray200, and surfaceVariant and
         * surfaceContainerHigh share Gray100.
         */
        private static final long background = ColorPallet.Gray200;
        private static final long onBackground = ColorPallet.Gray800;
        private static final long surface = ColorPallet.White;
        private static final long onSurface = ColorPallet.Gray800;
        private static final long surfaceVariant = ColorPallet.Gray100;
        private static final long onSurfaceVariant = ColorPallet.Gray800;
        /**
         * surfaceContainer and surfaceContainerLow both map to Gray50, so these two levels show
         * the same color.
         */
        private static final long surfaceContainer = ColorPallet.Gray50;
        private static final long surfaceContainerLow = ColorPallet.Gray50;
        private static final long surfaceContainerHigh = ColorPallet.Gray100;
        private static final long surfaceContainerHighest = ColorPallet.Gray200;
        private static final long surfaceTint = ColorPallet.Yellow100;
        /**
         * outline reuses Gray500, the same base as BulletPoint.secondary, while outlineVariant's
         * Gray300 backs no other role.
         */
        private static final long outline = ColorPallet.Gray500;
        private static final long outlineVariant = ColorPallet.Gray300;
        private static final long scrim = ColorPallet.Black;
        /**
         * The inverse pair swaps the two grays that onSurface and surfaceContainer use: Gray800
         * becomes the surface and Gray50 the content on it.
         */
        private static final long inverseSurface = ColorPallet.Gray800;
        private static final long inverseOnSurface = ColorPallet.Gray50;

        private Theme() {
        }

        /**
         * Each Theme getter returns its stored long with no computation, so every call gives the
         * same value.
         */
        public final long getPrimary_0d7_KjU$designsystem_release() {
            return primary;
        }

        public final long getOnPrimary_0d7_KjU$designsystem_release() {
            return onPrimary;
        }

        public final long getPrimaryContainer_0d7_KjU$designsystem_release() {
            return primaryContainer;
        }

        public final long getOnPrimaryContainer_0d7_KjU$designsystem_release() {
            return onPrimaryContainer;
        }

        public final long getSecondary_0d7_KjU$designsystem_release() {
            return secondary;
        }

        public final long getOnSecondary_0d7_KjU$designsystem_release() {
            return onSecondary;
        }

        public final long getSecondaryContainer_0d7_KjU$designsystem_release() {
            return secondaryContainer;
        }

        public final long getOnSecondaryContainer_0d7_KjU$designsystem_release() {
            return onSecondaryContainer;
        }

        public final long getTertiary_0d7_KjU$designsystem_release() {
            return tertiary;
        }

        public final long getOnTertiary_0d7_KjU$designsystem_release() {
            return onTertiary;
        }

        public final long getTertiaryContainer_0d7_KjU$designsystem_release() {
            return tertiaryContainer;
        }

        public final long getOnTertiaryContainer_0d7_KjU$designsystem_release() {
            return onTertiaryContainer;
        }

        public final long getError_0d7_KjU$designsystem_release() {
            return error;
        }

        public final long getOnError_0d7_KjU$designsystem_release() {
            return onError;
        }

        public final long getErrorContainer_0d7_KjU$designsystem_release() {
            return errorContainer;
        }

        public final long getOnErrorContainer_0d7_KjU$designsystem_release() {
            return onErrorContainer;
        }

        public final long getBackground_0d7_KjU$designsystem_release() {
            return background;
        }

        public final long getOnBackground_0d7_KjU$designsystem_release() {
            return onBackground;
        }

        public final long getSurface_0d7_KjU$designsystem_release() {
            return surface;
        }

        public final long getOnSurface_0d7_KjU$designsystem_release() {
            return onSurface;
        }

        public final long getSurfaceVariant_0d7_KjU$designsystem_release() {
            return surfaceVariant;
        }

        public final long getOnSurfaceVariant_0d7_KjU$designsystem_release() {
            return onSurfaceVariant;
        }

        public final long getSurfaceContainer_0d7_KjU$designsystem_release() {
            return surfaceContainer;
        }

        public final long getSurfaceContainerLow_0d7_KjU$designsystem_release() {
            return surfaceContainerLow;
        }

        public final long getSurfaceContainerHigh_0d7_KjU$designsystem_release() {
            return surfaceContainerHigh;
        }

        public final long getSurfaceContainerHighest_0d7_KjU$designsystem_release() {
            return surfaceContainerHighest;
        }

        public final long getSurfaceTint_0d7_KjU$designsystem_release() {
            return surfaceTint;
        }

        public final long getOutline_0d7_KjU$designsystem_release() {
            return outline;
        }

        public final long getOutlineVariant_0d7_KjU$designsystem_release() {
            return outlineVariant;
        }

        public final long getScrim_0d7_KjU$designsystem_release() {
            return scrim;
        }

        public final long getInverseSurface_0d7_KjU$designsystem_release() {
            return inverseSurface;
        }

        public final long getInverseOnSurface_0d7_KjU$designsystem_release() {
            return inverseOnSurface;
        }
    }

    /**
     * Gray900 container with White content; LaluneButtonDefaults passes both into its filled color
     * set and leaves the disabled colors at 0.
     */
    public static final class FilledButton {
        public static final int $stable = 0;
        public static final FilledButton INSTANCE = new FilledButton();
        private static final long containerColor = ColorPallet.Gray900;
        private static final long contentColor = ColorPallet.White;

        private FilledButton() {
        }

        public final long getContainerColor_0d7_KjU() {
            return containerColor;
        }

        public final long getContentColor_0d7_KjU() {
            return contentColor;
        }
    }

    /**
     * Defines only a container color; LaluneButtonDefaults uses it as the enabled container and,
     * together with DisabledContainerOpacity, to derive the disabled container, and passes 0 for
     * the content color.
     */
    public static final class OutlinedButton {
        public static final int $stable = 0;
        public static final OutlinedButton INSTANCE = new OutlinedButton();
        private static final long containerColor = ColorPallet.White;

        private OutlinedButton() {
        }

        public final long getContainerColor_0d7_KjU() {
            return containerColor;
        }
    }
}
