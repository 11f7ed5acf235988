/*
 * Accessibility service that reports when the user is typing, so that DoubleTapLockServiceMain can
 * ignore taps. On Android P and later, it also shuts the lock feature down whenever it finds
 * itself disabled. Every event and every interrupt runs resetLockState. onServiceConnected
 * installs the event and flag configuration and publishes the running service in the static
 * instance field.
 */
package com.selveria.doubletap.lock.unlock.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import app.ads2.Prefs;
import app.doubletap.util.DoubleTapUtilsKt;

public final class DetectTyping
  extends AccessibilityService
{
  /**
   * Set only in onServiceConnected and never cleared here, so it can still point to a service that
   * has since stopped.
   */
  public static DetectTyping instance;

  /**
   * Does nothing unless the device is on P or later and the accessibility service is reported as
   * not enabled. In that case it writes false to both lock preferences and then starts
   * DoubleTapLockServiceMain with the stop-foreground action and "open"="permissions". If
   * Prefs.prefs is still null, both preference writes are skipped, but the service is started
   * anyway.
   */
  public final void resetLockState() {
    if (DoubleTapUtilsKt.isAndroidPOrAbove(this)) {
      if (!DoubleTapUtilsKt.isAccessibilityServiceEnabled(this)) {
        SharedPreferences prefs = Prefs.prefs;
        if (prefs != null) {
          SharedPreferences.Editor editor = prefs.edit();
          if (editor != null) {
            editor = editor.putBoolean("PREFERENCE_LOCK_SCREEN", false);
            if (editor != null) {
              editor.apply();
            }
          }
        }
        prefs = Prefs.prefs;
        if (prefs != null) {
          SharedPreferences.Editor editor = prefs.edit();
          if (editor != null) {
            editor = editor.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", false);
            if (editor != null) {
              editor.apply();
            }
          }
        }
        Intent intent = new Intent(this, DoubleTapLockServiceMain.class);
        intent.setAction("com.selveria.doubletap.lock.unlock.unlock.stopforeground");
        intent.putExtra("open", "permissions");
        startService(intent);
      }
    }
  }
  
  @Override
  public void onAccessibilityEvent(AccessibilityEvent event) {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("got inot AccessibilityServiceForTyping event: ");
    localStringBuilder.append(event);
    String message = localStringBuilder.toString();
    // suppressTaps is overwritten on every event, so it stays true only until the next event of
    // another type. Below KitKat it is never changed here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Text change and text selection change events mean the user is typing
      DoubleTapLockServiceMain.suppressTaps =
          event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED
          || event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED;
    }
    resetLockState();
  }
  
  @Override
  public void onInterrupt() {
    resetLockState();
  }

  @Override
  @SuppressLint({"NewApi"})
  public void onServiceConnected() {
    super.onServiceConnected();
    AccessibilityServiceInfo info = getServiceInfo();
    // This replaces the whole event mask and the whole flags value returned by getServiceInfo
    // rather than adding to them.
    info.eventTypes = 0x2019;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      info.flags = AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS;
    }
    instance = this;
    setServiceInfo(info);
  }
}
