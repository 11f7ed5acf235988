/*
 * Seventeen constants: three header entries followed by fourteen named setting entries.
 */
package app.ads2;

public enum SettingItem {

  HEADER1,
  HEADER2,
  HEADER3,
  SHORTCUT,
  SHOWNOTIFICATION,
  ACCESSIBILITY,
  NUMBERTAPS,
  APPLEVELLOCK,
  RESTARTONBOOT,
  LOCKONLYHOME,
  SETTINGS,
  RATEUS,
  UNINSTALL,
  FEEDBACK,
  SHARE,
  ONLYLOCK,
  SCREENON;
}
