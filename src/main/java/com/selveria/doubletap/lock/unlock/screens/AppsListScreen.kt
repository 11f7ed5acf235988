/*
 * Lists every launcher app as a selectable row, checking those whose package names appear in a
 * JSON string array saved under PREFERENCE_APPS_LST. Gson parses the saved array, and
 * refreshAppList turns the installed launcher activities into AppsListModel rows in the shared
 * items list. A SettingsAdapter with a single delegate for AppsListModel then renders those rows.
 * Row clicks are handled by a ToggleAppSelectionAction built with this activity.
 */
package com.selveria.doubletap.lock.unlock.screens

import android.content.Intent
import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication
import com.selveria.lock.unlock.R
import kotlinx.android.synthetic.main.activity_permissions.*

import app.screen.actions.AppsListClickListener
import app.screen.actions.ToggleAppSelectionAction
import app.screen.base.BaseLayoutActivity
import app.model.AppsListModel
import app.ui.adapter.AppAdapterDelegate
import app.ads2.AdHelper
import app.ads2.Prefs
import app.lock.settings.adapter.SettingsAdapter
import app.doubletap.util.hideView
import app.doubletap.util.isNotNullOrBlank

import com.google.gson.Gson

import android.content.pm.ResolveInfo

class AppsListScreen : BaseLayoutActivity() {
    companion object {
        const val defaultValue = 0
    }
    lateinit var mainAdapter: SettingsAdapter
    /**
     * Exposed as a plain Java field; refreshAppList fills this instance, and the same instance is
     * passed to submitList.
     */
    @JvmField
    val items = ArrayList<Any>()
    override fun getLayoutId(): Int {
        return R.layout.activity_permissions
    }

    override fun initViews() {
        banner_container_permissions?.let {
            (application as? DoubleTapLockApplication)?.let { app ->
                AdHelper.showBanner(app, it)
            }
        }
        tv_permission_mandatory?.hideView()

        val savedPackages = ArrayList<String>()
        val gson: Gson = Gson()
        // When Prefs.prefs is null or the key is missing, the value is null or empty, so Gson
        // returns null, savedPackages stays empty and every row starts unchecked.
        val savedJson = Prefs.prefs?.getString("PREFERENCE_APPS_LST", "")
        val savedArray: Array<String>? = gson.fromJson(savedJson, Array<String>::class.java)
        savedArray?.let { savedPackages.addAll(it) }

        val list: MutableList<Any> = items

        refreshAppList(list, savedPackages)

        val delegates = LinkedHashMap<Class<*>, AppAdapterDelegate>()
        delegates[AppsListModel::class.java] = AppAdapterDelegate(ToggleAppSelectionAction(this))
        mainAdapter = SettingsAdapter(delegates)
        recyclerview_permissions?.adapter = mainAdapter
        mainAdapter.submitList(items)
        toolbar_permissions?.setNavigationOnClickListener(
            AppsListClickListener(
                this
            )
        )
        toolbar_permissions?.title = getString(R.string.apps_list)
    }
    private fun refreshAppList(list: MutableList<Any>, savedPackages: List<String>) {
        val pm = applicationContext.packageManager
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Only activities in the launcher category are returned, and an app with several launcher
        // activities yields one row per activity, all with the same package name.
        val apps = applicationContext.packageManager.queryIntentActivities(intent, 0) as ArrayList<*>
        for (item in apps) {
            try {
                val n = item as ResolveInfo
                val label = n.loadLabel(pm).toString()
                val packageName = n.activityInfo.packageName
                val icon = n.loadIcon(pm)
                // Entries with a blank label, a blank package name or no icon are left out of the
                // list.
                if (label.isNotNullOrBlank() && packageName.isNotNullOrBlank() && icon != null) {
                    // Example: if the saved array is ["com.example.mail"], only rows for that
                    // package get selected true and the checked drawable; every other row gets the
                    // unchecked one.
                    val isAccessible = savedPackages.contains(packageName)
                    list.add(
                        AppsListModel(
                            label ?: "",
                            packageName,
                            isAccessible,
                            icon,
                            if (isAccessible) R.drawable.ic_checked else R.drawable.ic_uncheck
                        )
                    )
                }
            } catch (e: Exception) {
                // A failure while loading one entry is swallowed, so the remaining apps are still
                // listed.
                e.message
            }
        }
    }
}
