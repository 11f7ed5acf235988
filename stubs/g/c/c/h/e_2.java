// Stand-in for the remote database's entry point: the process-wide database.
package g.c.c.h;

import app.lib.config.remote.RemoteConfig;

public final class e_2 {
    private static final RemoteConfig DATABASE = new RemoteConfig();

    public static RemoteConfig a() {
        return DATABASE;
    }
}
