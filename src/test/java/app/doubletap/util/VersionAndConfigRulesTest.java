/*
 * Tests the version and remote-config rules of DoubleTapUtilsKt. normalizeVersion pads a dotted
 * version until it holds three digits, and parseVersionCode joins the digits into one integer so
 * versions compare as numbers. The config helpers return an entry's value only when its key
 * matches and the value is real text or an object.
 */
package app.doubletap.util;

import static app.doubletap.util.DoubleTapUtilsKt.getStringValue;
import static app.doubletap.util.DoubleTapUtilsKt.hasValue;
import static app.doubletap.util.DoubleTapUtilsKt.isNotNullOrBlank;
import static app.doubletap.util.DoubleTapUtilsKt.normalizeVersion;
import static app.doubletap.util.DoubleTapUtilsKt.parseVersionCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import g.c.c.h.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionAndConfigRulesTest {

    @Test
    public void versionsArePaddedToThreeDigitsThenComparedAsNumbers() {
        // Padding appends .0 until three digits are present: 12 already has two and gains one
        // part, 1.2.3 is unchanged, and the empty string stays empty.
        assertEquals("1.0.0", normalizeVersion("1"));
        assertEquals("1.2.0", normalizeVersion("1.2"));
        assertEquals("12.0", normalizeVersion("12"));
        assertEquals("1.2.3", normalizeVersion("1.2.3"));
        assertEquals("", normalizeVersion(""));
        // Dots are dropped before parsing: 1.2.3 gives 123 and padded 1.2 gives 120, so padded
        // versions compare digit by digit, and 1.1 ranks above 1.0.
        assertEquals(123, parseVersionCode("1.2.3"));
        assertEquals(120, parseVersionCode(normalizeVersion("1.2")));
        assertTrue(parseVersionCode(normalizeVersion("1.1")) > parseVersionCode(normalizeVersion("1.0")));
        // Empty or non-digit text is not caught and surfaces as NumberFormatException.
        assertThrows(NumberFormatException.class, () -> parseVersionCode(""));
        assertThrows(NumberFormatException.class, () -> parseVersionCode("1.2b"));
    }

    @Test
    public void configEntriesNeedARealValueAndAMatchingKey() {
        a entry = new a("showAds", new JsonPrimitive("T"));
        // Keys match regardless of case. A different or blank key, or a null value, yields the
        // default. A number comes back as its text.
        assertEquals("T", getStringValue(entry, "SHOWADS", "d"));
        assertEquals("d", getStringValue(entry, "showBannerAds", "d"));
        assertEquals("d", getStringValue(entry, " ", "d"));
        assertEquals("d", getStringValue(new a("showAds", null), "showAds", "d"));
        assertEquals("5", getStringValue(new a("n", new JsonPrimitive(5)), "n", "d"));

        // A string or object value counts as a value; a null value, blank text, the text NULL and
        // a null key do not.
        assertTrue(hasValue(entry));
        assertTrue(hasValue(new a("update", JsonParser.parseString("{'message': 'm'}"))));
        assertFalse(hasValue(new a("k", null)));
        assertFalse(hasValue(new a("k", new JsonPrimitive("  "))));
        assertFalse(hasValue(new a("k", new JsonPrimitive("NULL"))));
        assertFalse(hasValue(new a(null, new JsonPrimitive("T"))));

        // Surrounding spaces are allowed when other text remains; null, blank and Null are
        // rejected.
        assertTrue(isNotNullOrBlank(" x "));
        assertFalse(isNotNullOrBlank(null));
        assertFalse(isNotNullOrBlank(" "));
        assertFalse(isNotNullOrBlank("Null"));
    }
}
