/*
 * Pins the usage-statistics schema: the groups with their ids and versions, the fields of selected
 * events, how enum values are reported, and which strings the validation regexps accept. The
 * expectations are literal, so any schema change must update them alongside the group versions.
 */
package com.jetbrains.toolbox.fus

import com.jetbrains.fus.reporting.schema.EnumEventField
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.StringEventField
import com.jetbrains.toolbox.i18n.UILanguage
import com.jetbrains.toolbox.settings.ProxyType
import com.jetbrains.toolbox.settings.Theme
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class FusTest {
  /**
   * Pairs each event id with its field names in declaration order, for compact comparison.
   */
  private fun EventLogGroup.eventFields() = events.map { event -> event.eventId to event.fields.map { it.name } }

  @Test
  fun `groups hold their events in order`() {
    // Groups must come back in exactly this order, each with its id and version.
    assertEquals(
      listOf(
        "toolbox.account 1", "toolbox.educational 1", "toolbox.exceptions 1", "toolbox.extension 4",
        "toolbox.ide.integration 1", "toolbox.performance 3", "toolbox.skia 2", "toolbox.tool.action 7", "toolbox.ui 13",
        "toolbox.plugins 1", "toolbox.remdev 1", "toolbox.windowManagement 3",
      ),
      Fus.Counters.getGroups().map { "${it.id} ${it.version}" }
    )
    // State groups are compared by id only.
    assertEquals(
      listOf(
        "toolbox.common.states", "toolbox.os", "toolbox.settings", "toolbox.storage.states", "toolbox.ui.states",
        "toolbox.user.states", "toolbox.plugins.states", "toolbox.remdev.states",
      ),
      Fus.States.getGroups().map { it.id }
    )
    assertTrue(Fus.Counters.getGroups().all { it.type == EventLogGroup.Type.COUNTER })
    assertTrue(Fus.States.getGroups().all { it.type == EventLogGroup.Type.STATE })

    assertEquals(listOf("login" to listOf("account", "method")), Fus.Counters.Account.group.eventFields())
    // Only the version-tracking events carry fields; the progress variant adds progress after from
    // and to.
    assertEquals(
      listOf(
        "downgrade" to listOf("from", "to", "progress"), "install" to emptyList(), "launch" to emptyList(),
        "reinstall" to emptyList(), "rollback" to listOf("from", "to"), "skip.update" to listOf("from", "to"),
        "uninstall" to emptyList(), "update" to emptyList(),
      ),
      Fus.Counters.ToolAction.group.eventFields()
    )
    val windowEvents = Fus.Counters.WindowManagement.group.events
    // Events are looked up by position, so inserting one earlier in the group breaks these checks.
    assertEquals("User pressed 'send' button in the Quick Access popup.", windowEvents[2].description)
    assertEquals(listOf("action", "shortcut"), windowEvents[4].fields.map { it.name })
  }

  @Test
  fun `settings version counts the entries of its enums`() {
    val entries = UILanguage.entries.size + ProxyType.entries.size + Theme.entries.size +
      FusEnums.ToolboxSettingsField.entries.size + FusEnums.State.entries.size
    // Version equals the summed entry count minus 22. With the enums shown, 4 + 4 + 3 + 10 + 2 =
    // 23, so the version is 1, and each added entry raises it by one.
    assertEquals(entries - 22, Fus.States.Settings.group.version)
    assertTrue(Fus.States.Settings.group.version >= 1)
  }

  @Test
  fun `enum fields report transformed names`() {
    // Theme's enum field carries two allowed-value lists: the reported names, with System shown as
    // Auto, and the plain entry names.
    val (value, resolved) = Fus.States.Settings.Theme.fields.map { (it as EnumEventField<*>).allowedValues }
    assertEquals(Theme.entries.map { if (it == Theme.System) "Auto" else it.name }, value)
    assertEquals(Theme.entries.map { it.name }, resolved)
    // Proxy types are reported lowercased.
    assertEquals(ProxyType.entries.map { it.name.lowercase() }, (Fus.States.Settings.Proxy.fields.single() as EnumEventField<*>).allowedValues)
  }

  @Test
  fun `string rules accept and refuse the documented examples`() {
    // The exception event's first field checks class names; its second checks a location list.
    val (className, location) = Fus.Counters.Exceptions.Exception.fields.map { Regex((it as StringEventField).regexp!!) }
    assertTrue(className.matches("java.lang.IllegalStateException"))
    assertTrue(className.matches("kotlinx.coroutines.TimeoutCancellationException"))
    assertFalse(className.matches("org.example.Failure"))
    assertTrue(location.matches("Main.kt:12, Util.java:-1, Foo#invoke:3"))
    // Entries must be separated by a comma and a space, and the two-entry case below shows that a
    // shorter list is refused too.
    assertFalse(location.matches("Main.kt:12,Util.java:-1, Foo#invoke:3"))
    assertFalse(location.matches("Main.kt:12, Util.java:-1"))

    val shortcut = Regex((Fus.Counters.WindowManagement.GlobalShortcut.fields[1] as StringEventField).regexp!!)
    assertTrue(shortcut.matches("Ctrl+Shift+F12"))
    assertTrue(shortcut.matches("cmd+space"))
    // The accepted examples join a modifier and a key with +, in either letter case; a bare key is
    // refused.
    assertFalse(shortcut.matches("F5"))
  }
}
