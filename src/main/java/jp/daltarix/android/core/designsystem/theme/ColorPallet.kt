/*
 * Defines the app's colours in two layers. Raw tones, all fully opaque with 0xFF alpha, are kept
 * private. Nested role objects name their uses, such as text, banner, bubble or button colours.
 * Theme's roles are internal, so code outside this module reaches colours only through the other,
 * public role objects. Changing a raw tone changes every role that points at it.
 */
package jp.daltarix.android.core.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * Private palette entries hold the raw values, and each nested object maps roles onto them.
 */
object ColorPallet {
    /**
     * Every role below points at one of these tones, so editing a tone here updates all roles that
     * share it; Gray800, for example, sits behind seven roles.
     */
    private val Pink900 = Color(0xFF950048)
    private val Pink800 = Color(0xFFB9004C)
    private val Pink700 = Color(0xFFCE074F)
    private val Pink600 = Color(0xFFE30F52)
    private val Pink500 = Color(0xFFF41653)
    private val Pink400 = Color(0xFFF93A6C)
    private val Pink300 = Color(0xFFFC5F86)
    private val Pink200 = Color(0xFFFE8EA9)
    private val Pink100 = Color(0xFFFFBBCB)
    private val Pink50 = Color(0xFFFFE4EA)
    private val Pink25 = Color(0xFFFFF1F4)
    private val Pink10 = Color(0xFFFFF6F8)
    private val Gray900 = Color(0xFF2B2B2B)
    private val Gray800 = Color(0xFF424242)
    private val Gray700 = Color(0xFF616161)
    private val Gray600 = Color(0xFF757575)
    private val Gray500 = Color(0xFF9E9E9E)
    private val Gray400 = Color(0xFFBDBDBD)
    private val Gray300 = Color(0xFFE0E0E0)
    private val Gray200 = Color(0xFFEEEEEE)
    private val Gray100 = Color(0xFFF5F5F5)
    private val Gray50 = Color(0xFFFAFAFA)
    private val Blue500 = Color(0xFF29A7FF)
    private val Blue400 = Color(0xFF57BAFF)
    private val Blue300 = Color(0xFF60BBFC)
    private val Blue100 = Color(0xFFC2E6FF)
    private val Red900 = Color(0xFF9C3129)
    private val Red400 = Color(0xFFD55D58)
    private val Red50 = Color(0xFFFAEBEE)
    private val Yellow100 = Color(0xFFFFF2CC)
    private val Black = Color(0xFF000000)
    private val White = Color(0xFFFFFFFF)

    /**
     * primary and onPrimary point at Theme's entries rather than at tones, so bullets follow any
     * change to the theme primary, while secondary stays a fixed gray.
     */
    object BulletPoint {
        val primary = Theme.primary
        val onPrimary = Theme.onPrimary
        val secondary = Gray500
        val onSecondary = White
    }

    /**
     * primary is Gray800, the same tone as Theme.onSurface, so plain text matches the scheme's
     * text on surfaces.
     */
    object Text {
        val primary = Gray800
        val secondary = Gray600
        val tertiary = Gray400
        val black = Black
    }

    object AccentBackground {
        val gray = Gray400
        val onGray = White
    }

    object SpeechBubble {
        val container = White
        val onContainer = Gray800
    }

    object Banner {
        val container = Pink10
        val onContainer = Gray800
        val outline = Pink100
    }

    /**
     * Several roles share one tone: secondary and secondaryContainer are both Pink25, and
     * surfaceContainer and surfaceContainerLow are both Gray50, so these pairs look the same on
     * screen.
     */
    object Theme {
        internal val primary = Pink300
        internal val onPrimary = White
        internal val primaryContainer = Pink50
        internal val onPrimaryContainer = Pink800
        internal val secondary = Pink25
        internal val onSecondary = Gray600
        internal val secondaryContainer = Pink25
        internal val onSecondaryContainer = Pink400
        internal val tertiary = Blue400
        internal val onTertiary = White
        internal val tertiaryContainer = Blue100
        internal val onTertiaryContainer = Blue500
        internal val error = Red400
        internal val onError = White
        internal val errorContainer = Red50
        internal val onErrorContainer = Red900
        internal val background = Gray200
        internal val onBackground = Gray800
        internal val surface = White
        internal val onSurface = Gray800
        internal val surfaceVariant = Gray100
        internal val onSurfaceVariant = Gray800
        internal val surfaceContainer = Gray50
        internal val surfaceContainerLow = Gray50
        internal val surfaceContainerHigh = Gray100
        internal val surfaceContainerHighest = Gray200
        internal val surfaceTint = Yellow100
        internal val outline = Gray500
        internal val outlineVariant = Gray300
        internal val scrim = Black
        internal val inverseSurface = Gray800
        internal val inverseOnSurface = Gray50
    }

    /**
     * Read by LaluneButtonDefaults.blackButtonColors for its Gray900 fill and white content.
     */
    object FilledButton {
        val containerColor = Gray900
        val contentColor = White
    }

    /**
     * LaluneButtonDefaults also uses this white at 0.12 alpha as the disabled fill for outlined
     * buttons.
     */
    object OutlinedButton {
        val containerColor = White
    }
}
