/*
 * Tests SendNotification against an HTTP server on a free loopback port that serves the app's
 * watermark PNG at /icon.png. post runs the task, waits for it and idles the main looper. It then
 * finds the notification by its id and checks the link and the texts. Finally it returns the
 * bitmap shown in the image view. A fetched icon must give a bitmap, and a path with no handler
 * must still post a notification, with a null bitmap.
 */
package com.caltetro.heliumvideorecorder.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetro.heliumvideorecorder.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SendNotificationTest {

    static final String APP_LINK = "market://details?id=com.example.other";
    Context context = RuntimeEnvironment.getApplication();
    HttpServer server;

    @Before
    public void serveIcon() throws Exception {
        InputStream icon = context.getResources().openRawResource(R.raw.watermark);
        final byte[] png = icon.readAllBytes();
        // Port 0 asks the system for a free port, which post reads back from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            // The content length is set to the exact PNG size before the body is written.
            exchange.sendResponseHeaders(200, png.length);
            OutputStream body = exchange.getResponseBody();
            body.write(png);
            body.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so the next test can start its own.
        server.stop(0);
    }

    /** Posts the notification and gives the bitmap that its image view shows. */
    Bitmap post(String iconPath) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + iconPath;
        // get waits for the background work; onPostExecute is then queued on the main looper,
        // which is why the looper is idled next.
        new SendNotification(context, APP_LINK, url, "Other App", "Try it").execute().get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(SendNotification.NOTIFICATION_ID);
        assertEquals(Uri.parse(APP_LINK), shadowOf(notification.contentIntent).getSavedIntent().getData());
        // apply inflates the RemoteViews into real views so their contents can be read.
        View view = notification.contentView.apply(context, null);
        assertEquals("Other App", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Try it", ((TextView) view.findViewById(R.id.text)).getText().toString());
        // The image view's drawable is cast to BitmapDrawable, and its bitmap is what the two
        // tests compare.
        return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    @Test
    public void postsTheNotificationWithTheFetchedIcon() throws Exception {
        assertNotNull(post("/icon.png"));
    }

    @Test
    public void postsTheNotificationWithoutAnIconThatCannotBeFetched() throws Exception {
        // /missing.png has no handler, so the server answers 404 and no icon can be fetched.
        assertNull(post("/missing.png"));
    }
}
