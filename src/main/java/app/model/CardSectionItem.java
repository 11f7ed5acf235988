/*
 * Value holder for a titled, coloured card section and its list of items, with field-wise
 * equality.
 */
package app.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CardSectionItem {
    public final String title;
    public final int bgColor;
    public final ArrayList<Object> arrayItem;

    public CardSectionItem(String title, int bgColor, ArrayList<Object> arrayItem) {
        this.title = title;
        this.bgColor = bgColor;
        this.arrayItem = arrayItem;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof CardSectionItem) {
            CardSectionItem item = (CardSectionItem) other;
            // The lists compare element by element through ArrayList.equals, so two sections with
            // equal contents are equal even when the lists are different objects.
            if (Intrinsics.areEqual(this.title, item.title) && this.bgColor == item.bgColor && Intrinsics.areEqual(this.arrayItem, item.arrayItem)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        String text = this.title;
        int listHash = 0;
        int hash;
        if (text != null) {
            hash = text.hashCode();
        } else {
            hash = 0;
        }

        // Example: a null title, bgColor 2 and a null list give (0*31+2)*31+0 = 62. A non-null
        // list adds its content hash, which changes whenever the list is modified.
        int result = (hash * 31 + this.bgColor) * 31;
        ArrayList<Object> list = this.arrayItem;
        if (list != null) {
            listHash = list.hashCode();
        }

        return result + listHash;
    }

    @Override
    public String toString() {
        return "" + "CardSectionItem(title=" + this.title + ", bgColor=" + this.bgColor + ", arrayItem=" + this.arrayItem + ")";
    }
}
