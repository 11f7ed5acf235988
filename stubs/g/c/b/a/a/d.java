// Stand-in for the mobile ads SDK's ad size, in dp.
package g.c.b.a.a;

public final class d {
    public static final d d = new d(320, 50);

    final int width;
    final int height;

    d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
