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
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    static ActivityController<WatchActivity> start(Intent intent) {
        return Robolectric.buildActivity(WatchActivity.class, intent).setup();
    }

    static Intent watch(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("result_path", path);
    }

    static List<String> analyticsHits() {
        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker"))
            hits.add(item.msg);
        return hits;
    }

    static void touch(VideoView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void closeActionInTheBarStopsPlaybackAndFinishes() {
        WatchActivity activity = start(watch(PATH)).get();
        ActionView actionView = (ActionView) activity.findViewById(R.id.actionView);
        assertTrue(actionView.getAction() instanceof CloseAction);
        assertTrue(actionView.performClick());
        assertTrue(activity.isFinishing());
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoPreview));
        assertEquals(ShadowVideoView.SUSPEND, video.getCurrentVideoState());
    }
}
