/*
 * Checks that CollectionToArray.toArray sizes its result by what the iterator yields rather than
 * by size(). It uses sized() to build collections that report any given size, whatever their
 * contents.
 */
package h.g.c;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

public class ToArrayTest {

    static Collection<Object> sized(int size, Object... items) {
        return new AbstractCollection<Object>() {
            public Iterator<Object> iterator() { return Arrays.asList(items).iterator(); }
            public int size() { return size; }
        };
    }

    @Test
    public void toArrayCopiesWhatTheIteratorYields() {
        assertArrayEquals(new Object[]{1, 2, 3, 4}, CollectionToArray.toArray(sized(1, 1, 2, 3, 4)));
        assertArrayEquals(new Object[]{1, 2}, CollectionToArray.toArray(sized(5, 1, 2)));
        assertSame(CollectionToArray.EMPTY, CollectionToArray.toArray(sized(2)));
        assertSame(CollectionToArray.EMPTY, CollectionToArray.toArray(List.of()));

        String[] big = {"o", "o", "o", "o", "o"};
        // An array big enough is filled in place, and the slot after the last element is set to
        // null, so the "o" at index 4 survives.
        assertSame(big, CollectionToArray.toArray(sized(2, "x", "y", "z"), big));
        assertArrayEquals(new String[]{"x", "y", "z", null, "o"}, big);
        Object[] grown = CollectionToArray.toArray(sized(1, "x", "y", "z"), new String[1]);
        assertArrayEquals(new String[]{"x", "y", "z"}, grown);
        // Too small an array yields a new one of the same runtime type, trimmed to the two
        // elements actually yielded.
        Object[] trimmed = CollectionToArray.toArray(sized(4, "x", "y"), new String[1]);
        assertEquals(String[].class, trimmed.getClass());
        assertArrayEquals(new String[]{"x", "y"}, trimmed);
        CollectionToArray.toArray(sized(3), big);
        assertNull(big[0]);
    }
}
