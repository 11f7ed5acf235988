// Stand-in for the mobile ads SDK's banner ad listener: every callback does nothing until overridden.
package g.c.b.a.a;

public abstract class a {
    // Closed.
    public void a() {
    }

    // Failed to load, with the error code.
    public void b(int errorCode) {
    }

    // Left the application.
    public void e() {
    }

    // Loaded.
    public void f() {
    }

    // Opened.
    public void g() {
    }
}
