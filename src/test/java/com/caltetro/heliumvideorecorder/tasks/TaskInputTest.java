package com.caltetro.heliumvideorecorder.tasks;

import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TaskInputTest {

    @Test
    public void tasksRefuseAMissingPathOrFile() {
        Context context = RuntimeEnvironment.getApplication();
        assertThrows(NullPointerException.class,
                () -> new ExtractAudioFromVideoTask(context, null, 0).doInBackground());
        assertThrows(NullPointerException.class,
                () -> new JoinVideoWithAudioTask(context, null, 0).doInBackground(new File("video.mp4"), null));
        assertThrows(NullPointerException.class,
                () -> new VideoWatermarkTask(context, null, 0).doInBackground((File) null));
    }
}
