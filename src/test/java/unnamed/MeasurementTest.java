/*
 * Exercises the measurement service with two registered records. It asks for an app instance id
 * and records an upload response, each for both a registered and an unregistered app, and checks
 * the errors collected in the service's log.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.android.gms.measurement.internal.zzm;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

public class MeasurementTest {
    /**
     * Both zzm values are registered with the service below; new zzm("unknown") in the tests is
     * never registered.
     */
    private final zzm app = new zzm("1:42:android:a1"), other = new zzm("1:42:android:b2");
    private final MeasurementService service = new MeasurementService(app, other);

    @Test
    public void appInstanceIdOfKnownAndUnknownApp() throws Exception {
        Object id = new AppInstanceIdCallable(service, app).call();
        assertNotNull(id);
        // Repeated calls for the same app return equal ids, and a different app returns a
        // different id.
        assertEquals(id, new AppInstanceIdCallable(service, app).call());
        assertNotEquals(id, new AppInstanceIdCallable(service, other).call());
        assertTrue(service.getLog().errors.isEmpty());

        // An unregistered app yields null and exactly one logged error; the check compares the
        // whole error list.
        assertNull(new AppInstanceIdCallable(service, new zzm("unknown")).call());
        assertEquals(List.of("App info was null when attempting to get app instance id"), service.getLog().errors);
    }

    @Test
    public void responseIsRecordedForTheHandlersApp() {
        byte[] body = {1, 2};
        IOException error = new IOException("offline");
        new ResponseHandler(service, app.appId).onResponse("https://x/upload", 503, error, body, null);
        AppInstanceIdResult record = service.getAppInfo(app), untouched = service.getAppInfo(other);
        assertEquals(503, record.uploadStatus);
        assertSame(error, record.uploadError);
        assertSame(body, record.uploadBody);
        // The other app's record keeps its defaults: status 0 and no body.
        assertEquals(0, untouched.uploadStatus);
        assertNull(untouched.uploadBody);

        // An unregistered app id changes no record and adds one error to the log.
        new ResponseHandler(service, "unknown").onResponse("https://x/upload", 200, null, body, null);
        assertEquals(1, service.getLog().errors.size());
    }
}
