/*
 * Holds the size, weight, tracking and line height for every text style, with the font family as
 * the only input, so changing that one family restyles them all. Letter spacing is given in em,
 * which scales with each style's font size, while line height is fixed in sp. Each call returns a
 * new TextStyle, and any field not set here, such as colour, stays unspecified for the theme or
 * the caller to fill.
 */
package jp.daltarix.android.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * One factory per text style, each building a fresh TextStyle from the given font family. The
 * Large/Medium/Small tiers fill appTypography; the sp-named ones are read by Text.kt directly.
 */
internal object TextStyles {
    /**
     * -0.25em at 57sp tightens tracking by 14.25sp, and the 64sp line adds 7sp of spacing over the
     * font size.
     */
    @Composable
    fun displayLarge(fontFamily: FontFamily) = TextStyle(
        fontSize = 57.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = -0.25.em,
        lineHeight = 64.sp,
    )

    /**
     * The display and headline tiers from here on use zero tracking, so only size and line height
     * change between them.
     */
    @Composable
    fun displayMedium(fontFamily: FontFamily) = TextStyle(
        fontSize = 45.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 52.sp,
    )

    @Composable
    fun displaySmall(fontFamily: FontFamily) = TextStyle(
        fontSize = 36.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 44.sp,
    )

    @Composable
    fun headlineLarge(fontFamily: FontFamily) = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 36.sp,
    )

    @Composable
    fun headlineMedium(fontFamily: FontFamily) = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 32.sp,
    )

    @Composable
    fun headlineSmall(fontFamily: FontFamily) = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 28.sp,
    )

    /**
     * titleLarge keeps Normal weight, while the other title tiers switch to Medium.
     */
    @Composable
    fun titleLarge(fontFamily: FontFamily) = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 26.sp,
    )

    /**
     * 0.15em at 16sp gives 2.4sp of tracking.
     */
    @Composable
    fun titleMedium(fontFamily: FontFamily) = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.15.em,
        lineHeight = 24.sp,
    )

    @Composable
    fun titleSmall(fontFamily: FontFamily) = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.1.em,
        lineHeight = 20.sp,
    )

    /**
     * 0.5em at 16sp gives 8sp, much wider tracking than titleMedium at the same size.
     */
    @Composable
    fun bodyLarge(fontFamily: FontFamily) = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.5.em,
        lineHeight = 24.sp,
    )

    /**
     * 0.25em at 14sp gives 3.5sp.
     */
    @Composable
    fun bodyMedium(fontFamily: FontFamily) = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.25.em,
        lineHeight = 20.sp,
    )

    /**
     * 0.4em at 12sp gives 4.8sp.
     */
    @Composable
    fun bodySmall(fontFamily: FontFamily) = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.4.em,
        lineHeight = 16.sp,
    )

    /**
     * Uses the same numbers as titleSmall; only the Typography slot it fills differs.
     */
    @Composable
    fun labelLarge(fontFamily: FontFamily) = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.1.em,
        lineHeight = 20.sp,
    )

    /**
     * 0.5em at 12sp gives 6sp; labelSmall keeps the same spacing and line height at 11sp, which
     * gives 5.5sp.
     */
    @Composable
    fun labelMedium(fontFamily: FontFamily) = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.5.em,
        lineHeight = 16.sp,
    )

    @Composable
    fun labelSmall(fontFamily: FontFamily) = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.5.em,
        lineHeight = 16.sp,
    )

    /**
     * headline18sp and title18sp share the 18sp size; the headline has no tracking and a 22sp
     * line, and the title has 0.15em, which is 2.7sp, and a 24sp line.
     */
    @Composable
    fun headline18sp(fontFamily: FontFamily) = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 22.sp,
    )

    @Composable
    fun title18sp(fontFamily: FontFamily) = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.15.em,
        lineHeight = 24.sp,
    )

    /**
     * 0.4em gives 5.2sp at 13sp here, and 4.4sp at 11sp in body11sp below.
     */
    @Composable
    fun body13sp(fontFamily: FontFamily) = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.4.em,
        lineHeight = 18.sp,
    )

    @Composable
    fun body11sp(fontFamily: FontFamily) = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.4.em,
        lineHeight = 16.sp,
    )

    /**
     * The only sp-named style with no tracking; its 15sp line is 1.5 times the 10sp size.
     */
    @Composable
    fun body10sp(fontFamily: FontFamily) = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 15.sp,
    )
}
