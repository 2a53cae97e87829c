/*
 * Declares the object descriptions that give usage-statistics events their fields. Most are empty;
 * ToolActionFromTo adds version fields, and its progress subclass inherits them.
 */
package com.jetbrains.toolbox.fus

import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.ObjectDescription

/**
 * The field sets of the vararg usage-statistics events.
 */
object FusFieldDescriptions {
  /**
   * Each of these subclasses ObjectDescription with no body, so it contributes no fields. A field
   * added to one through field(), as ToolActionFromTo does, appears in every event built on that
   * description.
   */
  class CpuPerformance : ObjectDescription()

  class EducationalAction : ObjectDescription()

  class EducationalOpenCourseAction : ObjectDescription()

  class EducationalToolInstallationAction : ObjectDescription()

  class Extension : ObjectDescription()

  class ExtensionProject : ObjectDescription()

  class InstalledPluginsList : ObjectDescription()

  class LocalProjects : ObjectDescription()

  class MemoryPerformance : ObjectDescription()

  class Notification : ObjectDescription()

  class PluginEvent : ObjectDescription()

  class Projects : ObjectDescription()

  class RemoteDevEnvironmentAndToolEvent : ObjectDescription()

  class RemoteDevEnvironmentConnectionIssueEvent : ObjectDescription()

  class RemoteDevEnvironmentConnectionSuccessEvent : ObjectDescription()

  class RemoteDevEnvironmentDisconnectionEvent : ObjectDescription()

  class RemoteDevEnvironmentHintEvent : ObjectDescription()

  class RemoteDevEnvironmentStatistics : ObjectDescription()

  class RemoteDevPluginStatistics : ObjectDescription()

  class RemoteDevProjectClickEvent : ObjectDescription()

  class SkiaAnalytics : ObjectDescription()

  class StepDuration : ObjectDescription()

  class Tool : ObjectDescription()

  class ToolActionInstall : ObjectDescription()

  class ToolActionLaunch : ObjectDescription()

  class ToolActionReinstall : ObjectDescription()

  class ToolActionUninstall : ObjectDescription()

  class ToolActionUpdate : ObjectDescription()

  class ToolSettings : ObjectDescription()

  class UIFrontendToolsCleanup : ObjectDescription()

  class UILeftoverDirectories : ObjectDescription()

  class UIOnboarding : ObjectDescription()

  class UIPopupEvent : ObjectDescription()

  class UIServiceAction : ObjectDescription()

  class UISettings : ObjectDescription()

  class UISubscriptionAction : ObjectDescription()

  class UITabAction : ObjectDescription()

  class UIToolAction : ObjectDescription()

  /**
   * Open so that ToolActionWithProgressFromTo can inherit from and to. Fields register in
   * declaration order, and FusTest expects from before to.
   */
  open class ToolActionFromTo : ObjectDescription() {
    // Both values are checked against the regexp rule named version rather than accepted as free
    // text.
    val from = field(EventFields.StringValidatedByRegexp("from", "version"))
    val to = field(EventFields.StringValidatedByRegexp("to", "version"))
  }

  class ToolActionWithProgressFromTo : ToolActionFromTo() {
    /**
     * Declared after the inherited fields, so the full list reads from, to, progress, as FusTest
     * expects.
     */
    val progress = field(EventFields.Int("progress"))
  }
}
