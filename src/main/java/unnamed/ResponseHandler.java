package unnamed;

import java.util.List;
import java.util.Map;

// Forwards a network response to the service together with the app id it belongs to.
final class ResponseHandler implements ResponseCallback {

    private final MeasurementService owner;
    private final String appId;

    ResponseHandler(MeasurementService owner, String appId) {
        this.owner = owner;
        this.appId = appId;
    }

    @Override
    public final void onResponse(String url, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers) {
        // Only the status, error and body are passed on; the url and headers are dropped, and
        // appId ties the reply to its app.
        owner.handleResponse(statusCode, error, body, appId);
    }
}
