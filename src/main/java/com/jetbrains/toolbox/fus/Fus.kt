/*
 * Declares the usage-statistics schema: every reportable event, its field names and its allowed
 * values. Events are grouped into counter groups under Counters and state groups under States.
 * Each group object extends FusGroup, whose constructor builds one EventLogGroup from an id, a
 * version and a description, and takes its type from the enclosing collection. The group's events
 * are created by registerEvent calls in the object's property initializers, which Kotlin runs the
 * first time the object is touched. Callers read the event properties to report values, and each
 * collection's getGroups returns that collection's groups as a list.
 */
package com.jetbrains.toolbox.fus

import com.jetbrains.fus.reporting.schema.EnumEventField
import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventId
import com.jetbrains.fus.reporting.schema.EventId1
import com.jetbrains.fus.reporting.schema.EventId2
import com.jetbrains.fus.reporting.schema.EventId3
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.VarargEventId
import com.jetbrains.toolbox.i18n.UILanguage
import com.jetbrains.toolbox.i18n.UIRegion
import com.jetbrains.toolbox.settings.ProxyType
import com.jetbrains.toolbox.settings.Tab
import com.jetbrains.toolbox.settings.Theme

object Fus {
  /**
   * Base for a collection of groups. The type passed here, counter or state, is shared by every
   * FusGroup created inside the collection.
   */
  abstract class GroupCollection(val type: EventLogGroup.Type) {
    /**
     * FusGroup is an inner class, so each group reads type from the collection instance that
     * encloses its object; moving a group object from Counters to States changes its type. Without
     * arguments, version is 1 and description is null.
     */
    abstract inner class FusGroup(id: String, description: String? = null, version: Int = 1) {
      /**
       * Built once per group object in the superclass constructor. That constructor runs before
       * the subclass property initializers, so every registerEvent call in a group object already
       * sees this value.
       */
      val group: EventLogGroup = EventLogGroup(id, version, type, description)
    }
  }

  /**
   * Every group declared here gets the COUNTER type through the inner FusGroup constructor.
   */
  object Counters : GroupCollection(EventLogGroup.Type.COUNTER) {
    object Account : FusGroup("toolbox.account",
      "The metric tracks user actions with various accounts. 💬 TBX-6765") {
      /**
       * Two enum fields, account and method. The type arguments of EventId2 follow the same order
       * as the fields.
       */
      val Login: EventId2<FusEnums.Account, FusEnums.LoginMethod> = group.registerEvent("login",
        EventFields.Enum("account", FusEnums.Account::class.java),
        EventFields.Enum("method", FusEnums.LoginMethod::class.java))
    }

    /**
     * Version 4 is passed explicitly; groups that omit it fall back to version 1.
     */
    object Extension : FusGroup("toolbox.extension", "The metric tracks the extension functionality usages. 💬 TBX-4096", 4) {
      /**
       * Vararg events take a lambda that builds a new field-description object, and the event's
       * fields come from that class rather than from further arguments.
       */
      val Navigate: VarargEventId<FusFieldDescriptions.Extension> = group.registerEvent("navigate",
        { FusFieldDescriptions.Extension() })

      val Project: VarargEventId<FusFieldDescriptions.ExtensionProject> = group.registerEvent("project",
        { FusFieldDescriptions.ExtensionProject() })

      /**
       * Shares the ExtensionProject field set with Project; only the event id differs.
       */
      val Matterhorn: VarargEventId<FusFieldDescriptions.ExtensionProject> = group.registerEvent("matterhorn",
        { FusFieldDescriptions.ExtensionProject() })
    }

    object IdeIntegration : FusGroup("toolbox.ide.integration", "The metric track user actions with IDE integration. 💬 TBX-6252") {
      val Notification: VarargEventId<FusFieldDescriptions.Notification> = group.registerEvent("notification",
        { FusFieldDescriptions.Notification() })

      /**
       * size is a Long and count an Int, in that order, matching EventId2<Long, Int>.
       */
      val DeleteLeftoverDirectories: EventId2<Long, Int> = group.registerEvent("delete.leftover.directories",
        EventFields.Long("size"),
        EventFields.Int("count")
      )
    }

    /**
     * Mixes fieldless events with vararg and enum events. Kotlin runs all property initializers of
     * the object together, so the registerEvent calls for private and public properties alike run
     * on first access.
     */
    object Performance : FusGroup("toolbox.performance", "The metric tracks basic Toolbox App Activities. 💬 TBX-4096.", 3) {
      private val Cpu: VarargEventId<FusFieldDescriptions.CpuPerformance> = group.registerEvent("cpu",
        { FusFieldDescriptions.CpuPerformance() })

      /**
       * Registered with an id only, so it carries no fields.
       */
      val Heartbeat: EventId = group.registerEvent("heartbeat")

      private val Memory: VarargEventId<FusFieldDescriptions.MemoryPerformance> = group.registerEvent("memory",
        { FusFieldDescriptions.MemoryPerformance() })

      /**
       * A single enum field named uptime, typed by FusEnums.Uptime.
       */
      private val Uptime: EventId1<FusEnums.Uptime> = group.registerEvent("uptime",
        EventFields.Enum("uptime", FusEnums.Uptime::class.java))

      /**
       * Three fieldless events, one per window lifecycle step, that differ only in id.
       */
      val WindowActivated: EventId = group.registerEvent("window.activated")
      val WindowDeactivated: EventId = group.registerEvent("window.deactivated")
      val WindowDisposed: EventId = group.registerEvent("window.disposed")

      private val StepDuration: VarargEventId<FusFieldDescriptions.StepDuration> = group.registerEvent("step.duration",
        { FusFieldDescriptions.StepDuration() })
    }

    /**
     * Every event in this group uses the same SkiaAnalytics field set; only the ids differ.
     */
    object Skia : FusGroup("toolbox.skia", "Skia layer analytics. 💬 TBX-8303", 2) {
      private val RendererInit: VarargEventId<FusFieldDescriptions.SkiaAnalytics> = group.registerEvent("renderer.init",
        { FusFieldDescriptions.SkiaAnalytics() })

      private val RendererDeviceChosen: VarargEventId<FusFieldDescriptions.SkiaAnalytics> = group.registerEvent("renderer.device.chosen",
        { FusFieldDescriptions.SkiaAnalytics() })

      private val DeviceInit: VarargEventId<FusFieldDescriptions.SkiaAnalytics> = group.registerEvent("device.init",
        { FusFieldDescriptions.SkiaAnalytics() })

      private val DeviceContextInit: VarargEventId<FusFieldDescriptions.SkiaAnalytics> = group.registerEvent("device.context.init",
        { FusFieldDescriptions.SkiaAnalytics() })

      private val DeviceBeforeFirstFrameRender: VarargEventId<FusFieldDescriptions.SkiaAnalytics> = group.registerEvent("device.before.first.frame.render",
        { FusFieldDescriptions.SkiaAnalytics() })

      private val DeviceAfterFirstFrameRender: VarargEventId<FusFieldDescriptions.SkiaAnalytics> = group.registerEvent("device.after.first.frame.render",
        { FusFieldDescriptions.SkiaAnalytics() })
    }

    /**
     * Version 7. The field-description class depends on the action, and Rollback and SkipUpdate
     * share ToolActionFromTo, which is separate from the ToolActionWithProgressFromTo used by
     * Downgrade.
     */
    object ToolAction : FusGroup("toolbox.tool.action", "The metrics reports all user downloads and uninstalls. 💬 TBX-4096", 7) {
      val Downgrade: VarargEventId<FusFieldDescriptions.ToolActionWithProgressFromTo> = group.registerEvent("downgrade",
        { FusFieldDescriptions.ToolActionWithProgressFromTo() })

      val Install: VarargEventId<FusFieldDescriptions.ToolActionInstall> = group.registerEvent("install",
        { FusFieldDescriptions.ToolActionInstall() })

      val Launch: VarargEventId<FusFieldDescriptions.ToolActionLaunch> = group.registerEvent("launch",
        { FusFieldDescriptions.ToolActionLaunch() })

      private val Reinstall: VarargEventId<FusFieldDescriptions.ToolActionReinstall> = group.registerEvent("reinstall",
        { FusFieldDescriptions.ToolActionReinstall() })

      private val Rollback: VarargEventId<FusFieldDescriptions.ToolActionFromTo> = group.registerEvent("rollback",
        { FusFieldDescriptions.ToolActionFromTo() })

      private val SkipUpdate: VarargEventId<FusFieldDescriptions.ToolActionFromTo> = group.registerEvent("skip.update",
        { FusFieldDescriptions.ToolActionFromTo() })

      val Uninstall: VarargEventId<FusFieldDescriptions.ToolActionUninstall> = group.registerEvent("uninstall",
        { FusFieldDescriptions.ToolActionUninstall() })

      val Update: VarargEventId<FusFieldDescriptions.ToolActionUpdate> = group.registerEvent("update",
        { FusFieldDescriptions.ToolActionUpdate() })
    }

    /**
     * Several ids here reuse one field set: UITabAction serves projects, recents, services and
     * tools, UIToolAction serves five tool events, and the action-plus-generator pair is declared
     * for four EventId2 events.
     */
    object UI : FusGroup("toolbox.ui", "The metric track user actions in UI. 💬 TBX-4988, TBX-5360", 13) {
      val AvailableSubscriptions: VarargEventId<FusFieldDescriptions.UISubscriptionAction> = group.registerEvent("available.subscriptions",
        { FusFieldDescriptions.UISubscriptionAction() })

      val AvailableSubscriptionsOpenLink: VarargEventId<FusFieldDescriptions.UISubscriptionAction> = group.registerEvent("available.subscriptions.link",
        { FusFieldDescriptions.UISubscriptionAction() })

      val AvailableSubscriptionsOpenToolLink: VarargEventId<FusFieldDescriptions.UISubscriptionAction> = group.registerEvent("available.subscriptions.tool.link",
        { FusFieldDescriptions.UISubscriptionAction() })

      val AvailableTools: VarargEventId<FusFieldDescriptions.UIToolAction> = group.registerEvent("available.tools",
        { FusFieldDescriptions.UIToolAction() })

      val InstalledTools: VarargEventId<FusFieldDescriptions.UIToolAction> = group.registerEvent("installed.tools",
        { FusFieldDescriptions.UIToolAction() })

      val InstalledToolsPopup: VarargEventId<FusFieldDescriptions.UIPopupEvent> = group.registerEvent("installed.tools.popup",
        { FusFieldDescriptions.UIPopupEvent() })

      /**
       * Two enum fields, action and generator. The same pair is declared separately for SelfTabs,
       * ThirdPartySoftware and VMOptions, so changing one declaration leaves the others as they
       * are.
       */
      val JetBrainsAccount: EventId2<FusEnums.UIAction, FusEnums.UIGenerator> = group.registerEvent("jetbrains.account",
        EventFields.Enum("action", FusEnums.UIAction::class.java), EventFields.Enum("generator", FusEnums.UIGenerator::class.java)
      )

      val LeftoverIDEDirectories: VarargEventId<FusFieldDescriptions.UILeftoverDirectories> = group.registerEvent("leftover.ide.dirs",
        { FusFieldDescriptions.UILeftoverDirectories() })

      val FrontendToolsCleanup: VarargEventId<FusFieldDescriptions.UIFrontendToolsCleanup> = group.registerEvent("frontend.cleanup",
        { FusFieldDescriptions.UIFrontendToolsCleanup() })

      /**
       * Same action and generator fields as JetBrainsAccount, plus a third enum field named type.
       */
      val Notifications: EventId3<FusEnums.UIAction, FusEnums.UIGenerator, FusEnums.NotificationType> = group.registerEvent("notifications",
        EventFields.Enum("action", FusEnums.UIAction::class.java), EventFields.Enum("generator", FusEnums.UIGenerator::class.java),
        EventFields.Enum("type", FusEnums.NotificationType::class.java)
      )

      val Projects: VarargEventId<FusFieldDescriptions.UITabAction> = group.registerEvent("projects",
        { FusFieldDescriptions.UITabAction() })

      val Recents: VarargEventId<FusFieldDescriptions.UITabAction> = group.registerEvent("recents",
        { FusFieldDescriptions.UITabAction() })

      val Services: VarargEventId<FusFieldDescriptions.UITabAction> = group.registerEvent("services",
        { FusFieldDescriptions.UITabAction() })

      /**
       * Shares the UISettings field set with ToolSettings.
       */
      val SelfSettings: VarargEventId<FusFieldDescriptions.UISettings> = group.registerEvent("self.settings",
        { FusFieldDescriptions.UISettings() })

      val Onboarding: VarargEventId<FusFieldDescriptions.UIOnboarding> = group.registerEvent("onboarding",
        { FusFieldDescriptions.UIOnboarding() })

      val SelfTabs: EventId2<FusEnums.UIAction, FusEnums.UIGenerator> = group.registerEvent("self.tabs",
        EventFields.Enum("action", FusEnums.UIAction::class.java), EventFields.Enum("generator", FusEnums.UIGenerator::class.java)
      )

      /**
       * ServicesActions and ServicesOpenWebsite share the UIServiceAction field set.
       */
      val ServicesActions: VarargEventId<FusFieldDescriptions.UIServiceAction> = group.registerEvent("services.actions",
        { FusFieldDescriptions.UIServiceAction() })

      val ServicesOpenWebsite: VarargEventId<FusFieldDescriptions.UIServiceAction> = group.registerEvent("services.open.website",
        { FusFieldDescriptions.UIServiceAction() })

      val ThirdPartySoftware: EventId2<FusEnums.UIAction, FusEnums.UIGenerator> = group.registerEvent("third.party.software",
        EventFields.Enum("action", FusEnums.UIAction::class.java), EventFields.Enum("generator", FusEnums.UIGenerator::class.java)
      )

      val ToolOpenWebsite: VarargEventId<FusFieldDescriptions.UIToolAction> = group.registerEvent("tools.open.website",
        { FusFieldDescriptions.UIToolAction() })

      val ToolSettings: VarargEventId<FusFieldDescriptions.UISettings> = group.registerEvent("tools.settings",
        { FusFieldDescriptions.UISettings() })

      val Tools: VarargEventId<FusFieldDescriptions.UITabAction> = group.registerEvent("tools",
        { FusFieldDescriptions.UITabAction() })

      val VMOptions: EventId2<FusEnums.UIAction, FusEnums.UIGenerator> = group.registerEvent("tools.vmoptions",
        EventFields.Enum("action", FusEnums.UIAction::class.java),
        EventFields.Enum("generator", FusEnums.UIGenerator::class.java)
      )

      val WhatsNew: VarargEventId<FusFieldDescriptions.UIToolAction> = group.registerEvent("whats.new",
        { FusFieldDescriptions.UIToolAction() })

      /**
       * duration is an Int described as milliseconds. screen is a String whose allowed values are
       * the listed names, so a new screen name has to be added to this list to be one of them.
       */
      val Freeze: EventId2<Int, String> = group.registerEvent("freeze",
        EventFields.Int("duration", "Frame duration in milliseconds"),
        EventFields.String("screen", listOf(
          "Main",
          "Settings",
          "TestWhatsNew",
          "InstalledToolMeta",
          "NewAvailableTool",
          "NewToolVersions",
          "ThirdParty",
          "KitchenSink",
          "EndUserAgreement",
          "LicenseAgreement",
          "ProposeInstall",
          "ProposeEnterpriseConfig",
          "WhatsNewInAvailableTool",
          "WhatsNewInInstalledTool",
          "WhatsNewInApp",
          "WhatsNewInCurrentApp",
          "LeftoverIDEDirectories",
          "FrontendToolCleanup",
          "ServiceOverview",
          "Onboarding",
          "GatewayPlugins",
          "GatewayProvider",
          "GatewayEnvironment",
          "GatewayUiPage"
        ))
      )

      /**
       * Uses the UIToolAction field set shared with AvailableTools, InstalledTools,
       * ToolOpenWebsite and WhatsNew.
       */
      val FreeNonCommercialUse: VarargEventId<FusFieldDescriptions.UIToolAction> = group.registerEvent("tools.freeNonCommercialUse",
        { FusFieldDescriptions.UIToolAction() })
    }

    /**
     * Both fields are strings checked against inline patterns. The class name must start with one
     * of the listed package prefixes and continue with word characters or dots, as in
     * java.lang.IllegalStateException. Each location frame ends in .kt, .java or #invoke, then a
     * colon and a line number that may be negative, e.g. Main.kt:12, Util.java:-1, Foo#invoke:3.
     */
    object Exceptions : FusGroup("toolbox.exceptions", "The metric tracks exceptions in core code (not including plugins). 💬 TBX-10879") {
      // The location holds three stack frames, each as "file:line"
      val Exception: EventId2<String, String> = group.registerEvent("exception",
        EventFields.StringValidatedByInlineRegexp("exception_class_name",
          "(com\\.intellij|com\\.jetbrains|java|javax|kotlin|kotlinx|org\\.intellij|org\\.jetbrains)[\\w.]+"),
        EventFields.StringValidatedByInlineRegexp("location",
          "[\\w.]+((\\.kt)|(\\.java)|(#invoke)){1}:-?\\d+, [\\w.]+((\\.kt)|(\\.java)|(#invoke)){1}:-?\\d+, [\\w.]+((\\.kt)|(\\.java)|(#invoke)){1}:-?\\d+"))
    }

    /**
     * Each event passes a description as a third argument after the field-description lambda, and
     * the version defaults to 1.
     */
    object Educational : FusGroup("toolbox.educational", "The metric tracks stages of opening JetBrains Academy courses via Toolbox App") {
      val OpenCourseRequest: VarargEventId<FusFieldDescriptions.EducationalAction> = group.registerEvent("open.course.request",
        { FusFieldDescriptions.EducationalAction() },
        "Toolbox App started to process event to open JetBrains Academy course")

      val ToolInstallation: VarargEventId<FusFieldDescriptions.EducationalToolInstallationAction> = group.registerEvent("tool.installation",
        { FusFieldDescriptions.EducationalToolInstallationAction() },
        "Tool used for course opening")

      val OpenCourseDialog: VarargEventId<FusFieldDescriptions.EducationalOpenCourseAction> = group.registerEvent("open.course.dialog",
        { FusFieldDescriptions.EducationalOpenCourseAction() },
        "Toolbox App invoked command to show Open Course dialog in the tool")
    }

    /**
     * The installed and uninstalled events share the PluginEvent field set. The id is distinct
     * from the state group States.Plugins, whose id ends in .states.
     */
    object Plugins : FusGroup("toolbox.plugins", "The metric tracks plugin usages. 💬 TBX-12837", 1) {
      val PluginInstalled: VarargEventId<FusFieldDescriptions.PluginEvent> = group.registerEvent("plugin.installed",
        { FusFieldDescriptions.PluginEvent() })

      val PluginUninstalled: VarargEventId<FusFieldDescriptions.PluginEvent> = group.registerEvent("plugin.uninstalled",
        { FusFieldDescriptions.PluginEvent() })
    }


    /**
     * RemoteDevEnvironmentAndToolEvent is shared by four events here, and the two suggestion
     * events share RemoteDevEnvironmentHintEvent.
     */
    object RemoteDev : FusGroup("toolbox.remdev", "The metric tracks various actions with remote development. 💬 TBX-12837", 1) {
      val EnvironmentConnected: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentConnectionSuccessEvent> = group.registerEvent("environment.connected",
        { FusFieldDescriptions.RemoteDevEnvironmentConnectionSuccessEvent() })

      val EnvironmentConnectionFailed: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentConnectionIssueEvent> = group.registerEvent("environment.connectionFailed",
        { FusFieldDescriptions.RemoteDevEnvironmentConnectionIssueEvent() })

      val EnvironmentDisconnected: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentDisconnectionEvent> = group.registerEvent("environment.disconnected",
        { FusFieldDescriptions.RemoteDevEnvironmentDisconnectionEvent() })

      val IdeConnectionRequested: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentAndToolEvent> = group.registerEvent("ide.connection.requested",
        { FusFieldDescriptions.RemoteDevEnvironmentAndToolEvent() })

      val IdeDisconnected: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentAndToolEvent> = group.registerEvent("ide.disconnected",
        { FusFieldDescriptions.RemoteDevEnvironmentAndToolEvent() })

      val SuggestedEnvironmentAccepted: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentHintEvent> = group.registerEvent("environment.suggestion.accepted",
        { FusFieldDescriptions.RemoteDevEnvironmentHintEvent() })

      val SuggestedEnvironmentDeclined: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentHintEvent> = group.registerEvent("environment.suggestion.declined",
        { FusFieldDescriptions.RemoteDevEnvironmentHintEvent() })

      val RemoteToolClick: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentAndToolEvent> = group.registerEvent("remote.tool.click",
        { FusFieldDescriptions.RemoteDevEnvironmentAndToolEvent() })

      val RemoteProjectClick: VarargEventId<FusFieldDescriptions.RemoteDevProjectClickEvent> = group.registerEvent("remote.project.click",
        { FusFieldDescriptions.RemoteDevProjectClickEvent() })

      val ExistingClientActivation: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentAndToolEvent> = group.registerEvent("existing.client.activation",
        { FusFieldDescriptions.RemoteDevEnvironmentAndToolEvent() })

    }

    /**
     * Events in this group pass their description as the last argument of registerEvent.
     */
    object WindowManagement : FusGroup("toolbox.windowManagement", "The metric tracks events related to Window Management. 💬 TBX-4039", 3) {
      /**
       * window carries which window was shown, using the ReportedWindow enum that is also used by
       * OpenInMainWindowAction.
       */
      val WindowShownEvent: EventId1<FusEnums.ReportedWindow> = group.registerEvent(
        "window.shown",
        EventFields.Enum("window", FusEnums.ReportedWindow::class.java),
        "Reports that window is shown. Only specific windows are reported."
      )

      val OpenInMainWindowAction: EventId1<FusEnums.ReportedWindow> = group.registerEvent(
        "open.in.main.window.action",
        EventFields.Enum("sourceWindow", FusEnums.ReportedWindow::class.java),
        "Action 'Open in Main Window' is triggered."
      )

      /**
       * A fieldless event whose second argument is a description, not a field.
       */
      private val QuickAccessStartChat: EventId = group.registerEvent(
        "quick.access.start.chat",
        "User pressed 'send' button in the Quick Access popup."
      )

      val TrayIconAction: EventId1<FusEnums.TrayIconActions> = group.registerEvent(
        "tray.action.triggered",
        EventFields.Enum("action", FusEnums.TrayIconActions::class.java),
        "User clicked on tray widget icon."
      )

      /**
       * The pattern is case-insensitive and anchored at both ends. The key may be a single word
       * character, F with one or two digits, one punctuation character from the set, or a named
       * key, so Ctrl+Shift+F12 and cmd+k fit, while a bare k fails.
       */
      val GlobalShortcut: EventId2<FusEnums.GlobalShortcutActions, String> =
        group.registerEvent("global.shortcut.triggered",
                            EventFields.Enum("action", FusEnums.GlobalShortcutActions::class.java),
                            // One or more modifiers joined by '+', followed by a single key
                            EventFields.StringValidatedByInlineRegexp("shortcut", "(?i)^((ctrl|alt|shift|command|meta|cmd|win|option)\\+)+(\\w|F\\d{1,2}|[,.\\-/;'\\[\\]=`\\\\]|esc|tab|space|insert|delete|home|end|pageup|pagedown|backspace|enter|escape)$"),
                            "Global shortcut is triggered.")

    }

    /**
     * Lists every counter group by hand, so a group object not added here is left out of the
     * result. Reading .group forces each object's initialization, so the registerEvent calls of
     * all listed groups have run by the time the list is built.
     */
    fun getGroups(): List<EventLogGroup> = listOf(
      Account.group,
      Educational.group,
      Exceptions.group,
      Extension.group,
      IdeIntegration.group,
      Performance.group,
      Skia.group,
      ToolAction.group,
      UI.group,
      Plugins.group,
      RemoteDev.group,
      WindowManagement.group,
    )
  }

  /**
   * Same pattern as Counters, but every group gets the STATE type. Plugins, RemoteDev and UI share
   * object names with counter groups but are separate objects with separate ids, so refer to them
   * through States or Counters.
   */
  object States : GroupCollection(EventLogGroup.Type.STATE) {
    /**
     * Version 8. Local and remote project counts use different field sets, LocalProjects and
     * Projects.
     */
    object Common : FusGroup("toolbox.common.states", "The metric reports which IDE users have installed on machine and how many projects they use. 💬 TBX-4096.", 8) {
      val InstalledTools: VarargEventId<FusFieldDescriptions.Tool> = group.registerEvent("tools.installed",
        { FusFieldDescriptions.Tool() })

      val LocalProjectCount: VarargEventId<FusFieldDescriptions.LocalProjects> = group.registerEvent("projects.amount",
        { FusFieldDescriptions.LocalProjects() })

      val RemoteProjectCount: VarargEventId<FusFieldDescriptions.Projects> = group.registerEvent("remote.projects.amount",
        { FusFieldDescriptions.Projects() })

      /**
       * Two Int fields, datalore and space, reported together as one event.
       */
      val Services: EventId2<Int, Int> = group.registerEvent("services",
        EventFields.Int("datalore"), EventFields.Int("space")
      )

      /**
       * installed and manually_installed are separate Int fields, in that order.
       */
      val ToolCount: EventId2<Int, Int> = group.registerEvent("tools.amount",
        EventFields.Int("installed"), EventFields.Int("manually_installed")
      )
    }

    object OS : FusGroup("toolbox.os", "The metric reports the operational system name and version. 💬 TBX-4096.", 3) {
      /**
       * Version's initializer reads this list, so it must stay declared above Version, because
       * property initializers run in declaration order. Entries are used exactly as written,
       * including mixed case such as XCP-ng.
       */
      private val linuxFlavors = listOf(
        "almalinux",
        "alpine",
        "amzn",
        "antergos",
        "arch",
        "archarm",
        "arcolinux",
        "centos",
        "clear-linux-os",
        "clearos",
        "cumulus-linux",
        "debian",
        "elementary",
        "endeavouros",
        "fedora",
        "gentoo",
        "ios_xr",
        "kali",
        "linuxmint",
        "mageia",
        "manjaro",
        "manjaro-arm",
        "nixos",
        "ol",
        "opensuse",
        "opensuse-leap",
        "pop",
        "rancheros",
        "raspbian",
        "rhel",
        "rocky",
        "scientific",
        "slackware",
        "sled",
        "sles",
        "sles_sap",
        "ubuntu",
        "virtuozzo",
        "XCP-ng",
        "xenenterprise",
        "unknown",
      )

      /**
       * Plain Linux is allowed here, while Version reports Linux only in the Linux/<flavor> form.
       */
      val Name: EventId1<String> = group.registerEvent("name",
        EventFields.String("name", listOf("Linux", "Mac OS X", "Windows")))

      /**
       * The allowed os values are Mac OS X, Windows and one Linux/<flavor> per flavor, e.g.
       * Linux/ubuntu or Linux/unknown, which gives 2 + 41 = 43 values. os_version is checked
       * against a regexp referenced by the name version instead of an inline pattern.
       */
      val Version: EventId2<String, String> = group.registerEvent("version",
        EventFields.String("os", listOf("Mac OS X", "Windows") + linuxFlavors.map { "Linux/${it}" }),
        EventFields.StringValidatedByRegexp("os_version", "version"))

      /**
       * Only x64 and arm64 are allowed architecture values.
       */
      val Architecture: EventId1<String> = group.registerEvent("architecture",
        EventFields.String("architecture", listOf("x64", "arm64")))

      /**
       * Builds the enum field directly, with a null description and a transform that reports each
       * constant through toString().
       */
      val Keychain: EventId1<FusEnums.KeychainBackend> = group.registerEvent("keychain", EnumEventField("backend", null, FusEnums.KeychainBackend::class.java) { it.toString() })
    }

    /**
     * The version is computed: the entry counts of five enums are summed and 22 is subtracted.
     * Adding one entry to any of them raises the version by one, and removing one lowers it; e.g.
     * counts summing to 30 give version 8. Theme is spelled out with its package so it cannot be
     * read as this object's Theme property.
     */
    object Settings : FusGroup("toolbox.settings",
      "The metric tracks state of settings fields. 💬 TBX-4096, TBX-4359, TBX-4259",
      UILanguage.entries.size +
      ProxyType.entries.size +
      com.jetbrains.toolbox.settings.Theme.entries.size +
      FusEnums.ToolboxSettingsField.entries.size +
      FusEnums.State.entries.size - 22) {
      /**
       * A language enum value plus a Boolean localize_tools flag.
       */
      val Language: EventId2<UILanguage, Boolean> = group.registerEvent("language",
        EventFields.Enum("value", UILanguage::class.java), EventFields.Boolean("localize_tools"))

      val Region: EventId1<UIRegion> = group.registerEvent("region", EventFields.Enum("region", UIRegion::class.java))

      /**
       * Reports the lowercased constant name, so a constant named ABC appears as abc.
       */
      val Proxy: EventId1<ProxyType> = group.registerEvent("proxy",
        EventFields.Enum("value", ProxyType::class.java) { it.name.lowercase() })

      /**
       * value maps Theme.System to Auto and every other constant to its toString(). resolved_value
       * has no transform, so the two fields can encode the same constant differently.
       */
      val Theme: EventId2<Theme, Theme> = group.registerEvent("theme",
        EventFields.Enum("value", com.jetbrains.toolbox.settings.Theme::class.java) { if (it == com.jetbrains.toolbox.settings.Theme.System) "Auto" else it.toString() },
        EventFields.Enum("resolved_value", com.jetbrains.toolbox.settings.Theme::class.java))

      /**
       * Pairs a settings field with its state. The entry counts of both enums also feed the group
       * version above.
       */
      val Toolbox: EventId2<FusEnums.ToolboxSettingsField, FusEnums.State> = group.registerEvent("toolbox",
        EventFields.Enum("field", FusEnums.ToolboxSettingsField::class.java), EventFields.Enum("state", FusEnums.State::class.java))

      val Tools: VarargEventId<FusFieldDescriptions.ToolSettings> = group.registerEvent("tools",
        { FusFieldDescriptions.ToolSettings() })
    }

    /**
     * Default version 1. The single event carries the total size as a Long and the tool and
     * version counts as Ints.
     */
    object Storage : FusGroup("toolbox.storage.states", "The metric reports how much storage space do various tools take. 💬 TBX-706.") {
      val LeftoverIDEDirectories: EventId3<Long, Int, Int> = group.registerEvent("leftover.ide.directories",
        EventFields.Long("size"),
        EventFields.Int("tools"),
        EventFields.Int("versions")
      )
    }

    /**
     * The selected tab uses the settings Tab enum, and the available-subscriptions state is a
     * single Boolean, section_expanded.
     */
    object UI : FusGroup("toolbox.ui.states", "The metric tracks various states of the UI, e.g., currently selected tab on the main page, etc. 💬 TBX-5621", 2) {
      val Tabs: EventId1<Tab> = group.registerEvent("tabs.selected", EventFields.Enum("value", Tab::class.java))

      val AvailableSubscriptions: EventId1<Boolean> = group.registerEvent("available.subscriptions", EventFields.Boolean("section_expanded"))
    }

    /**
     * Two Booleans, jba and space, reported in one event.
     */
    object User : FusGroup("toolbox.user.states", "The metric tracks various states of users, e.g., if user is authenticated or not, etc. 💬 TBX-4353", 2) {
      val Authenticated: EventId2<Boolean, Boolean> = group.registerEvent("user.authenticated", EventFields.Boolean("jba"), EventFields.Boolean("space"))
    }

    /**
     * Default version 1, with one vararg event built from InstalledPluginsList.
     */
    object Plugins : FusGroup("toolbox.plugins.states", "The metric tracks various states related to installed plugins. 💬 TBX-12837") {
      val InstalledPlugins: VarargEventId<FusFieldDescriptions.InstalledPluginsList> = group.registerEvent("plugins.installed",
        { FusFieldDescriptions.InstalledPluginsList() })
    }

    /**
     * Two vararg events, one per statistics kind, each with its own field-description class.
     */
    object RemoteDev : FusGroup("toolbox.remdev.states", "The metric tracks various states of remote development, e.g., enabled plugins, environment counts per plugin, etc. 💬 TBX-12837", 1) {
      val EnvironmentStatistics: VarargEventId<FusFieldDescriptions.RemoteDevEnvironmentStatistics> = group.registerEvent("environment.statistics",
        { FusFieldDescriptions.RemoteDevEnvironmentStatistics() })

      val PluginStatistics: VarargEventId<FusFieldDescriptions.RemoteDevPluginStatistics> = group.registerEvent("plugin.statistics",
        { FusFieldDescriptions.RemoteDevPluginStatistics() })
    }

    /**
     * Same rule as Counters.getGroups: a state group missing from this list is not returned, and
     * reading each .group runs that object's registerEvent calls.
     */
    fun getGroups(): List<EventLogGroup> = listOf(
      Common.group,
      OS.group,
      Settings.group,
      Storage.group,
      UI.group,
      User.group,
      Plugins.group,
      RemoteDev.group,
    )
  }
}
