/*
 * Wraps SharedPreferences access behind static helpers in two groups. The String and boolean
 * helpers without a Context use the shared Prefs.prefs field, which must be assigned first; until
 * then reads return the given default and writes are dropped. The Context helpers open their own
 * store on each call, from the package name and MODE_PRIVATE. The two groups see each other's
 * values only if Prefs.prefs was opened on that same file.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.text.StringsKt;

public final class Prefs {

  // Preferences used by the accessors that take no Context; null until assigned.
  public static SharedPreferences prefs;

  /**
   * A stored null is treated like a missing key, so the caller's default comes back in both cases.
   */
  public static final String readString(String key, String default_value) {
    SharedPreferences prefs = Prefs.prefs;
    if (prefs != null) {
      String string = prefs.getString(key, default_value);
      if (string != null) {
        default_value = string;
      }
    }
    return default_value;
  }

  /**
   * Each write goes through apply, so it is committed in the background and a read made right
   * after on the same SharedPreferences object already sees the new value.
   */
  public static final void writeString(String key, String value) {
    SharedPreferences prefs = Prefs.prefs;
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      if (edit != null) {
        SharedPreferences.Editor putString = edit.putString(key, value);
        if (putString != null) {
          putString.apply();
        }
      }
    }
  }

  public static final boolean readBoolean(String key, boolean default_value) {
    SharedPreferences prefs = Prefs.prefs;
    if (prefs != null) return prefs.getBoolean(key, default_value);
    return default_value;
  }

  public static final void writeBoolean(String key, boolean value) {
    SharedPreferences prefs = Prefs.prefs;
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      if (edit != null) {
        SharedPreferences.Editor putBoolean = edit.putBoolean(key, value);
        if (putBoolean != null) {
          putBoolean.apply();
        }
      }
    }
  }

  /**
   * Every Context accessor builds the file name with this same call and MODE_PRIVATE, so
   * their arguments must stay identical or values written by one won't be seen by the others.
   */
  public static final int readIntFromContext(Context context, String key, int default_value) {
    String packageName = context.getPackageName();
    SharedPreferences sharedPreferences =
        context.getSharedPreferences(StringsKt.replace(packageName, "//.", "", false), Context.MODE_PRIVATE);
    // SharedPreferences throws ClassCastException if the key holds a non-int value, so each key
    // must be written and read with the same type.
    return sharedPreferences != null ? sharedPreferences.getInt(key, default_value) : default_value;
  }

  /**
   * Pairs with readLongFromContext; a key written here as a long must not be read through
   * readIntFromContext.
   */
  public static final void writeLongToContext(Context context, String key, long value) {
    String packageName = context.getPackageName();
    SharedPreferences sharedPreferences =
        context.getSharedPreferences(StringsKt.replace(packageName, "//.", "", false), Context.MODE_PRIVATE);
    if (sharedPreferences != null) {
      SharedPreferences.Editor edit = sharedPreferences.edit();
      if (edit != null) {
        SharedPreferences.Editor putLong = edit.putLong(key, value);
        if (putLong != null) {
          putLong.apply();
        }
      }
    }
  }

  public static final long readLongFromContext(Context context, String key, long default_value) {
    String packageName = context.getPackageName();
    SharedPreferences sharedPreferences =
        context.getSharedPreferences(StringsKt.replace(packageName, "//.", "", false), Context.MODE_PRIVATE);
    return sharedPreferences != null ? sharedPreferences.getLong(key, default_value) : default_value;
  }

  public static final boolean readBooleanFromContext(
      Context context, String key, boolean default_value) {
    String packageName = context.getPackageName();
    SharedPreferences sharedPreferences =
        context.getSharedPreferences(
            StringsKt.replace(packageName, "//.", "", false), Context.MODE_PRIVATE);
    // Returns the default when the key is absent, e.g. a first launch with default true yields
    // true.
    return (sharedPreferences != null) ? sharedPreferences.getBoolean(key, default_value) : default_value;
  }

  /**
   * Writes only reach readBooleanFromContext, not readBoolean, unless Prefs.prefs points at the
   * same file.
   */
  public static final void writeBooleanToContext(Context context, String key, boolean value) {
    String packageName = context.getPackageName();
    SharedPreferences sharedPreferences =
        context.getSharedPreferences(StringsKt.replace(packageName, "//.", "", false), Context.MODE_PRIVATE);
    if (sharedPreferences != null) {
      SharedPreferences.Editor edit = sharedPreferences.edit();
      if (edit != null) {
        SharedPreferences.Editor putBoolean = edit.putBoolean(key, value);
        if (putBoolean != null) {
          putBoolean.apply();
        }
      }
    }
  }
}
