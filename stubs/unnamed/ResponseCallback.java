package unnamed;

import java.util.List;
import java.util.Map;

interface ResponseCallback {
    void onResponse(String url, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers);
}
