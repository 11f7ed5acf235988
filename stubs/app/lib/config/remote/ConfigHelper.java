// Stand-in for a remote database reference: a path whose value is read once from the JSON file.
package app.lib.config.remote;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import g.c.c.h.a;
import g.c.c.h.b;
import g.c.c.h.g_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ConfigHelper {
    private final List<String> path;

    ConfigHelper(List<String> path) {
        this.path = path;
    }

    public ConfigHelper b(String child) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : child.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new ConfigHelper(childPath);
    }

    // Reads now; answers on the main looper.
    public void a(g_2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String file = System.getProperty(RemoteConfig.FILE_PROPERTY);
        if (file == null) {
            b error = new b("System property " + RemoteConfig.FILE_PROPERTY + " is not set");
            main.post(() -> listener.a(error));
            return;
        }
        JsonElement node;
        // Rereads and parses the whole file on each call, on the caller's thread, whereas a remote
        // database answers from its own stored tree.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            node = JsonParser.parseReader(reader);
        } catch (IOException | JsonParseException e) {
            b error = new b("Cannot read " + file + ": " + e.getMessage());
            main.post(() -> listener.a(error));
            return;
        }
        for (String segment : path) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
        }
        a snapshot = new a(path.isEmpty() ? null : path.get(path.size() - 1), node);
        main.post(() -> listener.b(snapshot));
    }
}
