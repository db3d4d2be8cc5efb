/*
 * Shows a system notification advertising an app. doInBackground downloads the icon image from
 * appIconLink. onPostExecute, on the UI thread, places that bitmap with the app name and message
 * in a custom layout whose tap opens appLink. A failed download yields a null bitmap and the
 * notification is still posted.
 */
package com.caltetro.heliumvideorecorder.tasks;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.crashlytics.android.Crashlytics;
import com.caltetro.heliumvideorecorder.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This AsyncTask will download an image and then send an Android Notification
 *
 */
public class SendNotification extends AsyncTask<String, Void, Bitmap> {

    /**
     * The id is shared by every instance, so a later notify replaces the earlier notification
     * instead of adding one.
     */
    public static final int NOTIFICATION_ID = 1;
    Context ctx;
    String appLink;
    String appIconLink;
    String appName;
    String downloadMessage;

    public SendNotification(Context context, String appLink, String appIconLink, String appName, String downloadMessage) {
        ctx = context;
        this.appLink = appLink;
        this.appIconLink = appIconLink;
        this.appName = appName;
        this.downloadMessage = downloadMessage;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // The image address comes from appIconLink, set in the constructor.
        Bitmap icon = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(appIconLink);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream in = connection.getInputStream();
            // decodeStream returns null for data that isn't a decodable image, which then reaches
            // onPostExecute like a failed download.
            icon = BitmapFactory.decodeStream(in);
            in.close();

            return icon;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released on the success return and on both error paths.
            if (connection != null)
                connection.disconnect();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        try {
            NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(appLink));
            // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing pending intent
            // takes this intent's extras instead of a new one being created.
            PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.custom_notification);
            // result is null after a failed download, which leaves the image view without a
            // bitmap.
            remoteViews.setImageViewBitmap(R.id.image, result);
            remoteViews.setTextViewText(R.id.title, appName);
            remoteViews.setTextViewText(R.id.text, downloadMessage);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx).setContent(remoteViews).setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setContentIntent(contentIntent);
            // Auto-cancel removes the notification once it is tapped; DEFAULT_ALL adds the default
            // sound, vibration and lights.
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        } catch (Exception e) {
            // Any failure while building or posting the notification is printed and sent to
            // Crashlytics, and no notification appears.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
