/*
 * Builds the home settings screen as a RecyclerView list of cards with switch and arrow rows. Each
 * row's starting state comes from a Prefs key, in some rows combined with a permission or
 * accessibility check. Every row tap goes through onOptionClick. It logs an event and may send the
 * user to a reward-ad prompt; otherwise it flips the row's status, writes the matching Prefs key
 * and starts or stops services. Rows are changed in place and the adapter is redrawn with
 * notifyDataSetChanged. onResume re-reads the two rows that depend on system settings. mainAdapter
 * is assigned only in initViews, so anything that reaches it earlier throws.
 */
package com.selveria.doubletap.lock.unlock.screens

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication
import com.selveria.lock.unlock.R

import app.screen.actions.DisableAdminAction
import app.screen.actions.HomeActivityAction
import app.screen.actions.IgnoreBooleanAction
import app.screen.actions.LaunchLockScreenAction
import app.screen.actions.NoOpAction
import app.screen.actions.ItemClickAction
import app.screen.actions.PermissionDialogBinder
import app.screen.actions.PermissionMode
import app.screen.actions.ReloadAction
import app.screen.actions.SetLockEnabledAction
import app.ads.AdManager
import app.screen.base.BaseLayoutActivity
import app.ui.adapter.ActionItemDelegate
import app.ui.adapter.CardListDelegate
import app.lock.settings.adapter.AdapterDelegate
import app.ui.adapter.HeaderDelegate
import app.model.ActionType
import app.model.CardSectionItem
import app.model.CommonItem
import app.model.HeaderItem
import app.ads2.Prefs
import app.ads2.SettingItem
import app.lock.settings.adapter.SettingsAdapter
import app.ads.dialog.CommonDialogFragment
import app.doubletap.util.*
import app.splash.config.NavigationPopups

import java.lang.ref.WeakReference

/**
 * getLayoutId and initViews override hooks of BaseLayoutActivity, and that base class decides when
 * they run.
 */
class HomeActivity : BaseLayoutActivity() {
    /**
     * This is lateinit and assigned once in initViews. Reading it before then throws
     * UninitializedPropertyAccessException, which would affect enableLockScreens, onResume and
     * every toggle branch.
     */
    lateinit var mainAdapter: SettingsAdapter
    /**
     * This is filled by a safe cast in initViews. If the cast fails it stays null, and every
     * application?.logEvent call in onOptionClick then does nothing.
     */
    private var application: DoubleTapLockApplication? = null
    /**
     * Top-level list entries: three CardSectionItem cards, plus the UNINSTALL row when that row is
     * added. The same list object is handed to mainAdapter.submitList, so the screen and this
     * field share the same item objects.
     */
    @JvmField
    val items = ArrayList<Any>()
    // The top-level items with each card replaced by its option rows.
    val rows: List<Any> get() = items.flatMap { if (it is CardSectionItem) it.arrayItem else listOf(it) }

    /**
     * Turns on both lock preferences and both matching rows in one step. The SCREENON branch of
     * onOptionClick calls it when no warning dialog is due, so enabling screen-on also enables the
     * lock switch.
     */
    fun enableLockScreens() {
        Prefs.prefs?.edit()?.putBoolean("PREFERENCE_LOCK_SCREEN", true)?.apply()
        Prefs.prefs?.edit()?.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true)?.apply()
        // rows is rebuilt from items on every read. Setting status changes the same CommonItem
        // objects the cards hold, so the next adapter refresh shows the new state.
        rows.forEach {
            if (it is CommonItem) {
                when (it.clickTypes) {
                    SettingItem.ONLYLOCK -> it.status = true

                    SettingItem.SCREENON -> it.status = true

                    else -> { }
                }
            }
        }
        mainAdapter.notifyDataSetChanged()
        // This uses the default arguments. The SHOWNOTIFICATION branch calls the same function
        // with two extra arguments.
        startDoubleTapService(this)
    }

    override fun getLayoutId() = R.layout.activity_home

    /**
     * Rows whose state the user can change outside the app are refreshed here, because
     * onOptionClick opens the accessibility and usage-access system screens for them.
     */
    override fun onResume() {
        super.onResume()

        //Check need refresh
        rows.filter {
            if (it is CommonItem) {
                when (it.clickTypes) {
                    SettingItem.ACCESSIBILITY -> true

                    SettingItem.LOCKONLYHOME -> true

                    else -> false
                }
            } else {
                false
            }
        }.forEach {
            when (it) {
                is CommonItem -> {
                    // For LOCKONLYHOME, the row shows on only when both the stored flag and usage
                    // access hold. For example, if the flag is true but access was revoked, the
                    // row shows off while PREFERENCE_ONLY_HOME_LOCK stays true.
                    it.status = when (it.clickTypes) {
                        SettingItem.ACCESSIBILITY -> {
                            isAccessibilityServiceEnabled(this)
                        }
                        SettingItem.LOCKONLYHOME -> {
                            Prefs.prefs?.getBoolean("PREFERENCE_ONLY_HOME_LOCK", false) == true && hasUsageStatsAccess(this)
                        }
                        else -> {
                            // Leaves the status unchanged. The filter above already limits the
                            // rows to the two types handled before this branch.
                            return@forEach
                        }
                    }
                }
            }
        }
        // The whole list is redrawn on every resume, whether or not any status changed.
        mainAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the list, attaches the adapter and starts the ad logic. It may then show at most one
     * startup dialog: auto-start takes priority over the accessibility prompt.
     */
    override fun initViews() {

        // The cast is safe here. The ad block below uses a hard cast of the same context, which
        // throws if the type differs.
        application = applicationContext as? DoubleTapLockApplication

        val sectionList = ArrayList<Any>()
        // This is computed once and applied to both first-card switches. A switch shows on only
        // when its preference is true and this check passes.
        val hasAllPermission = hasAllPermissions(this)

        val items1 = ArrayList<Any>().apply {
            add(
                    CommonItem(
                            getString(R.string.option_1),
                            getString(R.string.desp_1),
                            R.mipmap.ic_poswer_off,
                            Prefs.prefs?.getBoolean("PREFERENCE_LOCK_SCREEN", false) == true && hasAllPermission,
                            ActionType.SWITCH,
                            SettingItem.ONLYLOCK
                    )
            )
            add(
                    CommonItem(
                            getString(R.string.option_2),
                            getString(R.string.desp_2),
                            R.mipmap.ic_finger_tap,
                            Prefs.prefs?.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", false) == true && hasAllPermission,
                            ActionType.SWITCH,
                            SettingItem.SCREENON
                    )
            )
        }
        // Card one holds the ONLYLOCK and SCREENON switches, which onOptionClick keeps linked.
        sectionList.add(
                CardSectionItem(
                        getString(R.string.header_1),
                        R.drawable.header_one,
                        items1
                )
        )
        val items2 = ArrayList<Any>().apply {
            add(
                    CommonItem(
                            getString(R.string.option_3),
                            getString(R.string.desp_3),
                            R.mipmap.ic_accebility,
                            isAccessibilityServiceEnabled(this@HomeActivity),
                            ActionType.SWITCH,
                            SettingItem.ACCESSIBILITY
                    )
            )

            // The notification row exists only below API 26. On newer devices no SHOWNOTIFICATION
            // row is built, so its click branch never runs there.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                add(
                        CommonItem(
                                getString(R.string.option_4),
                                getString(R.string.desp_4),
                                R.mipmap.ic_notification,
                                Prefs.prefs?.getBoolean("PREFERENCE_SHOW_NOTIFICATION", true) ?: true,
                                ActionType.SWITCH,
                                SettingItem.SHOWNOTIFICATION
                        )
                )

            }
            add(
                    CommonItem(
                            getString(R.string.option_5),
                            getString(R.string.desp_5),
                            R.drawable.ic_home,
                            Prefs.prefs?.getBoolean(
                                    "PREFERENCE_ONLY_HOME_LOCK", false) == true && hasUsageStatsAccess(this@HomeActivity),
                            ActionType.SWITCH,
                            SettingItem.LOCKONLYHOME
                    )
            )

            // Arrow rows are actions rather than switches, so they are built with status false and
            // their click branches never read it.
            add(
                    CommonItem(
                            getString(R.string.option_6),
                            getString(R.string.desp_6),
                            R.mipmap.ic_shortcut,
                            false,
                            ActionType.ARROW,
                            SettingItem.SHORTCUT
                    )
            )

            add(
                    CommonItem(
                            getString(R.string.option_7),
                            getString(R.string.desp_7),
                            R.drawable.ic_nuber_taps,
                            false,
                            ActionType.ARROW,
                            SettingItem.NUMBERTAPS
                    )
            )

            add(
                    CommonItem(
                            getString(R.string.option_13),
                            getString(R.string.desp_13),
                            R.drawable.ic_lockonapps,
                            false,
                            ActionType.ARROW,
                            SettingItem.APPLEVELLOCK
                    )
            )

            // The default is true, so a missing key or a null Prefs.prefs shows this switch as on.
            add(
                    CommonItem(
                            getString(R.string.option_14),
                            getString(R.string.desp_14),
                            R.drawable.ic_reboot,
                            Prefs.prefs?.getBoolean(
                                    "PREFERENCE_REBOOT_ON", true) ?: true,
                            ActionType.SWITCH,
                            SettingItem.RESTARTONBOOT
                    )
            )

            // The SETTINGS row, which reopens the auto-start dialog, is added only when
            // isSpecialOemDevice accepts Build.MANUFACTURER.
            if (isSpecialOemDevice(Build.MANUFACTURER))
                add(
                        CommonItem(
                                getString(R.string.option_8),
                                getString(R.string.desp_8),
                                R.mipmap.ic_settings,
                                false,
                                ActionType.ARROW,
                                SettingItem.SETTINGS
                        )
                )


        }

        sectionList.add(
                CardSectionItem(
                        getString(R.string.header_2),
                        R.drawable.header_two,
                        items2
                )
        )
        // Card three contains only arrow rows that open other apps or choosers.
        val items3 = ArrayList<Any>().apply {
            add(
                    CommonItem(
                            getString(R.string.option_9),
                            getString(R.string.desp_9),
                            R.mipmap.ic_favrt,
                            false,
                            ActionType.ARROW,
                            SettingItem.RATEUS
                    )
            )

            add(
                    CommonItem(
                            getString(R.string.option_10),
                            getString(R.string.desp_10),
                            R.mipmap.ic_refer,
                            false,
                            ActionType.ARROW,
                            SettingItem.SHARE
                    )
            )

            add(
                    CommonItem(getString(R.string.option11),
                            getString(R.string.desp_11),
                            R.mipmap.new_feed,
                            false,
                            ActionType.ARROW,
                            SettingItem.FEEDBACK
                    )
            )

            // Card three is added after this block, so the final order is UNINSTALL, card one,
            // card two, card three.
            if (!isAndroidPOrAbove(this@HomeActivity)) {
                // Goes into the top-level list, ahead of the section cards
                sectionList.add(
                        0,
                        CommonItem(
                                getString(R.string.option12),
                                getString(R.string.desp_12),
                                R.mipmap.ic_uninstal,
                                false,
                                ActionType.ARROW,
                                SettingItem.UNINSTALL
                        ))
            }
        }
        sectionList.add(
                CardSectionItem(
                        getString(R.string.header_3),
                        R.drawable.header_three,
                        items3
                )
        )

        // items starts empty, so after this line it holds three or four entries, depending on
        // whether isAndroidPOrAbove returned false.
        items.addAll(sectionList)


        //recyclerview views
        mainAdapter = SettingsAdapter(mutableMapOf<Class<*>, AdapterDelegate<Any, RecyclerView.ViewHolder>>().apply {
            // Delegates are chosen by item class. The top-level UNINSTALL row uses
            // ActionItemDelegate, and the rows inside cards reach onOptionClick through
            // CardListDelegate. Both paths therefore share one click handler.
            put(CommonItem::class.java, ActionItemDelegate({
                onOptionClick(it)
            }))
            // HeaderItem gets a delegate even though this method adds no HeaderItem to items.
            put(HeaderItem::class.java, HeaderDelegate(ItemClickAction(this@HomeActivity)))
            put(CardSectionItem::class.java, CardListDelegate({
                onOptionClick(it)
            }))
        })

        // If the view is not found, the adapter is still created and submitList still runs, so
        // later notify calls do not throw.
        findViewById<RecyclerView>(R.id.recyclerview_home)?.adapter = mainAdapter
        mainAdapter.submitList(items)

        // Ads
        (applicationContext as DoubleTapLockApplication).let { app ->
            val weakRef = WeakReference(this)
            // At startup, a due reward ad starts the full reward flow with HomeActivityAction as a
            // callback. Otherwise ads are only loaded.
            val rewardAdCallback = HomeActivityAction(this)
            val ignoreBooleanAction = IgnoreBooleanAction.INSTANCE

            // Both this call and showRewardAd use the key PREF_LASTSHOWNREWARDAD, so startup and
            // row taps read the same stored state.
            if (shouldShowRewardAds(app, "PREF_LASTSHOWNREWARDAD")) {
                AdManager.instance.startRewardFlow(app, "", weakRef, rewardAdCallback, ignoreBooleanAction, NoOpAction.INSTANCE, false, "PREF_LASTSHOWNREWARDAD")

            } else {
                AdManager.instance.loadAds(app)

            }

        }

        // Restarts the lock service on launch under the same condition that shows the ONLYLOCK row
        // as on.
        if (Prefs.prefs?.getBoolean("PREFERENCE_LOCK_SCREEN", false) == true && hasAllPermissions(this)) {
            startDoubleTapService(this)

        }

        // IS_APP_SETTINGS_SHOWN_AUTO_START is set only inside the dialog's action, so the prompt
        // keeps appearing on each launch until the user accepts it. The return below skips the
        // accessibility prompt for this launch.
        if (isSpecialOemDevice(Build.MANUFACTURER) && Prefs.prefs?.getBoolean("IS_APP_SETTINGS_SHOWN_AUTO_START", false) != true) {
            showAutoStartDialog()
            return
        }
        // This shares its text layout and bold spans with showAutoStartDialog, but uses the
        // accessibility strings for parts two and four.
        if (!isAccessibilityServiceEnabled(this@HomeActivity)) {

            val settingsDialogStrOne = resources.getString(R.string.settings_dialog_str_one)

            val accDlgTwo = resources.getString(R.string.accebility_dialog_str_two)

            val settingsDialogStrThree = resources.getString(R.string.settings_dialog_str_three)

            val accDlgFour = resources.getString(R.string.accebility_dialog_str_four)

            val settingsDialogStrFice = resources.getString(R.string.settings_dialog_str_fice)
            // The text is part one, a space, part two, a space, then parts three, four and five
            // with no separators. The span offsets below depend on this exact order.
            val buttonText = StringBuilder(settingsDialogStrOne)
                    .append(" ")
                    .append(accDlgTwo)
                    .append(" ")
                    .append(settingsDialogStrThree)
                    .append(accDlgFour)
                    .append(settingsDialogStrFice)
                    .toString()


            // Worked example: say the parts have lengths 5, 3, 4, 6 and 7, so the total is 27. The
            // first span covers 6 to 9, which is part two. The second starts at 5+2+3+4+6 = 20,
            // the start of part five, and ends at 26, so it stops one character short of the end.
            SpannableString(buttonText).apply {
                setSpan(
                        StyleSpan(Typeface.BOLD),
                        settingsDialogStrOne.length + 1,
                        settingsDialogStrOne.length + 1 + accDlgTwo.length,
                        0
                )
            }.apply {
                setSpan(
                        StyleSpan(Typeface.BOLD),
                        settingsDialogStrOne.length + 2 + accDlgTwo.length + settingsDialogStrThree.length + accDlgFour.length,
                        buttonText.length - 1,
                        0
                )
            }.run {
                // The positive action is LaunchLockScreenAction. The last argument is passed
                // through unchanged to NavigationPopups.
                NavigationPopups.showNavigationPopupDefault(this@HomeActivity, this, null, LaunchLockScreenAction(this@HomeActivity), 2)
            }
            return
        }
    }

    /**
     * Runs for every row tap, in this order: log an analytics event, possibly divert to a
     * reward-ad prompt and return, then carry out the row's action. A row diverted to the ad
     * prompt keeps its status and preference unchanged on that tap.
     */
    private fun onOptionClick(item: CommonItem) {
        // Sent as the type extra whenever a switch needs permissions before it can turn on.
        val permissionMode = PermissionMode.MANDATORY
        when (Build.VERSION.SDK_INT) {
            else -> {
                //Log analytics codes.
                when (item.clickTypes) {

                    // FEEDBACK, RATEUS, SHARE and UNINSTALL taps are not logged.
                    SettingItem.SCREENON -> application?.logEvent(
                            "screenOnSwitch")
                    SettingItem.ONLYLOCK -> application?.logEvent(
                            "onlyLockSwitch")
                    SettingItem.ACCESSIBILITY -> application?.logEvent(
                            "bpAccessbilityClick")
                    SettingItem.SHOWNOTIFICATION -> application?.logEvent(
                            "bpShowNotificationClick")
                    SettingItem.NUMBERTAPS -> application?.logEvent(
                            "bpNumberTapsClick")
                    SettingItem.SHORTCUT -> application?.logEvent(
                            "bpShortcutClick")
                    SettingItem.SETTINGS -> application?.logEvent(
                            "bpSettings")
                    SettingItem.APPLEVELLOCK -> application?.logEvent(
                            "bpApplevelLockClick")
                    SettingItem.LOCKONLYHOME -> application?.logEvent(
                            "bpLockOnlyHomeClick")
                    SettingItem.RESTARTONBOOT -> application?.logEvent(
                            "bpStartOnBootClick")
                    else -> {}
                }

                //Check App unlock

                //check App unlock for condition
                if (shouldShowRewardAds(this, "PREF_LASTSHOWNREWARDAD")) {
                    // While shouldShowRewardAds is true, these seven row types only show the ad
                    // prompt. ONLYLOCK, ACCESSIBILITY, UNINSTALL and the card-three rows are never
                    // gated.
                    when (item.clickTypes) {
                        SettingItem.NUMBERTAPS -> {
                            showRewardAd("PREF_LASTSHOWNREWARDAD")
                            return
                        }
                        SettingItem.SETTINGS -> {
                            showRewardAd("PREF_LASTSHOWNREWARDAD")
                            return
                        }
                        SettingItem.RESTARTONBOOT -> {
                            showRewardAd("PREF_LASTSHOWNREWARDAD")
                            return
                        }
                        SettingItem.SHOWNOTIFICATION -> {
                            showRewardAd("PREF_LASTSHOWNREWARDAD")
                            return
                        }
                        SettingItem.LOCKONLYHOME -> {
                            showRewardAd("PREF_LASTSHOWNREWARDAD")
                            return
                        }
                        SettingItem.APPLEVELLOCK -> {
                            showRewardAd("PREF_LASTSHOWNREWARDAD")
                            return
                        }
                        SettingItem.SHORTCUT -> {
                            showRewardAd("PREF_LASTSHOWNREWARDAD")
                            return
                        }
                        else -> {}
                    }
                }

                // SCREENON is gated only when permissions are already held. Without them, the tap
                // falls through to the permission screen below instead of the ad prompt.
                if (shouldShowRewardAds(this, "PREF_LASTSHOWNREWARDAD")) {
                    when (item.clickTypes) {
                        SettingItem.SCREENON -> {
                            if(hasAllPermissions(this)){
                                showRewardAd("PREF_LASTSHOWNREWARDAD")
                                return
                            }
                        }
                        else -> {}
                    }
                }

                when (item.clickTypes) {
                    SettingItem.SHORTCUT -> {

                        // From API 26 the shortcut is requested through ShortcutManager. Below
                        // that, the legacy launcher broadcast is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            var shortcutManager: ShortcutManager? = null
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                shortcutManager = getSystemService(ShortcutManager::class.java)
                            }

                            // This broadcast is sent on every API 26+ tap, before the pin request
                            // and whether or not pinning is supported.
                            sendBroadcast(Intent().apply {
                                action = "lockshortcut"
                            })


                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                val intent = Intent(this, ShortCutActivity::class.java)
                                intent.action = Intent.ACTION_MAIN

                                // If the manager is null, no shortcut is requested and no toast
                                // appears.
                                if (shortcutManager != null) {
                                    val message = if (shortcutManager.isRequestPinShortcutSupported) {
                                        // The fixed id 1001 means every request refers to the same
                                        // shortcut id, which launches ShortCutActivity.
                                        val pinShortcutInfo =
                                                ShortcutInfo.Builder(this, "1001")
                                                        .setShortLabel("Screen Off")
                                                        .setLongLabel(resources.getString(R.string.app_name))
                                                        .setIcon(Icon.createWithResource(this, R.drawable.ic_boldshortcut))
                                                        .setIntent(intent)

                                                        .build()

                                        // The returned boolean is not checked. The success toast
                                        // shows once the request is made, and the launcher then
                                        // asks the user to confirm the pin.
                                        shortcutManager.requestPinShortcut(pinShortcutInfo, null)
                                        getString(R.string.shortcut_sucess)
                                    } else {
                                        "Pinned shortcuts are not supported!"
                                    }

                                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                                }
                            }

                        } else {
                            // Legacy path: the launcher receives the target intent, label and icon
                            // as extras and creates the shortcut itself.
                            val shortcutIntent = Intent(applicationContext, ShortCutActivity::class.java)
                            shortcutIntent.action = Intent.ACTION_MAIN

                            val addIntent = Intent()
                            addIntent.putExtra(
                                    Intent.EXTRA_SHORTCUT_INTENT,
                                    shortcutIntent
                            )
                            addIntent.putExtra(
                                    Intent.EXTRA_SHORTCUT_NAME, "Screen Off")
                            addIntent.putExtra(
                                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                    Intent.ShortcutIconResource.fromContext(
                                            applicationContext,
                                            R.drawable.ic_boldshortcut))
                            addIntent.action =
                                    "com.android.launcher.action.INSTALL_SHORTCUT"
                            applicationContext.sendBroadcast(addIntent)
                            Toast.makeText(this, getString(R.string.shortcut_sucess), Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Opens a mail chooser with a subject that describes the device and app
                    // version.
                    SettingItem.FEEDBACK -> {
                        val emailIntent = Intent(Intent.ACTION_SENDTO)
                        var pInfo: PackageInfo? = null
                        try {
                            // If the package is not found, pInfo stays null and the subject ends
                            // with App Version : null.
                            pInfo = packageManager.getPackageInfo(packageName, 0)
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }

                        val version: String? = pInfo?.versionName

                        val contents = StringBuilder("android : ")
                        contents.append(Build.VERSION.RELEASE)
                        // Scans the VERSION_CODES constants for a name whose value equals SDK_INT.
                        // For example, with SDK_INT 29 the loop matches Q and appends , Q ,
                        // sdk=29.
                        val fields = Build.VERSION_CODES::class.java.fields
                        for (field in fields) {
                            val fieldName = field.name
                            var fieldValue = -1;

                            try {
                                // The fields are static, so the object argument is ignored. A
                                // field that cannot be read keeps the value -1 and never matches.
                                fieldValue = field.getInt(Any());
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace();
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace();
                            } catch (e: NullPointerException) {
                                e.printStackTrace();
                            }

                            if (fieldValue == Build.VERSION.SDK_INT) {

                                contents.append(" , ");
                                contents.append(fieldName);
                                contents.append(" , ");
                                contents.append("sdk=");
                                contents.append(fieldValue);

                            }
                        }
                        contents.append(" ; App Version : ")
                                .append(version)

                        val TO = resources.getString(R.string.email)

                        // Both parts are URI-encoded so that spaces, commas and semicolons in the
                        // subject survive. ACTION_SENDTO with a mailto URI limits the chooser to
                        // apps that handle mailto links.
                        val uriText = "mailto:" + Uri.encode(TO) +
                                "?subject=" + Uri.encode(contents.toString())

                        val uri = Uri.parse(uriText)
                        emailIntent.data = uri
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."))
                    }
                    SettingItem.RATEUS -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // Opens the app's own store listing, built from packageName.
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName&hl=en")
                        startActivity(intent)
                    }
                    SettingItem.SHARE -> {
                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.type = "text/plain"
                        // FLAG_ACTIVITY_NEW_DOCUMENT opens the share chooser as its own document
                        // task.
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        sendIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                StringBuilder("Checkout ").append(resources.getString(R.string.app_name))
                                        .append(" ")
                                        .append("app:https://play.google.com/store/apps/details?id=")
                                        .append(packageName)
                                        .append("&hl=en").toString()
                        )
                        startActivity(Intent.createChooser(sendIntent, resources.getString(R.string.how_share)))
                    }
                    SettingItem.UNINSTALL -> {
                        val uninstalDialog = SpannableString(getString(R.string.uninstalldialogtxt))
                        val okTxt = getString(R.string.deactivate)
                        // The confirm button runs DisableAdminAction with this activity.
                        NavigationPopups.showNavigationPopup(this, uninstalDialog, okTxt, DisableAdminAction(this))
                    }

                    SettingItem.ACCESSIBILITY -> {

                        // Once the service is on, a tap only shows a toast. Turning it off is not
                        // offered here, and onResume re-reads its state after a return from
                        // settings.
                        if (isAccessibilityServiceEnabled(this)) {
                            Toast.makeText(this, getString(R.string.mandatory), Toast.LENGTH_SHORT).show()
                        } else {
                            navigateAccessibilitySettings()
                        }

                    }
                    SettingItem.NUMBERTAPS -> {

                        val tapsAlertDialog: AlertDialog?
                        val builder = AlertDialog.Builder(this)
                        // The choices are the tap counts 2 to 6 in order, and TapCountListener.INSTANCE
                        // receives the tapped index.
                        val listItems = arrayOf("2", "3", "4", "5", "6")
                        // Selecting an item dismisses the dialog and passes that item's index to
                        // the listener.
                        builder.setTitle(getString(R.string.number_of_taps_lable)).setItems(
                                listItems,
                                TapCountListener.INSTANCE
                        )

                        //create alert dialog
                        tapsAlertDialog = builder.create()
                        //show alert dialog
                        tapsAlertDialog?.let {
                            it.show()
                        }

                    }

                    SettingItem.APPLEVELLOCK -> {

                        // App-level lock needs usage access first. Without it, the tap shows the
                        // same dialog that LOCKONLYHOME uses.
                        if (!hasUsageStatsAccess(this)) {
                            showUsageAccessDialog()
                        } else {
                            WeakReference(this).let {
                                val intent = Intent(it.get(), AppsListScreen::class.java)
                                it.get()?.startActivity(intent)
                            }
                        }

                    }

                    SettingItem.SCREENON -> {

                        // Only turning the switch on requires permissions. Turning it off always
                        // goes through.
                        if (!item.status && !hasAllPermissions(this)) {
                            WeakReference(this).let {
                                val intent = Intent(it.get(), PermissionsActivity::class.java)
                                intent.putExtra("type", permissionMode)
                                it.get()?.startActivity(intent)
                            }
                            return
                        }
                        // The status and the preference are written before the warning check. So
                        // when the warning appears, PREFERENCE_LOCK_SCREEN_OFF is already true and
                        // the row shows on, but enableLockScreens is not called on this tap.
                        item.status = !item.status
                        mainAdapter.notifyDataSetChanged()
                        Prefs.prefs?.edit()?.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", item.status)?.apply()
                        if (item.status) {

                            // A missing key or a null Prefs.prefs counts as true, so the warning
                            // shows until its OK button stores false.
                            if (Prefs.prefs?.getBoolean("PREFERENCE_WARNING_DIALOG", true) ?: true) {
                                val reloadAction = ReloadAction(this)
                                val builder = AlertDialog.Builder(this)
                                // The dialog cannot be dismissed by tapping outside it. Only the
                                // OK button runs ReloadAction, through CancelCallbackListener.
                                builder.setMessage("Double tap to screen on, will consume more battery & it only adds a overlay , consider before using")?.setCancelable(false)?.setPositiveButton("OK,DONT SHOW AGAIN", CancelCallbackListener(reloadAction))?.setNegativeButton("CANCEL", CancelOnlyListener.INSTANCE)
                                val alert = builder.create()
                                alert?.setTitle("Warning")
                                alert?.show()
                                return
                            }
                            // This also sets PREFERENCE_LOCK_SCREEN and turns on the ONLYLOCK row.
                            enableLockScreens()
                        } else {
                            // Turning screen-on off stops only the unlock service and leaves the
                            // lock switch and its preference as they are.
                            stopUnlockService()
                        }
                    }
                    SettingItem.ONLYLOCK -> {

                        // Same permission rule as SCREENON: permissions are needed to turn on, not
                        // to turn off.
                        if (!item.status && !hasAllPermissions(this)) {
                            WeakReference(this).let {
                                val intent = Intent(it.get(), PermissionsActivity::class.java)
                                intent.putExtra("type", permissionMode)
                                it.get()?.startActivity(intent)
                            }
                            return
                        }
                        item.status = !item.status
                        // The SCREENON row is updated before the single adapter refresh below, so
                        // both switches redraw together.
                        if (!item.status) rows.forEach { if (it is CommonItem && it.clickTypes == SettingItem.SCREENON) it.status = false }
                        mainAdapter.notifyDataSetChanged()
                        Prefs.prefs?.edit()?.putBoolean("PREFERENCE_LOCK_SCREEN", item.status)?.apply()
                        if (item.status) {

                            // This is the same service start that initViews makes on launch when
                            // the preference is on.
                            startDoubleTapService(this)
                        } else {

                            // Turning the lock off also clears PREFERENCE_LOCK_SCREEN_OFF and
                            // stops the unlock service, so the screen-on feature and its row are
                            // switched off with it.
                            startDoubleTapForeground()
                            Prefs.prefs?.edit()?.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", false)?.apply()
                            stopUnlockService()

                        }

                    }

                    SettingItem.LOCKONLYHOME -> {

                        // Usage access is needed both to turn this on and to turn it off. Without
                        // access, the tap only opens the dialog and the stored flag stays as it
                        // was.
                        if (hasUsageStatsAccess(this)) {
                            item.status = !item.status
                            Prefs.prefs?.edit()?.putBoolean("PREFERENCE_ONLY_HOME_LOCK", item.status)?.apply()
                            mainAdapter.notifyDataSetChanged()

                        } else {

                            showUsageAccessDialog()
                        }
                    }

                    SettingItem.RESTARTONBOOT -> {
                        // This switch has no permission check and no service call; only the stored
                        // flag changes.
                        item.status = !item.status
                        Prefs.prefs?.edit()?.putBoolean("PREFERENCE_REBOOT_ON", item.status)?.apply()
                        mainAdapter.notifyDataSetChanged()
                    }

                    SettingItem.SHOWNOTIFICATION -> {
                        item.status = !item.status
                        Prefs.prefs?.edit()?.putBoolean("PREFERENCE_SHOW_NOTIFICATION", item.status)?.apply()
                        // Called on each toggle with the new status, so the running service
                        // receives the changed notification setting.
                        startDoubleTapService(this, false, item.status)
                        mainAdapter.notifyDataSetChanged()
                    }

                    SettingItem.SETTINGS -> {
                        // This opens the same dialog as at startup but ignores
                        // IS_APP_SETTINGS_SHOWN_AUTO_START, so it can be reopened at any time.
                        showAutoStartDialog()
                    }

                    else -> {}
                }

            }
        }
    }

    /**
     * The message is two strings joined by a newline. Confirming opens the usage-access settings
     * through navigateUsageStats.
     */
    private fun showUsageAccessDialog() {
        val dialogMsg = getString(R.string.usage_access_msg1) + "\n" + getString(R.string.usage_access_msg)
        val action = Action@ {
            this@HomeActivity.navigateUsageStats()
        }
        NavigationPopups.showNavigationPopupDefault(this, SpannableString(dialogMsg), null, action, 2)
    }

    /**
     * Shows or hides the lay_pb overlay. If that view is missing, nothing happens.
     */
    fun showProgress(show: Boolean) {
        if (show) {
            findViewById<RelativeLayout>(R.id.lay_pb)?.let { it.showView() }
        } else {
            findViewById<RelativeLayout>(R.id.lay_pb)?.let { it.hideView() }
        }
    }

    /**
     * Same text layout and bold span offsets as the accessibility prompt in initViews, but with
     * string parts two and four.
     */
    private fun showAutoStartDialog() {
        val settingsDialogStrOne = resources.getString(R.string.settings_dialog_str_one)

        val settingsDialogStrTwo = resources.getString(R.string.settings_dialog_str_two)

        val settingsDialogStrThree = resources.getString(R.string.settings_dialog_str_three)

        val settingsDialogStrFour = resources.getString(R.string.settings_dialog_str_four)

        val settingsDialogStrFice = resources.getString(R.string.settings_dialog_str_fice)

        val buttonText = StringBuilder(settingsDialogStrOne)
                .append(" ")
                .append(settingsDialogStrTwo)
                .append(" ")
                .append(settingsDialogStrThree)
                .append(settingsDialogStrFour)
                .append(settingsDialogStrFice)
                .toString()

        SpannableString(buttonText).apply {
            setSpan(
                    StyleSpan(Typeface.BOLD),
                    settingsDialogStrOne.length + 1,
                    settingsDialogStrOne.length + 1 + settingsDialogStrTwo.length,
                    0
            )
        }.apply {
            setSpan(
                    StyleSpan(Typeface.BOLD),
                    settingsDialogStrOne.length + 2 + settingsDialogStrTwo.length + settingsDialogStrThree.length + settingsDialogStrFour.length,
                    buttonText.length - 1,
                    0
            )
        }.run {
            // The flag is written first, so the startup prompt stops appearing even if no settings
            // screen can be opened afterwards.
            val action = Action@ {
                try {
                    Prefs.prefs?.edit()?.putBoolean("IS_APP_SETTINGS_SHOWN_AUTO_START", true)?.apply()
                    val intent = Intent()
                    val manufacturer = Build.MANUFACTURER
                    // Manufacturer names are compared without regard to case. If none matches, the
                    // intent has no component.
                    when {
                        "xiaomi".equals(manufacturer, ignoreCase = true) -> intent.component = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
                        "oppo".equals(manufacturer, ignoreCase = true) -> intent.component = ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")
                        "vivo".equals(manufacturer, ignoreCase = true) -> intent.component = ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
                        "Letv".equals(manufacturer, ignoreCase = true) -> intent.component = ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
                        "Honor".equals(manufacturer, ignoreCase = true) -> intent.component = ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")
                    }

                    // The activity is started only if at least one activity resolves for the
                    // intent. Otherwise confirming the dialog only records the flag.
                    val list = this@HomeActivity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (list.size > 0) {
                        this@HomeActivity.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Any failure while resolving or starting the activity is logged, and the
                    // dialog action then simply ends.
                    Log.e("exc", e.toString())
                }
            }
            NavigationPopups.showNavigationPopupDefault(this@HomeActivity, this, null, action, 2)
        }
    }

    /**
     * With a network connection this shows a confirm dialog that offers a reward ad. Without one
     * it shows a plain notice. Callers return right after this call, so the tapped row's action
     * does not run.
     */
    private fun showRewardAd(prefKey: String) {
        if (isConnectedToNetwork()) {
            val dialogMsg = getString(R.string.ad_view_msg)
            val dialogTitle = getString(R.string.ad_header)
            val positiveTxt = getString(R.string.watch_ad)
            val negativeTxt = getString(R.string.later)
            // Confirming shows the progress overlay and checks the ad state again. A loaded ad is
            // shown at once; otherwise the reward flow starts. Both paths pass
            // SetLockEnabledAction, and the callbacks given to the flow hide the progress overlay.
            val positiveAction = Action@ {
                showProgress(true)
                (applicationContext as DoubleTapLockApplication).let { app ->
                    val weakRef = WeakReference(this)
                    val rewardAdCallback = { showProgress(false) }
                    val setLockEnabledAction = SetLockEnabledAction(this)
                    val rewardAdClosedCallback = { showProgress(false) }
                    if (shouldShowRewardAds(app, prefKey)) {
                        if (AdManager.instance.isRewardAdLoaded()) {
                            AdManager.instance.showRewardAd("", setLockEnabledAction, prefKey)
                        } else
                            AdManager.instance.startRewardFlow(app, "", weakRef, rewardAdCallback, setLockEnabledAction, rewardAdClosedCallback, true, prefKey)
                    }
                }

            }

            // The transaction is passed to show together with a tag, and DialogFragment.show
            // commits it.
            supportFragmentManager.beginTransaction().apply {
                val args = Bundle()

                CommonDialogFragment().apply {
                    arguments = args
                    // Inside this apply block, this refers to the new fragment, so the binder is
                    // given the fragment together with the texts and the positive action.
                    listener =
                        PermissionDialogBinder(
                            this,
                            dialogTitle,
                            negativeTxt,
                            positiveTxt,
                            dialogMsg,
                            positiveAction
                        )
                    isCancelable = true
                }.show(this, CommonDialogFragment::class.java.simpleName)
            }
        } else {
            // The offline notice cannot be dismissed by tapping outside it. Its only button runs
            // an empty action.
            val action: () -> Unit = {}
            val okTxt = getString(R.string.okay)
            val appTitle = getString(R.string.app_name)
            val dialogMsg = getString(R.string.internet_error_firebase)
            val builder = AlertDialog.Builder(this)
            val okCallbackListener = ConfirmCallbackListener(action)
            builder.setMessage(dialogMsg)?.setCancelable(false)?.setPositiveButton(okTxt, okCallbackListener)
            val alert = builder.create()
            alert?.setTitle(appTitle)
            alert?.show()
        }
    }
}
