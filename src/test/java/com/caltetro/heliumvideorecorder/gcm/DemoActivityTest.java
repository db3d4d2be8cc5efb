/*
 * Tests DemoActivity's registration through the "DemoActivity" preferences file that PushUtils
 * reads and writes. Play services is simulated by installing its package, and background tasks run
 * synchronously, so registration finishes inside setupActivity.
 */
package com.caltetro.heliumvideorecorder.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Before
    public void registerAtOnce() {
        // Runnable::run runs each task on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DemoActivity", Context.MODE_PRIVATE);
    }

    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void registersOnceAndKeepsTheStoredId() {
        installPlayServices();
        Robolectric.setupActivity(DemoActivity.class);
        String id = prefs().getString(PushUtils.PROPERTY_REG_ID, "");
        // The id must start with the sender id and a colon; on failure the id is shown as the
        // message.
        assertTrue(id, id.startsWith(Settings.SENDER_ID + ":"));

        DemoActivity again = Robolectric.setupActivity(DemoActivity.class);
        // The second activity gets the stored id back, and the stored value stays the same, so no
        // new registration took place.
        assertEquals(id, again.regid);
        assertEquals(id, prefs().getString(PushUtils.PROPERTY_REG_ID, ""));
    }

    @Test
    public void idStoredUnderAnotherAppVersionIsReplaced() {
        installPlayServices();
        // A stored version of 0 differs from the app's versionCode, so the stored id counts as
        // missing and is replaced.
        prefs().edit().putString(PushUtils.PROPERTY_REG_ID, "old").putInt("appVersion", 0).commit();
        Robolectric.setupActivity(DemoActivity.class);
        assertNotEquals("old", prefs().getString(PushUtils.PROPERTY_REG_ID, "old"));
        // The new id is stored under the current versionCode, which is 1 here.
        assertEquals(1, prefs().getInt("appVersion", 0));
    }

    @Test
    public void withoutPlayServicesNothingIsRegistered() {
        DemoActivity activity = Robolectric.setupActivity(DemoActivity.class);
        // Without the package, the Play services check fails: regid stays null and no key is
        // written.
        assertNull(activity.regid);
        assertFalse(prefs().contains(PushUtils.PROPERTY_REG_ID));
    }
}
