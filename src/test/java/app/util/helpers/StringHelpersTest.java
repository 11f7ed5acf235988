/*
 * Checks the StringHelpers functions on fixed inputs and reads a binder back from a Parcel through
 * readBinderInterface.
 */
package app.util.helpers;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringHelpersTest {

    @Test
    public void helpersComputeFromTheirInputs() {
        // A null string counts here as length 4, the 6 expected minus offset 2; abc with offset 1
        // gives 4.
        assertEquals(6, StringHelpers.lengthPlusOffset(null, 2));
        assertEquals(4, StringHelpers.lengthPlusOffset("abc", 1));
        assertEquals(14, StringHelpers.addUnboxedIntToOffset(300, 16, 10));
        // With null, only the last argument, 7, remains.
        assertEquals(7, StringHelpers.addUnboxedIntToOffset(null, 16, 7));
        assertEquals(11, StringHelpers.addLongToOffset(-1L, 1, 0));
        assertEquals("xanull", StringHelpers.appendTwoAndGet(new StringBuilder("x"), "a", null));
        assertNull(StringHelpers.createRemoteException("tag", new Error()).getCause());

        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(new g.c.b.a.d.b("obj"));
        // The parcel is rewound to 0 before reading, or the read would start past the written
        // binder.
        parcel.setDataPosition(0);
        assertEquals("obj", g.c.b.a.d.b.L(StringHelpers.readBinderInterface(parcel)));
    }
}
