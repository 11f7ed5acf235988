// Stand-in for the remote database: its tree is the JSON file named by a system property.
package app.lib.config.remote;

import java.util.Collections;

public final class RemoteConfig {
    public static final String FILE_PROPERTY = "remote.database.file";

    public ConfigHelper b() {
        return new ConfigHelper(Collections.emptyList());
    }
}
