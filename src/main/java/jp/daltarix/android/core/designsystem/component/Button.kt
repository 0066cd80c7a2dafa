/*
 * Wraps the Material 3 buttons in app-styled variants that share one label composable and one set
 * of defaults. Every variant except LalunePrimaryTextButton draws its text through Label14sp; that
 * one draws a labelLarge Text itself so that it can underline. LaluneButtonDefaults supplies the
 * outlined and black colour sets and the disabled opacity, which the outlined button also applies
 * to its border. text and onClick have no defaults and follow defaulted parameters, so callers
 * pass them by name, as the preview does.
 */
package jp.daltarix.android.core.designsystem.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.core.designsystem.R
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

/**
 * One enabled and one disabled button of each kind, all labelled with the retry text.
 */
@Preview
@Composable
private fun Preview() {
    LaluneTheme {
        Surface {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Read once in the composition and reused for all ten buttons.
                val text = stringResource(R.string.error_load_page_button)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    LaluneOutlinedButton(text = text, enabled = true, onClick = {})
                    LaluneOutlinedButton(text = text, enabled = false, onClick = {})
                }
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    LalunePrimaryButton(text = text, enabled = true, onClick = {})
                    LalunePrimaryButton(text = text, enabled = false, onClick = {})
                }
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    LaluneSecondaryButton(text = text, enabled = true, onClick = {})
                    LaluneSecondaryButton(text = text, enabled = false, onClick = {})
                }
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    LalunePrimaryTextButton(text = text, enabled = true, onClick = {})
                    LalunePrimaryTextButton(text = text, enabled = false, onClick = {})
                }
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    LaluneSecondaryTextButton(text = text, enabled = true, onClick = {})
                    LaluneSecondaryTextButton(text = text, enabled = false, onClick = {})
                }
            }
        }
    }
}

/**
 * White button with a 1dp outline; the label is the theme's primary colour.
 */
@Composable
fun LaluneOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    emphasized: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
) {
    // The border is rebuilt from enabled on every recomposition, so toggling enabled switches the
    // border colour together with the button's own colours.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = LaluneButtonDefaults.outlinedButtonColors(),
        border = BorderStroke(
            LaluneButtonDefaults.Outlined.ButtonBorderWidth,
            if (enabled) {
                MaterialTheme.colorScheme.outline
            } else {
                // A disabled border is onSurface at alpha 0.12, the same DisabledContainerOpacity
                // used for the disabled fill, so border and fill fade together.
                MaterialTheme.colorScheme.onSurface.copy(alpha = LaluneButtonDefaults.DisabledContainerOpacity)
            },
        ),
        contentPadding = contentPadding,
    ) {
        // emphasized is only passed along here; Label14sp decides how it changes the label.
        Label14sp(text = text, emphasized = emphasized)
    }
}

/**
 * Filled button in the theme's primary colour.
 */
@Composable
fun LalunePrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    emphasized: Boolean = false,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    enabled: Boolean = true,
    onClick: () -> Unit,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
) {
    // colors defaults to Material's buttonColors, so the fill follows the theme's primary colour
    // unless a caller passes another set.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Label14sp(text = text, emphasized = emphasized)
    }
}

/**
 * Text-only button in the theme's primary colour, optionally underlined.
 */
@Composable
fun LalunePrimaryTextButton(
    modifier: Modifier = Modifier,
    text: String,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    underline: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Drawn here instead of through Label14sp: labelLarge with Medium weight, underlined only
        // when underline is true; null keeps the style's own decoration.
        androidx.compose.material3.Text(
            text = text,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Medium,
            textDecoration = if (underline) TextDecoration.Underline else null,
        )
    }
}

/**
 * Filled black button (ColorPallet.FilledButton).
 */
@Composable
fun LaluneSecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    colors: ButtonColors = LaluneButtonDefaults.blackButtonColors(),
    enabled: Boolean = true,
    onClick: () -> Unit,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
) {
    // The same Material Button as the primary variant with different default colours, a Gray900
    // fill and white content; it has no emphasized parameter, so the label always uses Label14sp's
    // default.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Label14sp(text = text)
    }
}

/**
 * Text-only button in the secondary text colour.
 */
@Composable
fun LaluneSecondaryTextButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
) {
    // Colours are fixed rather than a parameter: only the content colour changes, to
    // ColorPallet.Text.secondary, and the disabled content colour stays the Material default.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(contentColor = ColorPallet.Text.secondary),
        contentPadding = contentPadding,
    ) {
        Label14sp(text = text)
    }
}

/**
 * The buttons' shared colours and opacities.
 */
object LaluneButtonDefaults {
    /**
     * Alpha for disabled fills and for the outlined border; at 0.12, a white container lets 88
     * percent of the colour beneath show through.
     */
    const val DisabledContainerOpacity = 0.12f
    const val DisabledLabelTextOpacity = 0.38f

    /**
     * Composable because ButtonDefaults.buttonColors reads the theme; it is internal, and here it
     * serves as LaluneSecondaryButton's default.
     */
    @Composable
    internal fun blackButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = ColorPallet.FilledButton.containerColor,
        contentColor = ColorPallet.FilledButton.contentColor,
    )

    /**
     * Only the container colours are overridden; the content and disabled content colours stay
     * Material's outlined defaults.
     */
    @Composable
    internal fun outlinedButtonColors(): ButtonColors = ButtonDefaults.outlinedButtonColors(
        containerColor = ColorPallet.OutlinedButton.containerColor,
        disabledContainerColor = ColorPallet.OutlinedButton.containerColor.copy(alpha = DisabledContainerOpacity),
    )

    object Outlined {
        // Border width for LaluneOutlinedButton, in dp, so it scales with screen density.
        val ButtonBorderWidth = 1.dp
    }
}
