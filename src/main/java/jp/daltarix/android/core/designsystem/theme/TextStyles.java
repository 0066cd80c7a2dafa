/*
 * Builds the app's text styles: each method returns a new TextStyle from its own fixed size,
 * weight, letter spacing and line height, plus the font family the caller passes in. The single
 * INSTANCE holds no state, so the methods can be called in any order and as often as needed, and
 * nothing is cached between calls. Each method brackets its work with a trace start and end, which
 * are emitted only while composition tracing is in progress. TypeKt.appTypography gathers fifteen
 * of these methods into one Typography; body10sp, body11sp, body13sp, headline18sp and title18sp
 * are not part of that set.
 */
package jp.daltarix.android.core.designsystem.theme;

import a3.FontFamily;
import a3.FontWeight;

import i3.TextUnitKt;

import x2.TextStyle;

import z0.ComposerKt;
import z0.Composer;

/**
 * The class has only the two static constants, so every style depends only on its own method's
 * literals and the font family argument.
 */
public final class TextStyles {

    public static final int $stable = 0;
    /**
     * TypeKt reaches the styles through this instance.
     */
    public static final TextStyles INSTANCE = new TextStyles();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private TextStyles() {
    }

    /**
     * Normal weight at 10 sp with zero letter spacing and a 15 sp line height, so each line gets 5
     * sp more than the glyph size.
     */
    public final TextStyle body10sp$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        // The start and the end of the trace each sit behind their own isTraceInProgress check, so
        // nothing is recorded unless tracing is on; in this method $changed is passed only to the
        // trace.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1892989021, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.body10sp (TextStyles.kt:201)");
        }
        // The weight is read from the shared normal constant on each call rather than stored in a
        // field.
        FontWeight normal = FontWeight.Companion.getNormal();
        // Zero letter spacing is given in sp, so it stays zero at any size; the font family goes
        // in unchanged from the argument.
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(10), normal, null, null, fontFamily, null, TextUnitKt.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(15), null, null, null, 0, 0, null, 16645977, null);
        // Closes the section opened above; it runs after the style is built and before it is
        // returned.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal weight at 11 sp. The 0.4 em letter spacing scales with the size, giving 11 × 0.4 =
     * 4.4 sp between letters, on a 16 sp line height.
     */
    public final TextStyle body11sp$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1707331268, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.body11sp (TextStyles.kt:191)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(11), normal, null, null, fontFamily, null, TextUnitKt.em(0.4d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(16), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 13 sp text with the same 0.4 em spacing as body11sp, here 13 × 0.4 = 5.2 sp, on an 18
     * sp line height.
     */
    public final TextStyle body13sp$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-318037254, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.body13sp (TextStyles.kt:181)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(13), normal, null, null, fontFamily, null, TextUnitKt.em(0.4d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(18), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 16 sp text with 0.5 em spacing, which is 8 sp at this size, on a 24 sp line, a
     * line-to-size ratio of 24 / 16 = 1.5.
     */
    public final TextStyle bodyLarge$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1244625474, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.bodyLarge (TextStyles.kt:101)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(16), normal, null, null, fontFamily, null, TextUnitKt.em(0.5d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(24), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 14 sp text with 0.25 em spacing (14 × 0.25 = 3.5 sp) on a 20 sp line height.
     */
    public final TextStyle bodyMedium$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-243557084, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.bodyMedium (TextStyles.kt:111)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(14), normal, null, null, fontFamily, null, TextUnitKt.em(0.25d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(20), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 12 sp text with 0.4 em spacing (4.8 sp) on a 16 sp line; body11sp has the same
     * spacing and line height at a size 1 sp smaller.
     */
    public final TextStyle bodySmall$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-371623054, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.bodySmall (TextStyles.kt:121)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(12), normal, null, null, fontFamily, null, TextUnitKt.em(0.4d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(16), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * The largest style here: normal 57 sp text on a 64 sp line. The negative spacing of -0.25 em
     * pulls the letters closer together by 57 × 0.25 = 14.25 sp.
     */
    public final TextStyle displayLarge$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(473875970, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.displayLarge (TextStyles.kt:11)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(57), normal, null, null, fontFamily, null, TextUnitKt.em(-0.25d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(64), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 45 sp text on a 52 sp line height, with zero spacing given in sp.
     */
    public final TextStyle displayMedium$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1490380128, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.displayMedium (TextStyles.kt:21)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(45), normal, null, null, fontFamily, null, TextUnitKt.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(52), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 36 sp text with no letter spacing on a 44 sp line height, 8 sp above the size.
     */
    public final TextStyle displaySmall$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1346878390, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.displaySmall (TextStyles.kt:31)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(36), normal, null, null, fontFamily, null, TextUnitKt.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(44), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 18 sp text with zero spacing on a 22 sp line. title18sp has the same size but 0.15 em
     * spacing and a 24 sp line, so using one in place of the other changes both the spacing and
     * the line height.
     */
    public final TextStyle headline18sp$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-248303005, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.headline18sp (TextStyles.kt:161)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(18), normal, null, null, fontFamily, null, TextUnitKt.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(22), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 28 sp text with zero spacing on a 36 sp line height.
     */
    public final TextStyle headlineLarge$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(621032560, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.headlineLarge (TextStyles.kt:41)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(28), normal, null, null, fontFamily, null, TextUnitKt.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(36), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 24 sp text with zero spacing on a 32 sp line height; like headlineLarge, the line is
     * 8 sp taller than the size.
     */
    public final TextStyle headlineMedium$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1757267122, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.headlineMedium (TextStyles.kt:51)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(24), normal, null, null, fontFamily, null, TextUnitKt.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(32), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 22 sp text with zero spacing on a 28 sp line. The gap here is 6 sp, not the 8 sp of
     * the two larger headline styles.
     */
    public final TextStyle headlineSmall$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1494034980, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.headlineSmall (TextStyles.kt:61)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(22), normal, null, null, fontFamily, null, TextUnitKt.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(28), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Medium weight instead of normal: 14 sp with 0.1 em spacing (1.4 sp) on a 20 sp line.
     * titleSmall builds a style with exactly the same values.
     */
    public final TextStyle labelLarge$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-488512972, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.labelLarge (TextStyles.kt:131)");
        }
        // The labelLarge, labelMedium, labelSmall, titleMedium and titleSmall methods read the
        // medium weight; the other methods use normal.
        FontWeight medium = FontWeight.Companion.getMedium();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(14), medium, null, null, fontFamily, null, TextUnitKt.em(0.1d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(20), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Medium weight at 12 sp with 0.5 em spacing, which is 6 sp, on a 16 sp line height.
     */
    public final TextStyle labelMedium$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1721093998, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.labelMedium (TextStyles.kt:141)");
        }
        FontWeight medium = FontWeight.Companion.getMedium();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(12), medium, null, null, fontFamily, null, TextUnitKt.em(0.5d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(16), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Medium weight at 11 sp with 0.5 em spacing (5.5 sp) on a 16 sp line. It differs from
     * body11sp only in weight and spacing.
     */
    public final TextStyle labelSmall$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(384489448, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.labelSmall (TextStyles.kt:151)");
        }
        FontWeight medium = FontWeight.Companion.getMedium();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(11), medium, null, null, fontFamily, null, TextUnitKt.em(0.5d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(16), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 18 sp text with 0.15 em spacing (18 × 0.15 = 2.7 sp) on a 24 sp line height.
     */
    public final TextStyle title18sp$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1924618555, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.title18sp (TextStyles.kt:171)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(18), normal, null, null, fontFamily, null, TextUnitKt.em(0.15d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(24), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Normal 20 sp text with zero spacing on a 26 sp line height.
     */
    public final TextStyle titleLarge$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-737875816, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.titleLarge (TextStyles.kt:71)");
        }
        FontWeight normal = FontWeight.Companion.getNormal();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(20), normal, null, null, fontFamily, null, TextUnitKt.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(26), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Medium weight at 16 sp with 0.15 em spacing (2.4 sp) on a 24 sp line. bodyLarge has the same
     * size and line height but uses normal weight and 0.5 em spacing.
     */
    public final TextStyle titleMedium$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1714186870, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.titleMedium (TextStyles.kt:81)");
        }
        FontWeight medium = FontWeight.Companion.getMedium();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(16), medium, null, null, fontFamily, null, TextUnitKt.em(0.15d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(24), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }

    /**
     * Its values match labelLarge. Each method builds its own style, so an edit to one leaves the
     * other unchanged.
     */
    public final TextStyle titleSmall$designsystem_release(FontFamily fontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(135126604, $changed, -1, "jp.daltarix.android.core.designsystem.theme.TextStyles.titleSmall (TextStyles.kt:91)");
        }
        FontWeight medium = FontWeight.Companion.getMedium();
        TextStyle style = new TextStyle(0L, TextUnitKt.sp(14), medium, null, null, fontFamily, null, TextUnitKt.em(0.1d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.sp(20), null, null, null, 0, 0, null, 16645977, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }
}
