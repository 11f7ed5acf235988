// Stand-in for the mobile ads SDK's rewarded ad delegate interface.
package g.c.b.a.f.a;

import android.os.RemoteException;

public interface i5 {
    boolean G0() throws RemoteException;

    void Q(t5 listeners) throws RemoteException;

    void e1(u5 request) throws RemoteException;

    void P() throws RemoteException;
}
