/*
 * Stateless static helpers that concatenate strings, fill StringBuilders, read a resource string
 * with a null check, and wrap calls into vr, g.c.b.a.b.a and a Parcel read. The methods that take
 * a StringBuilder append to the caller's builder and return its full contents, not just the
 * appended text.
 */
package app.util.helpers;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selveria.doubletap.lock.unlock.screens.HomeActivity;

import g.c.b.a.f.a.vr;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

public class StringHelpers {
    public static int addUnboxedIntToOffset(Integer recordOffset, int encodedLength, int positionBarrier) {
        // Plain int addition, so a large sum wraps around without an error.
        return vr.u(encodedLength, recordOffset) + positionBarrier;
    }

    public static int addLongToOffset(Long cursor, int length, int dataBottom) {
        return vr.k(length, cursor) + dataBottom;
    }

    public static String getResourceString(HomeActivity context, int resId, String label) {
        String result = context.getResources().getString(resId);
        // label is only the text used in the exception if getString returned null.
        Intrinsics.checkNotNullExpressionValue(result, label);
        return result;
    }

    public static String concatWithFragment(String prefix, Fragment f, String suffix) {
        // Java string concatenation turns a null prefix, fragment or suffix into the text null;
        // the fragment is added through its toString.
        return prefix + f + suffix;
    }

    public static String concatTwoStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Example: sb holding a, with first b and second c, leaves sb as abc and returns abc.
     */
    public static String appendTwoAndGet(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * capacity only sizes the builder at the start; it still grows if the four strings are longer.
     */
    public static StringBuilder newFilledStringBuilder(int capacity, String v0, String v1, String v2, String v3) {
        return new StringBuilder(capacity).append(v0).append(v1).append(v2).append(v3);
    }

    public static StringBuilder newStringBuilderWith(String s) {
        return new StringBuilder().append(s);
    }

    public static int lengthPlusOffset(String str, int offset) {
        // String.valueOf turns a null str into the text null, so null with offset 2 returns 6.
        return String.valueOf(str).length() + offset;
    }

    /**
     * g.c.b.a.b.a.h1 receives the tag and cause, and the returned RemoteException carries neither;
     * the caller must throw it.
     */
    public static RemoteException createRemoteException(String tag, Throwable cause) {
        g.c.b.a.b.a.h1(tag, cause);
        return new RemoteException();
    }

    public static g.c.b.a.d.a readBinderInterface(Parcel parcel) {
        g.c.b.a.d.a wrapper = g.c.b.a.d.a.a_2.B(parcel.readStrongBinder());
        // The parcel is recycled after the binder is read, so the caller must not use it again.
        parcel.recycle();
        return wrapper;
    }

    public static String buildStringWithInt(int initialCapacity, String prefix, int suffix) {
        // The int is appended as decimal text: initialCapacity 8, prefix id and suffix 7 give id7.
        return new StringBuilder(initialCapacity).append(prefix).append(suffix).toString();
    }

    public static String buildStringTwo(int initialCapacity, String a, String b) {
        return new StringBuilder(initialCapacity).append(a).append(b).toString();
    }

    public static String buildStringThree(int initialCapacity, String a, String b, String c) {
        return new StringBuilder(initialCapacity).append(a).append(b).append(c).toString();
    }

    public static String buildStringFour(int initialCapacity, String a, String b, String c, String d) {
        return new StringBuilder(initialCapacity).append(a).append(b).append(c).append(d).toString();
    }

    public static String appendRecyclerViewInfo(RecyclerView recyclerView, StringBuilder sb) {
        // Appends the result of recyclerView.A() to the caller's builder and returns the builder's
        // whole text.
        sb.append(recyclerView.A());
        return sb.toString();
    }
}
