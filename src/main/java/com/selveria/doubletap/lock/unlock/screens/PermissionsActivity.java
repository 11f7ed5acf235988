/*
 * Settings screen that lists the permissions the lock features need, each as a row with a granted
 * status and a button label. initViews shows a banner, builds the rows according to the device
 * version, and connects them to a SettingsAdapter that picks a row handler by item class. onResume
 * checks each permission again and refreshes the rows, so coming back from a system settings page
 * shows the new state. Both methods share the permissionItems list, and onResume uses mainAdapter,
 * so initViews must run first.
 */
package com.selveria.doubletap.lock.unlock.screens;

import android.app.Application;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;
import com.selveria.lock.unlock.R;

import app.screen.base.BaseLayoutActivity;
import app.ui.adapter.PermissionDelegate;
import app.screen.actions.PermissionClickAction;
import app.screen.actions.PermissionsButtonListener;
import app.model.PermissionType;
import app.model.PermissionsItem;
import app.ads2.AdHelper;
import app.lock.settings.adapter.SettingsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static app.doubletap.util.DoubleTapUtilsKt.canDrawOverlays;
import static app.doubletap.util.DoubleTapUtilsKt.hasUsageStatsAccess;
import static app.doubletap.util.DoubleTapUtilsKt.isAccessibilityServiceEnabled;
import static app.doubletap.util.DoubleTapUtilsKt.isAndroidPOrAbove;
import static app.doubletap.util.DoubleTapUtilsKt.isDeviceAdminActive;

public final class PermissionsActivity extends BaseLayoutActivity {
    public static final Companion Companion = new Companion();
    public HashMap _$_findViewCache;
    public SettingsAdapter mainAdapter;
    public final ArrayList<Object> permissionItems = new ArrayList<>();

    public static final class Companion {
        private Companion() {
        }
    }


    /**
     * Lazily creates the cache that maps view ids to views. A null entry is not treated as a hit,
     * so an id that findViewById cannot resolve is looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onResume() {
        boolean granted;
        super.onResume();
        for (Object next : this.permissionItems) {
            if (next instanceof PermissionsItem) {
                PermissionsItem permissionsItem = (PermissionsItem) next;
                // The numbers 0 to 3 follow the declaration order of the PermissionType constants,
                // so reordering that enum changes which check each row gets; an ordinal above 3
                // leaves the row unchanged.
                int i = permissionsItem.type.ordinal();
                if (i == 0) {
                    granted = isDeviceAdminActive(this);
                    permissionsItem.status = granted;
                    permissionsItem.buttonLabel = getString(granted ? R.string.done_lable : R.string.enable_now);
                } else if (i == 1) {
                    granted = isAccessibilityServiceEnabled(this);
                    permissionsItem.status = granted;
                    permissionsItem.buttonLabel = getString(granted ? R.string.done_lable : R.string.enable_now);
                } else if (i == 2) {
                    granted = canDrawOverlays(this);
                    permissionsItem.status = granted;
                    permissionsItem.buttonLabel = getString(granted ? R.string.done_lable : R.string.enable_now);
                } else if (i == 3) {
                    granted = hasUsageStatsAccess(this);
                    permissionsItem.status = granted;
                    permissionsItem.buttonLabel = getString(granted ? R.string.done_lable : R.string.enable_now);
                }
            }
        }
        // Rows are changed in place, so a full refresh is needed for the list to show the new
        // status and labels.
        this.mainAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permissions;
    }

    @Override
    public void initViews() {
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.banner_container_permissions);
        if (linearLayout != null) {
            Application application = getApplication();
            if (!(application instanceof DoubleTapLockApplication)) {
                application = null;
            }
            DoubleTapLockApplication doubleTapLockApplication = (DoubleTapLockApplication) application;
            if (doubleTapLockApplication != null) {
                AdHelper.showBanner(doubleTapLockApplication, linearLayout);
            }
        }
        // Rows are added to the existing permissionItems rather than replacing it, so calling this
        // again would add a second set.
        ArrayList<Object> arrayList = this.permissionItems;
        ArrayList<Object> arrayList2 = new ArrayList<>();
        // All four permissions are checked up front, even though at most three rows are added.
        boolean isDeviceAdminActive = isDeviceAdminActive(this);
        boolean isAccessibilityServiceEnabled = isAccessibilityServiceEnabled(this);
        boolean hasUsageStatsAccess = hasUsageStatsAccess(this);
        boolean canDrawOverlays = canDrawOverlays(this);
        PermissionsItem permissionsItem = new PermissionsItem(getString(R.string.device_admin_header), getString(R.string.msg_device_admin), AdHelper.getButtonLabel(this, isDeviceAdminActive), isDeviceAdminActive, PermissionType.DEVICE_ADMINSTRATOR);
        PermissionsItem permissionsItem2 = new PermissionsItem(getString(R.string.accebilty), getString(R.string.accesbility_permissions), AdHelper.getButtonLabel(this, isAccessibilityServiceEnabled), isAccessibilityServiceEnabled, PermissionType.ACCESIBILITY);
        PermissionsItem permissionsItem3 = new PermissionsItem(getString(R.string.usage_access), getString(R.string.usage_access_msg), AdHelper.getButtonLabel(this, hasUsageStatsAccess), hasUsageStatsAccess, PermissionType.USAGE_STATS);
        PermissionsItem permissionsItem4 = new PermissionsItem(getString(R.string.draw_overly), getString(R.string.draw_overly_msg), AdHelper.getButtonLabel(this, canDrawOverlays), canDrawOverlays, PermissionType.DRAW_OVERLAY);
        // Exactly one of accessibility or device admin is shown. Example: where isAndroidPOrAbove
        // is true and the SDK is 29 or higher, the rows are accessibility, usage access, then
        // overlay. Where it is false and the SDK is below 29, the rows are device admin, then
        // overlay.
        if (isAndroidPOrAbove(this)) {
            arrayList2.add(permissionsItem2);
        } else {
            arrayList2.add(permissionsItem);
        }
        if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            arrayList2.add(permissionsItem3);
        }
        // The overlay row is added on every version and always comes last.
        arrayList2.add(permissionsItem4);
        arrayList.addAll(arrayList2);
        Map linkedHashMap = new LinkedHashMap();
        // The adapter picks a handler by item class, and only PermissionsItem is registered here;
        // clicks on its buttons go through PermissionClickAction.
        linkedHashMap.put(PermissionsItem.class, new PermissionDelegate(new PermissionClickAction(this)));
        this.mainAdapter = new SettingsAdapter(linkedHashMap);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerview_permissions);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.mainAdapter);
        }
        // Hands over the same list object that onResume later changes in place.
        this.mainAdapter.submitList(this.permissionItems);
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar_permissions);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new PermissionsButtonListener(this));
        }
    }
}
