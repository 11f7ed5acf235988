/*
 * Value holder for one row of the home list: texts, icon resource, on/off status, action style and
 * a SettingItem click type. toString, equals and hashCode use all six fields, and equals compares
 * them null-safely via Intrinsics.areEqual.
 */
package app.model;

import app.ads2.SettingItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hash include status, which is mutable and set in place by DisableAdminAction.
 */
public final class CommonItem {
    public final String title;
    public final String description;
    public final int icon;
    public boolean status;
    public final ActionType actionType;
    /**
     * DisableAdminAction tests this field's ordinal, so reordering SettingItem changes which items
     * it turns off.
     */
    public final SettingItem clickTypes;

    public CommonItem(String title, String description, int icon, boolean status, ActionType actionType, SettingItem clickTypes) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.status = status;
        this.actionType = actionType;
        this.clickTypes = clickTypes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof CommonItem) {
            CommonItem item = (CommonItem) other;
            if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.description, item.description) && this.icon == item.icon && this.status == item.status && Intrinsics.areEqual(this.actionType, item.actionType) && Intrinsics.areEqual(this.clickTypes, item.clickTypes)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Example: null title and description, icon 1, status true and null actionType and
        // clickTypes give ((0*31+0)*31+1)*31 = 31, then (31+1)*31 = 992, then 992*31 = 30752, plus
        // 0 gives 30752.
        String text = this.title;
        int partHash = 0;
        int hash;
        if (text != null) {
            hash = text.hashCode();
        } else {
            hash = 0;
        }

        text = this.description;
        if (text != null) {
            partHash = text.hashCode();
        }

        hash = ((hash * 31 + partHash) * 31 + this.icon) * 31;
        partHash = (hash + (this.status ? 1 : 0)) * 31;
        ActionType action = this.actionType;
        // Enum hashCode is identity-based, so with a non-null actionType the hash can differ
        // between runs of the app.
        partHash = (partHash + (action != null ? action.hashCode() : 0)) * 31;
        SettingItem clickType = this.clickTypes;
        return partHash + (clickType != null ? clickType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "" + "CommonItem(title=" + this.title + ", desp=" + this.description + ", icon=" + this.icon + ", status=" + this.status + ", actiontype=" + this.actionType + ", clicktypes=" + this.clickTypes + ")";
    }
}
