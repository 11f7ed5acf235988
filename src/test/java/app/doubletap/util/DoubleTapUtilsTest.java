/*
 * Tests helper functions of DoubleTapUtilsKt: the murmurHash32 string hash against fixed vectors,
 * splitWords with its CJK and apostrophe rules, and flattening a Bundle to a string or to JSON
 * typed by a schema.
 */
package app.doubletap.util;

import static app.doubletap.util.DoubleTapUtilsKt.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleTapUtilsTest {

    @Test
    public void murmurHash32MatchesReferenceVectors() {
        // Inputs cover the empty string, short ASCII text, a pangram and non-ASCII text; each
        // expected value sits at the same position in want.
        String[] in = {"", "a", "ab", "abc", "abcd", "hello", "hello world",
                "The quick brown fox jumps over the lazy dog", "\u00ff\u00ff\u00ff\u00ff", "\u00e9\u65e5\u672c\u8a9e"};
        int[] want = {0, 1009084850, -1681926305, -1277324294, 1139631978, 613153351, 1586663183,
                776992547, -1972651954, -364619607};
        for (int i = 0; i < in.length; i++) {
            // The input string is the assertion message, so a failure names the string that hashed
            // differently.
            assertEquals(in[i], want[i], murmurHash32(in[i]));
        }
    }

    @Test
    public void splitWordsSplitsCjkAndQuotes() {
        // With true, the apostrophe stays inside the word; with false, it splits it. Each CJK
        // character becomes its own word.
        assertArrayEquals(new String[]{"it's", "\u65e5", "\u672c"}, splitWords("it's \u65e5\u672c", true));
        assertArrayEquals(new String[]{"it", "s", "\u65e5", "\u672c"}, splitWords("it's \u65e5\u672c", false));
        // The surrogate pair stays together as one word, and digits stay joined to letters, as in
        // y1.
        assertArrayEquals(new String[]{"x", "\ud840\udc00", "y1"}, splitWords("x\ud840\udc00y1", true));
        assertArrayEquals(new String[]{"ab", "\uff66", "\uff21"}, splitWords("ab\uff66\uff21", true));
        assertNull(splitWords(null, true));
        assertTrue(isCJK(0x3105) && isCJK(0xffa1) && isCJK(0xd55c));
        assertFalse(isCJK(0x3002) || isCJK('a') || isCJK(0xff21));
    }

    @Test
    public void bundleHelpersFlattenAndTypeValues() throws Exception {
        Bundle inner = new Bundle();
        inner.putString("z", "x");
        inner.putString("y", null);
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        Bundle b = new Bundle();
        b.putInt("b", 2);
        b.putBundle("a", inner);
        b.putString("c", null);
        // Keys come out in sorted order and the nested bundle is flattened in place. a gives nullx
        // (y is null, then z is x), b gives 2 and c gives null.
        assertEquals("nullx2null", bundleToString(b));
        assertNull(bundleToString(null));

        b.putParcelable("img", bitmap);
        b.putParcelable("pic", bitmap);
        b.putString("txt", "t");
        // The schema is lenient JSON mapping key to type. img declared image becomes a PNG data
        // URI, and b declared int becomes the text 2. The bitmap declared string, the string
        // declared image and the absent key gone are dropped, leaving two entries.
        JSONObject json = bundleToJson(b,
                "{img:'image', pic:'string', txt:'image', b:'int', gone:'string'}");
        assertTrue(json.getString("img").startsWith("data:image/png;base64,iVBORw0KGgo"));
        assertEquals("2", json.getString("b"));
        assertEquals(2, json.length());
        // An empty schema yields an empty object.
        assertEquals(0, bundleToJson(b, "").length());
        assertEquals("", bitmapToDataUri(null));
    }
}
