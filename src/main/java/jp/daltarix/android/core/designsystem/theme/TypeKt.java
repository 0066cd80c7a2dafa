/*
 * Builds one Typography from fifteen of the TextStyles methods and gives each of them the same
 * font family. The resulting styles share that family and differ only in size, weight, spacing and
 * line height. The build is bracketed by a trace in the same way as in TextStyles.
 */
package jp.daltarix.android.core.designsystem.theme;

import a3.FontFamily;

import v0.Typography;

import z0.ComposerKt;
import z0.Composer;

public final class TypeKt {
    public static final Typography appTypography(FontFamily bodyFontFamily, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1538668740, $changed, -1, "jp.daltarix.android.core.designsystem.theme.appTypography (Type.kt:9)");
        }
        // Keeps only the bits of $changed that fall within mask 14 and always sets those in 48.
        // For $changed = 6 this gives 6 & 14 = 6, then 6 | 48 = 54; for 0 it gives 48.
        int changed = $changed & 14 | 48;
        // The arguments are positional, so their order decides which slot each style fills. Each
        // call builds a new Typography and fifteen new styles.
        Typography typography = new Typography(TextStyles.INSTANCE.displayLarge$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.displayMedium$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.displaySmall$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.headlineLarge$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.headlineMedium$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.headlineSmall$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.titleLarge$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.titleMedium$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.titleSmall$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.bodyLarge$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.bodyMedium$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.bodySmall$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.labelLarge$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.labelMedium$designsystem_release(bodyFontFamily, $composer, changed), TextStyles.INSTANCE.labelSmall$designsystem_release(bodyFontFamily, $composer, changed));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return typography;
    }
}
