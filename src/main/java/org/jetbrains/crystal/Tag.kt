/*
 * Defines a composable styled text tag whose output is wrapped in a "tagId" string annotation,
 * plus a factory that maps raw tag names to concrete tags.
 */
package org.jetbrains.crystal

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

interface Tag {
    /**
     * Has similar meaning to HTML id attribute. Makes it possible to identify tag in string annotations.
     */
    val id: String

    @Composable
    fun annotate(builder: AnnotatedString.Builder, isHovered: Boolean)

    @Composable
    fun toAnnotatedString(isHovered: Boolean): AnnotatedString = buildAnnotatedString {
        // The annotation opened here covers exactly what annotate appends, since pop closes it
        // right after, so click or hover handling can look up this tag by id.
        pushStringAnnotation("tagId", id)
        annotate(this, isHovered)
        pop()
    }

    companion object {
        /**
         * Any unrecognised raw name falls back to plain text.
         */
        fun fromRawName(
            rawName: String, id: String, content: String, onLinkClick: ((String) -> Unit)?
        ): Tag =
            when (rawName) {
                TagName.Preformatted.rawName -> PreformattedTag(id, content)
                TagName.Bold.rawName -> BoldTag(id, content)
                // Url and Link build the same tag type and differ only in the boolean flag.
                TagName.Url.rawName -> LinkTag(id, content, true, onLinkClick)
                TagName.Link.rawName -> LinkTag(id, content, false, onLinkClick)
                TagName.Icon.rawName -> IconTag(id, content)
                else -> TextTag(id, content)
            }
    }

}
