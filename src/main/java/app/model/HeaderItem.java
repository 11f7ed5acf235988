/*
 * Stateless header row: equals is true for any two HeaderItem instances, hashCode is always 0, and
 * toString returns a fixed text.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem {
    @Override
    public boolean equals(Object other) {
        return this != other ? other instanceof HeaderItem && Intrinsics.areEqual((Object) null, (Object) null) : true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "HeaderItem(title=null, bgColor=0)";
    }
}
