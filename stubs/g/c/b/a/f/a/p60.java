// Stand-in for the mobile ads SDK's native ad image: its URI and its wrapped drawable.
package g.c.b.a.f.a;

import android.net.Uri;
import android.os.RemoteException;

import g.c.b.a.d.a;

public interface p60 {
    Uri D3() throws RemoteException;

    a R0() throws RemoteException;
}
