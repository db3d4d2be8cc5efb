/*
 * Registers the device for Google Cloud Messaging once and keeps the registration id in private
 * shared preferences. onCreate checks Play Services and reads a stored id through PushUtils. If
 * none is stored, it starts a background task that registers with the sender id and stores the
 * result in the same preferences file, so later launches skip registration.
 */
package com.caltetro.heliumvideorecorder.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class DemoActivity extends Activity {
    /**
     * Created in onCreate when Play Services is present; the background task creates it from the
     * application context if it is still null.
     */
    GoogleCloudMessaging gcm;
    Context context;
    String regid;

    static final String TAG = "GCM Demo";

    public DemoActivity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();
        if (PushUtils.checkPlayServices(this)) {
            gcm = GoogleCloudMessaging.getInstance(this);
            regid = PushUtils.getRegistrationId(context, getGcmPreferences(context));

            // An empty id means nothing has been stored yet, so registration runs; a stored id
            // skips the network call entirely.
            if (regid.isEmpty()) {
                registerInBackground();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        PushUtils.checkPlayServices(this);
    }

    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    // The register call blocks on the network, which is why it runs in
                    // doInBackground. An IOException skips the store step, so nothing new is
                    // written to the preferences.
                    regid = gcm.register(Settings.SENDER_ID);

                    msg = "Device registered, registration ID=" + regid;


                    PushUtils.storeRegistrationId(context, getGcmPreferences(DemoActivity.this), regid);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

            }
        }.execute(null, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private SharedPreferences getGcmPreferences(Context context) {
        // Both the read in onCreate and the store after registration use this one private file
        // named after the class, which is how a stored id is found on the next launch.
        return getSharedPreferences(DemoActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }
}
