// Stands in for the analytics (measurement) service's callback for a network reply.
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Receives the reply to one upload request.
 */
interface ResponseCallback {
    void onResponse(String url, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers);
}
