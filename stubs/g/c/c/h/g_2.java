// Stand-in for the remote database's single-read listener.
package g.c.c.h;

public interface g_2 {
    void a(b error);

    void b(a snapshot);
}
