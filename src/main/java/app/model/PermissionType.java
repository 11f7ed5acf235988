/*
 * Permission kinds; PermissionClickAction acts by ordinal, so reordering changes dispatch.
 */
package app.model;

public enum PermissionType {
    DEVICE_ADMINSTRATOR,
    ACCESIBILITY,
    DRAW_OVERLAY,
    USAGE_STATS,
    NONE
}
