/*
 * Action styles a CommonItem row carries in its actionType field.
 */
package app.model;

public enum ActionType {
    SWITCH,
    ARROW,
    NONE
}
