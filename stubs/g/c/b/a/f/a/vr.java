// Stand-in for the mobile ads SDK's protocol buffer sizes: bytes taken by a tagged varint field.
package g.c.b.a.f.a;

public final class vr {
    public static int u(int field, Integer value) {
        return value == null ? 0 : varint((field << 3) & 0xFFFFFFFFL) + varint(value);
    }

    public static int k(int field, Long value) {
        return value == null ? 0 : varint((field << 3) & 0xFFFFFFFFL) + varint(value);
    }

    // Negative values take ten bytes: they are sign-extended to 64 bits.
    private static int varint(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
