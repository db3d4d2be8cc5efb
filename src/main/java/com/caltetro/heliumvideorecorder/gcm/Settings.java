/*
 * Holds the push constants: the GCM sender id used for registration and a server address.
 */
package com.caltetro.heliumvideorecorder.gcm;

public class Settings {
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String SERVER_URL = "http://api.push-host.example/pushapis/heliumvideorecorder/register.php";
}
