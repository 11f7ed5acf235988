// Stand-in for the mobile ads SDK's ad response: its data and the mediation adapter that served it.
package g.c.b.a.f.a;

import android.os.RemoteException;

import g.c.b.a.d.a;

import java.util.List;

public final class qd0 {
    public final Data b;
    public final Adapter c;

    public qd0(Data b, Adapter c) {
        this.b = b;
        this.c = c;
    }

    public static final class Data {
        public final List<String> r;
        public final Object q;
        public final String o;
        public final String p;

        public Data(List<String> templateIds, Object config, String html, String baseUrl) {
            this.r = templateIds;
            this.q = config;
            this.o = html;
            this.p = baseUrl;
        }
    }

    public interface Adapter {
        a getView() throws RemoteException;

        Unified b1() throws RemoteException;

        Content y3() throws RemoteException;
    }

    public interface Unified {
        Object c();

        Object a();

        Object d();

        Object l();

        Object b();

        Object g();

        Object j();

        Object n();

        Object w();

        a u();

        Object m();
    }

    public interface Content {
        Object c();

        Object a();

        Object d();

        Object y0();

        Object b();

        Object i();

        Object w();

        a u();

        Object m();
    }
}
