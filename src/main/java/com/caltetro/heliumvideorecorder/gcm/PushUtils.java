/*
 * Stores a push registration id in the SharedPreferences the caller passes in, together with the
 * app versionCode current when it was stored. getRegistrationId treats an id stored under a
 * different versionCode as missing. That means the caller has to register again and call
 * storeRegistrationId before the id counts as valid. checkPlayServices reports whether Google Play
 * services is available on the device.
 */
package com.caltetro.heliumvideorecorder.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PushUtils {
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Tests write this key literally as "appVersion", so renaming it breaks them.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";

    public static boolean checkPlayServices(Activity activity) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    /**
     * The stored registration id, or "" when none is stored or it was stored under another app
     * version, which needs a new registration.
     */
    public static String getRegistrationId(Context context, SharedPreferences prefs) {
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // When no version is stored, the Integer.MIN_VALUE default makes the check fail, so the id
        // is treated as missing.
        if (prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE) != getAppVersion(context)) {
            return "";
        }
        return registrationId;
    }

    public static void storeRegistrationId(Context context, SharedPreferences prefs, String regId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, getAppVersion(context));
        // commit writes synchronously, so the id can be read back as soon as this returns.
        editor.commit();
    }

    private static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; the checked exception is wrapped so that
            // callers don't have to handle it.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
