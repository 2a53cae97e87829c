/*
 * Renders parsed rich-text tags into a Compose AnnotatedString. Every Tag appends its content to
 * one shared builder with its own styling, so a message is built by calling annotate on its tags
 * in order. Styling reads the theme and the hover state, which is why annotate is composable and
 * reruns on recomposition. TagName supplies the markup word for each kind.
 */
package org.jetbrains.crystal

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

/**
 * The markup words of the rich-text tags.
 */
enum class TagName(val rawName: String) {
    /**
     * Markup uses rawName, not the entry name, so Bold is written b.
     */
    Preformatted("pre"),
    Bold("b"),
    Url("url"),
    Link("link"),
    Icon("icon"),
}

class TextTag(override val id: String, val content: String) : Tag {
    @Composable
    override fun annotate(builder: AnnotatedString.Builder, isHovered: Boolean) {
        // No span is pushed, so the content takes only the surrounding text style.
        builder.append(content)
    }
}

class BoldTag(override val id: String, val content: String) : Tag {
    @Composable
    override fun annotate(builder: AnnotatedString.Builder, isHovered: Boolean) {
        // withStyle pushes the span, appends, then pops it, so the bold ends exactly where this
        // content ends.
        builder.withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(content) }
    }
}

class PreformattedTag(override val id: String, val content: String) : Tag {
    @Composable
    override fun annotate(builder: AnnotatedString.Builder, isHovered: Boolean) {
        // Changes only the font family; size and weight come from the surrounding text.
        builder.withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) { append(content) }
    }
}

/**
 * [isUrl] opens [content] as an address; otherwise a click hands [content] to [onLinkClick].
 */
class LinkTag(
    override val id: String,
    val content: String,
    val isUrl: Boolean,
    val onLinkClick: ((String) -> Unit)?,
) : Tag {
    @Composable
    override fun annotate(builder: AnnotatedString.Builder, isHovered: Boolean) {
        // Given on the link itself, so that Material's Text keeps it instead of its own link style.
        val styles = TextLinkStyles(
            SpanStyle(
                color = MaterialTheme.colors.primary,
                textDecoration = if (isHovered) TextDecoration.Underline else null,
            )
        )
        // A Url annotation is opened by the platform's URI handler. A Clickable one calls back
        // instead, and with a null onLinkClick a click does nothing. The underline follows
        // isHovered, which the caller passes in.
        val link = if (isUrl) {
            LinkAnnotation.Url(content, styles)
        } else {
            LinkAnnotation.Clickable(content, styles) { onLinkClick?.invoke(content) }
        }
        // The link spans exactly the appended content, which serves both as the visible text and
        // as the address or callback argument.
        builder.withLink(link) { append(content) }
    }
}

/**
 * Stands for the caller's inline content named [content].
 */
class IconTag(override val id: String, val content: String) : Tag {
    @Composable
    override fun annotate(builder: AnnotatedString.Builder, isHovered: Boolean) {
        // Appends a placeholder keyed by content; the Text showing this string must supply inline
        // content under that id to fill it.
        builder.appendInlineContent(content)
    }
}
