// Stand-in for the mobile ads SDK's native assets listener, kept by a web view client.
package g.c.b.a.f.a;

public interface fg {
}
