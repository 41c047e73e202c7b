package unnamed;

import com.google.android.gms.measurement.internal.zzm;

public class MeasurementService {

    public AppInstanceIdResult getAppInfo(zzm app) {
        return null;
    }

    public Log getLog() {
        return new Log();
    }

    public void handleResponse(int statusCode, Throwable error, byte[] body, String appId) {
    }

    public static class Log {
        public Log error() {
            return this;
        }

        public void log(String message) {
        }
    }
}
