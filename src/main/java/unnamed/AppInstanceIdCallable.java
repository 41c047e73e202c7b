/*
 * Asks the service for the app info matching appInfo and returns its app instance id, or logs an
 * error and returns null when no info comes back.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzm;

import java.util.concurrent.Callable;

final class AppInstanceIdCallable implements Callable {

    private final MeasurementService owner;
    private final zzm appInfo;

    AppInstanceIdCallable(MeasurementService owner, zzm appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final Object call() throws Exception {
        AppInstanceIdResult result = owner.getAppInfo(appInfo);
        // No app info produces a null result rather than an exception, so whoever runs this
        // callable must handle null.
        if (result == null) {
            owner.getLog().error().log("App info was null when attempting to get app instance id");
            return null;
        }
        return result.getAppInstanceId();
    }
}
