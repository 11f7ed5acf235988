/*
 * Permission modes: MANDATORY or ONLY_LOCK, with ordinals 0 and 1.
 */
package app.screen.actions;

public enum PermissionMode {
    MANDATORY,
    ONLY_LOCK;

    private PermissionMode() {
    }
}
