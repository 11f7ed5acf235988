/*
 * Value holder for one row of the permissions screen: title, description, button label, status and
 * PermissionType. The full constructor rejects a null text or type, and the no-argument one yields
 * empty texts, false and NONE. buttonLabel and status stay mutable, and equals and hashCode
 * include them.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionsItem {
    public final String title;
    public final String description;
    public String buttonLabel;
    public boolean status;
    public final PermissionType type;

    public PermissionsItem() {
        this("", "", "", false, PermissionType.NONE);
    }

    public PermissionsItem(String title, String description, String buttonLabel, boolean status, PermissionType type) {
        // Each check throws on null and names the parameter with the label given here.
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "desp");
        Intrinsics.checkParameterIsNotNull(buttonLabel, "buttonLable");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.title = title;
        this.description = description;
        this.buttonLabel = buttonLabel;
        this.status = status;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof PermissionsItem) {
            PermissionsItem item = (PermissionsItem) other;
            // All five fields must match, and strings compare by content via Intrinsics.areEqual.
            if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.description, item.description) && Intrinsics.areEqual(this.buttonLabel, item.buttonLabel) && this.status == item.status && Intrinsics.areEqual(this.type, item.type)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Example: an empty title, description and label (hash 0 each) with status true give 0,
        // then (0+0)*31 = 0, then (0+0)*31 = 0, then (0+1)*31 = 31, then 31 plus the type's hash.
        // Enum hashCode is identity-based, so the total is not fixed across runs.
        String text = this.title;
        int labelHash = 0;
        int hash;
        if (text != null) {
            hash = text.hashCode();
        } else {
            hash = 0;
        }

        int result = hash * 31;
        text = this.description;
        if (text != null) {
            hash = text.hashCode();
        } else {
            hash = 0;
        }

        hash = (result + hash) * 31;
        text = this.buttonLabel;
        if (text != null) {
            labelHash = text.hashCode();
        }

        hash = (hash + labelHash) * 31;
        result = (hash + (this.status ? 1 : 0)) * 31;
        PermissionType permissionType = this.type;
        return result + (permissionType != null ? permissionType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "" + "PermissionsItem(title=" + this.title + ", desp=" + this.description + ", buttonLable=" + this.buttonLabel + ", status=" + this.status + ", type=" + this.type + ")";
    }
}
