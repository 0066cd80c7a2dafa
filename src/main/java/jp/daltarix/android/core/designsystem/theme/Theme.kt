/*
 * Builds the app's Material 3 theme from one fixed light color scheme, whose roles are filled from
 * ColorPallet.Theme. LaluneTheme wraps content in MaterialTheme with that scheme and with
 * typography made from the chosen font family. It then provides the same font family through
 * localFontFamily and a low-opacity ripple configuration to everything below it. LaluneTheme has
 * no dark or dynamic branch, so every caller gets lightScheme.
 */
package jp.daltarix.android.core.designsystem.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.font.FontFamily

/**
 * Each listed role maps one-to-one to a ColorPallet.Theme entry; roles not passed here, such as
 * inversePrimary, surfaceBright, surfaceDim and surfaceContainerLowest, keep lightColorScheme's
 * own defaults.
 */
val lightScheme: ColorScheme =
    lightColorScheme(
        primary = ColorPallet.Theme.primary,
        onPrimary = ColorPallet.Theme.onPrimary,
        primaryContainer = ColorPallet.Theme.primaryContainer,
        onPrimaryContainer = ColorPallet.Theme.onPrimaryContainer,
        secondary = ColorPallet.Theme.secondary,
        onSecondary = ColorPallet.Theme.onSecondary,
        secondaryContainer = ColorPallet.Theme.secondaryContainer,
        onSecondaryContainer = ColorPallet.Theme.onSecondaryContainer,
        tertiary = ColorPallet.Theme.tertiary,
        onTertiary = ColorPallet.Theme.onTertiary,
        tertiaryContainer = ColorPallet.Theme.tertiaryContainer,
        onTertiaryContainer = ColorPallet.Theme.onTertiaryContainer,
        background = ColorPallet.Theme.background,
        onBackground = ColorPallet.Theme.onBackground,
        surface = ColorPallet.Theme.surface,
        onSurface = ColorPallet.Theme.onSurface,
        surfaceVariant = ColorPallet.Theme.surfaceVariant,
        onSurfaceVariant = ColorPallet.Theme.onSurfaceVariant,
        surfaceTint = ColorPallet.Theme.surfaceTint,
        inverseSurface = ColorPallet.Theme.inverseSurface,
        inverseOnSurface = ColorPallet.Theme.inverseOnSurface,
        error = ColorPallet.Theme.error,
        onError = ColorPallet.Theme.onError,
        errorContainer = ColorPallet.Theme.errorContainer,
        onErrorContainer = ColorPallet.Theme.onErrorContainer,
        outline = ColorPallet.Theme.outline,
        outlineVariant = ColorPallet.Theme.outlineVariant,
        scrim = ColorPallet.Theme.scrim,
        surfaceContainer = ColorPallet.Theme.surfaceContainer,
        surfaceContainerHigh = ColorPallet.Theme.surfaceContainerHigh,
        surfaceContainerHighest = ColorPallet.Theme.surfaceContainerHighest,
        surfaceContainerLow = ColorPallet.Theme.surfaceContainerLow,
    )

/**
 * Readers outside LaluneTheme get FontFamily.Default; compositionLocalOf makes readers recompose
 * when a different family is provided.
 */
val localFontFamily = compositionLocalOf<FontFamily> { FontFamily.Default }

/**
 * Each alpha is the fraction of the ripple color's opacity for that state, so pressed and focused
 * show at 6%, dragged at 4% and hovered at only 2%.
 */
@OptIn(ExperimentalMaterial3Api::class)
val LaluneRippleConfiguration =
    RippleConfiguration(
        rippleAlpha = RippleAlpha(
            draggedAlpha = 0.04f,
            focusedAlpha = 0.06f,
            hoveredAlpha = 0.02f,
            pressedAlpha = 0.06f,
        ),
    )

/**
 * The fontFamily default matches localFontFamily's own default, so calling LaluneTheme without an
 * argument leaves readers of the local seeing the same family.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LaluneTheme(
    fontFamily: FontFamily = FontFamily.Default,
    content: @Composable () -> Unit,
) {
    // Typography is built from the same fontFamily as localFontFamily, so Material text styles and
    // direct readers of the local agree.
    MaterialTheme(
        colorScheme = lightScheme,
        typography = appTypography(fontFamily),
    ) {
        // Because this provider sits inside MaterialTheme, content sees both the Material theme
        // and these two values; a nested LaluneTheme call would override them for its own subtree.
        CompositionLocalProvider(
            localFontFamily provides fontFamily,
            LocalRippleConfiguration provides LaluneRippleConfiguration,
        ) {
            content()
        }
    }
}
