// Stand-in for the mobile ads SDK's ad request parcel: blank ads need no targeting, so it holds none.
package g.c.b.a.f.a;

public final class q00 {
}
