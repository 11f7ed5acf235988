/*
 * Keeps app-wide update-gate state in static fields: a mandatory flag, message, button title,
 * navigation link and three version strings, plus a shared string map. Callers read the fields
 * directly; only message, button title, navigation link and current version change through
 * setters.
 */
package app.ads2;

import java.util.HashMap;

/**
 * Process-wide mutable state. The setters only assign, with no null check, and mandatoryVersion and
 * optionalVersion have no setter.
 */
public final class LockState {

  public static boolean mandatoryUpdate;

  public static String message = "";

  public static String buttonTitle = "";

  public static String navigationLink = "";

  public static String mandatoryVersion = "";

  public static String optionalVersion = "";

  public static String currentVersion = "";

  public static final LockState INSTANCE = null;

  public static final HashMap<String, String> cache = new HashMap<>();

  public static final void setButtonTitle(String value) {
    buttonTitle = value;
  }

  public static final void setNavigationLink(String value) {
    navigationLink = value;
  }

  public static final void setCurrentVersion(String value) {
    currentVersion = value;
  }

  public static final void setMessage(String value) {
    message = value;
  }
}
