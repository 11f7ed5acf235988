package app.ads2;

import java.util.HashMap;

/**
 * Process-wide mutable state. The setters only assign, with no null check, and lastDetail and
 * lastExtra have no setter.
 */
public final class LockState {

  public static boolean serviceRunning;

  public static String lastPackage = "";

  public static String lastActivity = "";

  public static String lastTitle = "";

  public static String lastDetail = "";

  public static String lastExtra = "";

  public static String lastText = "";

  public static final LockState INSTANCE = null;

  /**
   * A plain HashMap, so every caller shares one instance.
   */
  public static final HashMap<String, String> cache = new HashMap<>();

  public static final void setLastActivity(String value) {
    lastActivity = value;
  }

  public static final void setLastTitle(String value) {
    lastTitle = value;
  }

  public static final void setLastText(String value) {
    lastText = value;
  }

  public static final void setLastPackage(String value) {
    lastPackage = value;
  }
}
