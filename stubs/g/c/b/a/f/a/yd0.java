// Stand-in for the mobile ads SDK's mediation adapter creator: blank ads use no adapters.
package g.c.b.a.f.a;

public final class yd0 {
}
