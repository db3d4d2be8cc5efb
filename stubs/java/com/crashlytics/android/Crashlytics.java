package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Crashlytics crash-report SDK: there is no crash service here, so start, log
 * and logException write to Logcat.
 */
public class Crashlytics {
    static final String TAG = "Crashlytics";

    public static void start(Context context) {
        Log.i(TAG, "start " + context.getPackageName());
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    /** Pixel size of dp at the given screen density. */
    static int dipsToPixels(Crashlytics crashlytics, float density, int dp) {
        return (int) (density * dp + 0.5f);
    }
}
