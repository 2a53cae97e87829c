/*
 * Holds the closed value sets that usage-statistics event fields may take; each enum's entries are
 * that field's allowed values.
 */
package com.jetbrains.toolbox.fus

/**
 * Values of the enum fields of the usage-statistics events.
 */
object FusEnums {
  enum class Account { JetBrains, Space }

  enum class LoginMethod { Browser, Token }

  enum class Uptime { LessThanHour, OneToEightHours, EightToTwentyFourHours, MoreThanDay }

  enum class UIAction { Open, Close, Click }

  enum class UIGenerator { User, Auto }

  enum class NotificationType { Info, Warning, Error }

  enum class ReportedWindow { Main, QuickAccess, Settings }

  enum class TrayIconActions { LeftClick, RightClick, DoubleClick }

  enum class GlobalShortcutActions { ShowMainWindow, ShowQuickAccess }

  enum class KeychainBackend { Keychain, SecretService, CredentialManager, File }

  enum class State { Enabled, Disabled }

  /**
   * FusTest sets the settings group's version against the summed entry counts of this enum, State
   * and three settings enums. Adding or removing an entry here therefore changes that expected
   * version.
   */
  enum class ToolboxSettingsField {
    LaunchAtLogin,
    AutoUpdate,
    UpdateToolsAutomatically,
    KeepPreviousVersions,
    Notifications,
    LocalizeTools,
    ShellScripts,
    Statistics,
    ProxyAuthentication,
    ScanForInstalledTools
  }
}
