// Stands in for the analytics (measurement) service's record of one app.
package unnamed;

/**
 * The service's record of one app: the app instance id the service gave it, and the outcome of
 * its last upload.
 */
public class AppInstanceIdResult {
    private final String appInstanceId;
    int uploadStatus;
    Throwable uploadError;
    byte[] uploadBody;

    AppInstanceIdResult(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }
}
