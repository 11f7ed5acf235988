// Stand-in for the mobile ads SDK's rewarded ad listener.
package g.c.b.a.a.p;

import g.c.b.a.f.a.r5;

public interface a {
    // Closed.
    void G();

    // Loaded.
    void e0();

    // Failed to load, with the error code.
    void j0(int errorCode);

    // Rewarded.
    void k0(r5 reward);

    // Opened.
    void A();

    // Completed.
    void o();

    // Left the application.
    void p();

    // Started.
    void x();
}
