// Stands in for the analytics (measurement) library's app data class of this name, which the
// served measurement package does not have in this form: here it carries just the app id.
package com.google.android.gms.measurement.internal;

/**
 * The data of one app handed to the measurement service: the app id its records are kept under.
 */
public class zzm {
    public final String appId;

    public zzm(String appId) {
        this.appId = appId;
    }
}
