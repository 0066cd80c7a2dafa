package jp.daltarix.android.core.designsystem.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/**
 * Fills all fifteen slots from the single given font family.
 */
@Composable
fun appTypography(bodyFontFamily: FontFamily) = Typography(
    displayLarge = TextStyles.displayLarge(bodyFontFamily),
    displayMedium = TextStyles.displayMedium(bodyFontFamily),
    displaySmall = TextStyles.displaySmall(bodyFontFamily),
    headlineLarge = TextStyles.headlineLarge(bodyFontFamily),
    headlineMedium = TextStyles.headlineMedium(bodyFontFamily),
    headlineSmall = TextStyles.headlineSmall(bodyFontFamily),
    titleLarge = TextStyles.titleLarge(bodyFontFamily),
    titleMedium = TextStyles.titleMedium(bodyFontFamily),
    titleSmall = TextStyles.titleSmall(bodyFontFamily),
    bodyLarge = TextStyles.bodyLarge(bodyFontFamily),
    bodyMedium = TextStyles.bodyMedium(bodyFontFamily),
    bodySmall = TextStyles.bodySmall(bodyFontFamily),
    labelLarge = TextStyles.labelLarge(bodyFontFamily),
    labelMedium = TextStyles.labelMedium(bodyFontFamily),
    labelSmall = TextStyles.labelSmall(bodyFontFamily),
)
