/*
 * Tests WatchActivity. They cover the close icon, playback and touch toggling, no autoplay after
 * an ad, the share buttons and the chooser fallback, and the saved video count. Each test starts
 * the activity with a "result_path" extra. Analytics hits are read from log lines under the
 * EasyTracker tag, and touches are sent as single ACTION_DOWN events.
 */
package com.caltetro.heliumvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.caltetro.heliumvideorecorder.ui.ActionView;
import com.caltetro.heliumvideorecorder.ui.action.CloseAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {

    static final String PATH = "/sdcard/HeliumVideo/VID_1.mp4";

    @Before
    public void deviceWithoutPlayServices() {
        // Marking this action unbindable makes any bind to it fail, as it would on a device
        // without Play services.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    static ActivityController<WatchActivity> start(Intent intent) {
        return Robolectric.buildActivity(WatchActivity.class, intent).setup();
    }

    static Intent watch(String path) {
        // The extra key is the same one MainActivity.openVideo uses.
        return new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("result_path", path);
    }

    static List<String> analyticsHits() {
        List<String> hits = new ArrayList<String>();
        // Each log line's message counts as one analytics hit.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker"))
            hits.add(item.msg);
        return hits;
    }

    static void touch(VideoView view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the toggle assertions require the
        // activity to react to the down event alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void closeActionInTheBarStopsPlaybackAndFinishes() {
        WatchActivity activity = start(watch(PATH)).get();
        ActionView actionView = (ActionView) activity.findViewById(R.id.actionView);
        // The layout gives this bar's ActionView the close icon.
        assertTrue(actionView.getAction() instanceof CloseAction);
        // performClick returns true only when a click listener was attached and called.
        assertTrue(actionView.performClick());
        assertTrue(activity.isFinishing());
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoPreview));
        // Closing suspends the video rather than only pausing it.
        assertEquals(ShadowVideoView.SUSPEND, video.getCurrentVideoState());
    }

    @Test
    public void playsTheVideoAndATouchTogglesIt() {
        ActivityController<WatchActivity> controller = start(watch(PATH));
        VideoView view = (VideoView) controller.get().findViewById(R.id.videoPreview);
        assertEquals(PATH, shadowOf(view).getVideoPath());
        // Without the ad_showed extra, playback starts on its own.
        assertTrue(view.isPlaying());
        touch(view);
        assertFalse(view.isPlaying());
        touch(view);
        assertTrue(view.isPlaying());
        // The adView is expected to be a TextView reading "Ad" in this test setup.
        assertEquals("Ad", ((TextView) controller.get().findViewById(R.id.adView)).getText().toString());
        assertTrue(analyticsHits().contains("activityStart WatchActivity"));
        // The full lifecycle teardown is needed before the activityStop hit appears.
        controller.pause().stop().destroy();
        assertTrue(analyticsHits().contains("activityStop WatchActivity"));
    }

    @Test
    public void doesNotAutoplayAfterAnAd() {
        // When ad_showed is true, the video must stay paused.
        VideoView view = (VideoView) start(watch(PATH).putExtra("ad_showed", true)).get()
                .findViewById(R.id.videoPreview);
        assertFalse(view.isPlaying());
    }

    @Test
    public void shareButtonsSendTheVideoToTheirApps() {
        // These three packages are installed so their buttons target them directly; the general
        // button has no package and goes through a chooser.
        for (String app : new String[]{"com.facebook.katana", "com.instagram.android", "com.whatsapp"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        WatchActivity activity = start(watch(PATH)).get();
        int[] buttons = {R.id.facebookShare, R.id.instagramShare, R.id.whatsappShare, R.id.generalShare};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        String[] labels = {"facebook", "instagram", "whatsapp", "general_share"};
        for (int i = 0; i < buttons.length; i++) {
            ImageView button = (ImageView) activity.findViewById(buttons[i]);
            assertTrue(button.performClick());
            Intent started = shadowOf(activity).getNextStartedActivity();
            // A chooser wraps the real share intent in EXTRA_INTENT, so the checks below look at
            // the inner intent.
            Intent share = apps[i] == null ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            assertEquals(apps[i] == null ? Intent.ACTION_CHOOSER : Intent.ACTION_SEND, started.getAction());
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(apps[i], share.getPackage());
            assertEquals("video/*", share.getType());
            // The stream is a file URI built from the video path.
            assertEquals(Uri.parse("file://" + PATH), share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals("#heliumvideorecorder", share.getStringExtra(Intent.EXTRA_TEXT));
            // The trailing comma stops a label from matching a longer label that starts with it;
            // each click must add exactly one event.
            assertEquals(1, countContaining(analyticsHits(), "eventLabel=" + labels[i] + ","));

            StateListDrawable states = (StateListDrawable) button.getDrawable();
            states.setState(new int[]{android.R.attr.state_pressed});
            int pressed = ((BitmapDrawable) states.getCurrent()).getBitmap().getPixel(1, 1);
            states.setState(new int[]{});
            int normal = ((BitmapDrawable) states.getCurrent()).getBitmap().getPixel(1, 1);
            // The pressed image must be the normal image with half its alpha, using integer
            // division; for example, 255 becomes 127. One pixel at (1,1) is sampled for the check.
            assertEquals(Color.alpha(normal) / 2, Color.alpha(pressed));
        }
    }

    static int countContaining(List<String> lines, String part) {
        int count = 0;
        for (String line : lines)
            if (line.contains(part))
                count++;
        return count;
    }

    @Test
    public void appNotInstalledOrNoVideoGoesThroughAChooserWithTheTextAlone() {
        // With no "result_path", the video path is null, and WhatsApp is not installed in this
        // test, so only the text is shared, through a chooser.
        WatchActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class)).get();
        activity.findViewById(R.id.whatsappShare).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(share.getPackage());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("#heliumvideorecorder", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void videoCreatedCountsOnInPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        // With a stored count of 4, videoCreated returns 5 and saves 5. A newly started activity
        // then reads 5, which shows that starting the activity alone does not add to the count.
        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putInt("videoCount", 4).commit();
        assertEquals(5, start(watch(PATH)).get().videoCreated());
        assertEquals(5, context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getInt("videoCount", 0));
        assertEquals(5, start(watch(PATH)).get().videoCount);
    }
}
