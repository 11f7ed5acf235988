// Stand-in for the mobile ads SDK's ad web view.
package g.c.b.a.f.a;

import android.view.View;

import java.util.Map;

public interface xe {
    View getView();

    void v0(String path, MessageHandler handler);

    eg F0();

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadData(String data, String mimeType, String encoding);

    // Called when the page sends a message to the path it was registered for.
    interface MessageHandler {
        void a(xe ad, Map<String, String> params);
    }
}
