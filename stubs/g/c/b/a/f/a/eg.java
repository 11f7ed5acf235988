// Stand-in for the mobile ads SDK's ad web view client.
package g.c.b.a.f.a;

public interface eg {
    void u(fg listener);
}
