/*
 * Renders Compose content offscreen at density 1, so one dp is one pixel. It then checks icon
 * geometry and colours, the new-indicator disc, localized tab titles, and the annotated strings
 * and clicks produced by crystal tags. Every render goes through render, which builds an
 * ImageComposeScene, copies its image into a Skia Bitmap for getColor and always closes the scene.
 * Colours are compared as ARGB ints, where 0 means a fully transparent pixel.
 */
package com.jetbrains.toolbox.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.jetbrains.toolbox.crystal.images.assets.Icon
import com.jetbrains.toolbox.crystal.images.assets.X
import com.jetbrains.toolbox.i18n.I18n
import com.jetbrains.toolbox.i18n.UILanguage
import com.jetbrains.toolbox.settings.Tab
import com.jetbrains.toolbox.ui.components.NewIndicator
import com.jetbrains.toolbox.ui.navigation.title
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame
import org.jetbrains.crystal.BoldTag
import org.jetbrains.crystal.IconTag
import org.jetbrains.crystal.LinkTag
import org.jetbrains.crystal.PreformattedTag
import org.jetbrains.crystal.Tag
import org.jetbrains.crystal.TextTag
import org.jetbrains.skia.Bitmap

class ComposeTest {
    /**
     * render() yields an image; Bitmap.makeFromImage copies it so individual pixels can be read
     * with getColor.
     */
    private fun ImageComposeScene.pixels() = Bitmap.makeFromImage(render())

    private fun render(size: Int, content: @Composable () -> Unit): Bitmap {
        val scene = ImageComposeScene(size, size, Density(1f), content = content)
        try {
            return scene.pixels()
        } finally {
            scene.close()
        }
    }

    @Test
    fun `X icon is a 24 dp vector of two sub-paths`() {
        // Repeated access to Icon.X must return the same cached instance.
        assertSame(Icon.X, Icon.X)
        assertEquals(24.dp, Icon.X.defaultWidth)
        // The icon is one VectorPath; two Close nodes mean two closed sub-paths.
        assertEquals(2, (Icon.X.root.single() as VectorPath).pathData.count { it is PathNode.Close })
        val pixels = render(24) { Image(Icon.X, contentDescription = null) }
        // Pixel (5, 4) lies on a stroke and is opaque 0xFF19191C, while (1, 1) near the corner
        // stays transparent.
        assertEquals(0xFF19191C.toInt(), pixels.getColor(5, 4))
        assertEquals(0, pixels.getColor(1, 1))
    }

    @Test
    fun `new indicator is a pink circle one grid unit across`() {
        // (4, 4) is pink. The corners of the top-left 8-pixel square stay empty, so the shape is
        // round. Points at 12 stay empty, so it does not reach that far.
        val pixels = render(16) { Box { NewIndicator() } }
        assertEquals(0xFFE5407A.toInt(), pixels.getColor(4, 4))
        for ((x, y) in listOf(0 to 0, 7 to 0, 0 to 7, 12 to 4, 4 to 12, 12 to 12)) {
            assertEquals(0, pixels.getColor(x, y), "($x, $y)")
        }
    }

    @Test
    fun `tab titles follow the UI language`() {
        val titles = mutableListOf<String>()
        // title is read inside a composition: first with the default I18n, which yields English,
        // then under a German localI18n.
        render(8) {
            titles += Tab.entries.map { it.title }
            CompositionLocalProvider(localI18n provides I18n(UILanguage.German)) {
                titles += Tab.entries.map { it.title }
            }
        }
        // Three tabs in entry order, English first and then German.
        assertEquals(listOf("Tools", "Projects", "Services", "Werkzeuge", "Projekte", "Dienste"), titles)
    }

    @Test
    fun `tags annotate their content`() {
        val clicked = mutableListOf<String>()
        val names = listOf("pre", "b", "url", "link", "icon", "span")
        // The last argument is the click callback; the final assertion shows that it receives the
        // tag's content, not its id.
        val tags = names.mapIndexed { i, name -> Tag.fromRawName(name, "id$i", "content$i") { clicked += it } }
        // Both "url" and "link" give a LinkTag, and an unrecognized name such as "span" falls back
        // to TextTag.
        assertEquals(
            listOf(PreformattedTag::class, BoldTag::class, LinkTag::class, LinkTag::class, IconTag::class, TextTag::class),
            tags.map { it::class }
        )
        lateinit var plain: List<AnnotatedString>
        lateinit var hovered: AnnotatedString
        render(8) {
            plain = tags.map { it.toAnnotatedString(isHovered = false) }
            hovered = tags[3].toAnnotatedString(isHovered = true)
        }
        // Index 4 is the icon tag, whose text is an inline-content placeholder; it is checked
        // separately below.
        for (i in names.indices - 4) {
            assertEquals("content$i", plain[i].text)
            // Each remaining tag carries exactly one "tagId" annotation, spanning its whole text
            // from 0 to its length.
            val tagIds = plain[i].getStringAnnotations("tagId", 0, plain[i].length).single()
            assertEquals(Triple("id$i", 0, plain[i].length), Triple(tagIds.item, tagIds.start, tagIds.end))
        }
        assertEquals(FontFamily.Monospace, plain[0].spanStyles.single().item.fontFamily)
        assertEquals(FontWeight.Bold, plain[1].spanStyles.single().item.fontWeight)
        // For "url" the content itself becomes the link target; 8 is the length of "content2".
        assertEquals("content2", (plain[2].getLinkAnnotations(0, 8).single().item as LinkAnnotation.Url).url)
        val link = plain[3].getLinkAnnotations(0, 8).single().item as LinkAnnotation.Clickable
        // A clickable link is underlined only while hovered.
        assertNull(link.styles!!.style!!.textDecoration)
        assertEquals(TextDecoration.Underline, hovered.getLinkAnnotations(0, 8).single().item.styles!!.style!!.textDecoration)
        // The icon tag marks its text as inline content keyed by the tag's content.
        assertEquals("content4", plain[4].getStringAnnotations("androidx.compose.foundation.text.inlineContent", 0, plain[4].length).single().item)

        val scene = ImageComposeScene(200, 40, Density(1f)) { Text(plain[3]) }
        try {
            // The first render lays out the text, so the press and release at (10, 8) land on the
            // link's glyphs.
            scene.pixels()
            scene.sendPointerEvent(PointerEventType.Press, Offset(10f, 8f))
            scene.sendPointerEvent(PointerEventType.Release, Offset(10f, 8f))
        } finally {
            scene.close()
        }
        // One press-release pair fires the link callback exactly once, with the content of tag 3.
        assertEquals(listOf("content3"), clicked)
    }
}
