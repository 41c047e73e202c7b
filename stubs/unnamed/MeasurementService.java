// Stands in for the analytics (measurement) service, outside code that can't be had in this form.
package unnamed;

import com.google.android.gms.measurement.internal.zzm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps a record for each app it serves, under the app's id, and a log of its errors.
 */
public class MeasurementService {
    private final Map<String, AppInstanceIdResult> apps = new HashMap<>();
    private final Log log = new Log();

    /**
     * Serves the given apps, each under a new app instance id.
     */
    public MeasurementService(zzm... served) {
        for (zzm app : served) {
            apps.put(app.appId, new AppInstanceIdResult(UUID.randomUUID().toString().replace("-", "")));
        }
    }

    public AppInstanceIdResult getAppInfo(zzm app) {
        return apps.get(app.appId);
    }

    public Log getLog() {
        return log;
    }

    /**
     * Records the outcome of an upload in the record of the app it was for.
     */
    public void handleResponse(int statusCode, Throwable error, byte[] body, String appId) {
        AppInstanceIdResult app = apps.get(appId);
        if (app == null) {
            log.error().log("Upload response for an unknown app: " + appId);
            return;
        }
        app.uploadStatus = statusCode;
        app.uploadError = error;
        app.uploadBody = body;
    }

    /**
     * The service's log: the messages logged at error level, oldest first.
     */
    public static class Log {
        final List<String> errors = new ArrayList<>();

        public Entry error() {
            return errors::add;
        }
    }

    /**
     * Takes one message for the log.
     */
    public interface Entry {
        void log(String message);
    }
}
