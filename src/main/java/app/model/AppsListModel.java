/*
 * Holds one app row for the apps list: display name, package name, icon and selection state.
 * selected and selectionIcon are mutable and are flipped together by ToggleAppSelectionAction.
 * equals and hashCode cover all five fields, so both results change when the selection changes.
 */
package app.model;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppsListModel {
    public final String name;
    public final String packageName;
    public boolean selected;
    public final Drawable appIcon;
    public int selectionIcon;

    public AppsListModel(String name, String packageName, boolean selected, Drawable appIcon, int selectionIcon) {
        this.name = name;
        this.packageName = packageName;
        this.selected = selected;
        this.appIcon = appIcon;
        this.selectionIcon = selectionIcon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof AppsListModel) {
            AppsListModel model = (AppsListModel) other;
            // Intrinsics.areEqual compares fields null-safely, and the Drawable is compared with
            // its own equals.
            if (Intrinsics.areEqual(this.name, model.name) && Intrinsics.areEqual(this.packageName, model.packageName) && this.selected == model.selected && Intrinsics.areEqual(this.appIcon, model.appIcon) && this.selectionIcon == model.selectionIcon) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash multiplies by 31 at each step and counts null fields as 0. Example: name and
        // packageName null, selected true, icon null and selectionIcon 5 give ((0*31+0)*31+1)*31 =
        // 31, then (31+0)*31+5 = 966.
        String text = this.name;
        int iconHash = 0;
        int hash;
        if (text != null) {
            hash = text.hashCode();
        } else {
            hash = 0;
        }

        int result = hash * 31;
        text = this.packageName;
        if (text != null) {
            hash = text.hashCode();
        } else {
            hash = 0;
        }

        hash = (result + hash) * 31;
        result = (hash + (this.selected ? 1 : 0)) * 31;
        Drawable icon = this.appIcon;
        if (icon != null) {
            iconHash = icon.hashCode();
        }

        return (result + iconHash) * 31 + this.selectionIcon;
    }

    @Override
    public String toString() {
        return "" + "AppsListModel(name=" + this.name + ", packageName=" + this.packageName + ", isSelected=" + this.selected + ", appicon=" + this.appIcon + ", selectionIcon=" + this.selectionIcon + ")";
    }
}
