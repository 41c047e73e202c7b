package com.google.android.gms.measurement.internal;

public class zzm {
}
