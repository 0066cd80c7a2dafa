/*
 * Wraps the material3 Text composable in fixed typography presets plus two free-form variants, and
 * every one of them takes its font family from localFontFamily.current. Each preset builds a style
 * from a TextStyles builder and that family, then passes the caller's options straight through.
 * The explicit fontWeight argument always replaces whatever weight the built style carries, so
 * only the emphasized flag decides weight. The family is whatever localFontFamily holds at the
 * call site, so changing it above a call changes every preset beneath it.
 */
package jp.daltarix.android.core.designsystem.component

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.TextUnit
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.core.designsystem.theme.TextStyles
import jp.daltarix.android.core.designsystem.theme.localFontFamily

/**
 * Renders every preset once, labelled with its own name, in a single column, and the light and
 * dark preview pair shows each one against both backgrounds. Only the String overloads appear
 * here; the AnnotatedString variants and the free-form Text are not previewed.
 */
@PreviewLightDark
@Composable
private fun Preview() {
    // The presets read values at composition time, such as localFontFamily.current, so they are
    // previewed inside the theme rather than on their own.
    LaluneTheme {
        Column {
            Headline28sp(text = "Headline28sp")
            Headline24sp(text = "Headline24sp")
            Headline18sp(text = "Headline18sp")
            Title20sp(text = "Title20sp")
            Title18sp(text = "Title18sp")
            Title16sp(text = "Title16sp")
            Title14sp(text = "Title14sp")
            Body16sp(text = "Body16sp")
            Body14sp(text = "Body14sp")
            Body13sp(text = "Body13sp")
            Body12sp(text = "Body12sp")
            Body11sp(text = "Body11sp")
            Body10sp(text = "Body10sp")
            Label14sp(text = "Label14sp")
            Label12sp(text = "Label12sp")
            Label11sp(text = "Label11sp")
        }
    }
}

// Headline

@Composable
fun Headline28sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false,
  softWrap: Boolean = true
) {
  // Arguments passed here override the matching fields of the built style. A color of Unspecified
  // lets material3 fall back to the style's color and then to the ambient content colour, a
  // textAlign of null keeps the style's alignment, and a maxLines of Int.MAX_VALUE sets no line
  // limit. fontWeight is never null, so with emphasized false the text is Normal (400) even if the
  // headline style defines something heavier.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.headlineLarge(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
    softWrap = softWrap
  )
}

@Composable
fun Headline24sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false,
  softWrap: Boolean = true
) {
  // Uses the same pass-through as Headline28sp with the medium headline style. softWrap true lets
  // lines break at word boundaries, while false keeps the text on one line, clipped by the
  // library's default overflow.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.headlineMedium(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
    softWrap = softWrap
  )
}

@Composable
fun Headline18sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // Unlike the two larger headlines, this one takes no softWrap, so the library default keeps
  // wrapping on. A caller who needs single-line text must use maxLines = 1 instead.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.headline18sp(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

// Title

@Composable
fun Title20sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // Titles keep the Normal/Bold switch of the headlines. For example, Title20sp(text = "A",
  // emphasized = true) gets titleLarge's size and the theme family, but FontWeight.Bold.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.titleLarge(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

@Composable
fun Title18sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // Like Headline18sp and the 13, 11 and 10 sp bodies, this uses a builder named by size rather
  // than large/medium/small, and every override works as in the headline presets.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.title18sp(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

@Composable
fun Title16sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false,
  softWrap: Boolean = true
) {
  // Title16sp is the only title with softWrap, so it is the title to use where text should stay on
  // one line without relying on maxLines.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.titleMedium(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
    softWrap = softWrap
  )
}

@Composable
fun Title14sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // The String and AnnotatedString forms of Title14sp share titleSmall and the same overrides, so
  // switching a call to styled text keeps its look apart from the spans.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.titleSmall(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

/**
 * Span styles in the AnnotatedString apply on top of the whole-text fontWeight. A bold span
 * therefore stays bold even when emphasized is false, while unstyled ranges follow the flag.
 */
@Composable
fun Title14sp(
  modifier: Modifier = Modifier,
  text: AnnotatedString,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.titleSmall(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

// Body

@Composable
fun Body16sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // The bodyLarge style is rebuilt with the current family each time this runs, so a new
  // localFontFamily.current value reaches the text on the next recomposition.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.bodyLarge(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

@Composable
fun Body14sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // Body14sp has String and AnnotatedString forms that differ only in the text type. Kotlin picks
  // the overload from the static type of the text argument, so a String literal never reaches the
  // annotated one.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.bodyMedium(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

@Composable
fun Body14sp(
  modifier: Modifier = Modifier,
  text: AnnotatedString,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.bodyMedium(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

@Composable
fun Body13sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // body13sp, like the other size-named body builders, takes the font family as its only argument,
  // just as the large/medium/small builders do, so all body presets switch family together.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.body13sp(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

@Composable
fun Body12sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // maxLines caps the line count. With maxLines = 2 and the default overflow, a third line of text
  // is cut off rather than ellipsized.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.bodySmall(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

@Composable
fun Body11sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // emphasized is the only weight control, so callers wanting Medium or SemiBold body text have to
  // use the free-form Text below.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.body11sp(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

/**
 * Matches the String Body11sp above but accepts span-styled text, so parts of a small caption can
 * differ in colour or weight while the rest keeps body11sp.
 */
@Composable
fun Body11sp(
  modifier: Modifier = Modifier,
  text: AnnotatedString,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.body11sp(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

@Composable
fun Body10sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // Body10sp also passes a null textAlign by default, so the style's own alignment decides
  // placement, or start alignment if the style sets none.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.body10sp(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal
  )
}

// Label

@Composable
fun Label14sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // Labels differ from the other families in their non-emphasized weight: emphasized false gives
  // FontWeight.Medium (500) and true gives Bold (700). A label is never rendered at Normal weight
  // through this function.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.labelLarge(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Medium
  )
}

@Composable
fun Label12sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // Applies the same Medium/Bold switch as Label14sp to labelMedium.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.labelMedium(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Medium
  )
}

@Composable
fun Label11sp(
  modifier: Modifier = Modifier,
  text: String,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  emphasized: Boolean = false
) {
  // Uses labelSmall with the label weights, so callers who pass no emphasized argument get Medium.
  Text(
    modifier = modifier,
    text = text,
    style = TextStyles.labelSmall(localFontFamily.current),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Medium
  )
}

/**
 * material3 Text in the theme's font family, for text sized by the caller rather than by one of
 * the styles above.
 */
@Composable
fun Text(
  text: String,
  modifier: Modifier = Modifier,
  color: Color = Color.Unspecified,
  fontSize: TextUnit = TextUnit.Unspecified,
  fontWeight: FontWeight? = null,
  letterSpacing: TextUnit = TextUnit.Unspecified,
  textAlign: TextAlign? = null,
  lineHeight: TextUnit = TextUnit.Unspecified
) {
  // The call is fully qualified so that it reaches the library composable and never this
  // same-named function. Only the font family is forced and no style is passed, so size, weight,
  // spacing and line height come from material3's ambient text style wherever the caller leaves
  // them Unspecified or null.
  androidx.compose.material3.Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = localFontFamily.current,
    letterSpacing = letterSpacing,
    textAlign = textAlign,
    lineHeight = lineHeight
  )
}

/**
 * AnnotatedString form of the free-form Text, with the same parameters and defaults. Span styles
 * still take precedence over the whole-text fontSize and fontWeight.
 */
@Composable
fun Text(
  text: AnnotatedString,
  modifier: Modifier = Modifier,
  color: Color = Color.Unspecified,
  fontSize: TextUnit = TextUnit.Unspecified,
  fontWeight: FontWeight? = null,
  letterSpacing: TextUnit = TextUnit.Unspecified,
  textAlign: TextAlign? = null,
  lineHeight: TextUnit = TextUnit.Unspecified
) {
  // Makes the same qualified call as the String form. With every optional argument at its default,
  // the result is material3 Text in the ambient style with only the font family swapped.
  androidx.compose.material3.Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = localFontFamily.current,
    letterSpacing = letterSpacing,
    textAlign = textAlign,
    lineHeight = lineHeight
  )
}
