/*
 * Robolectric tests of edge cases in the recording tasks and file helpers. Null inputs must fail
 * at once with NullPointerException. A join must finish even when ffmpeg writes a large diagnostic
 * output. Copying the watermark resource must report failure with an empty path. The join test
 * builds its real media inputs by passing ffmpeg arguments to MainActivityTest.run, then prepares
 * ffmpeg before running the task itself.
 */
package com.caltetro.heliumvideorecorder.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.caltetro.heliumvideorecorder.MainActivityTest;
import com.caltetro.heliumvideorecorder.R;
import com.caltetro.heliumvideorecorder.utils.FfmpegUtils;
import com.caltetro.heliumvideorecorder.utils.FileUtils;
import com.caltetro.heliumvideorecorder.utils.MediaUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TaskInputTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tasksRefuseAMissingPathOrFile() {
        Context context = RuntimeEnvironment.getApplication();
        // assertThrows wants exactly NullPointerException, so a task that returned quietly or
        // failed with another exception would fail the test.
        assertThrows(NullPointerException.class,
                () -> new ExtractAudioFromVideoTask(context, null, 0).doInBackground());
        assertThrows(NullPointerException.class,
                () -> new JoinVideoWithAudioTask(context, null, 0).doInBackground(new File("video.mp4"), null));
        // The cast makes a varargs call carry one null File rather than a null array.
        assertThrows(NullPointerException.class,
                () -> new VideoWatermarkTask(context, null, 0).doInBackground((File) null));
    }

    /**
     * The timeout turns a hang into a failure, such as the task blocking on a full stderr pipe
     * that nobody reads.
     */
    @Test(timeout = 60_000)
    public void joinEndsWhenFfmpegPrintsMoreThanAPipeHolds() throws Exception {
        // ffmpeg lists the 400 chapters of input and output, about 80 kB on stderr
        StringBuilder chapters = new StringBuilder(";FFMETADATA1\n");
        // Each chapter spans 5 units of the 1/1000 timebase, so chapter 3 runs from START=15 to
        // END=20 and chapter 399 ends at 2000.
        for (int i = 0; i < 400; i++)
            chapters.append("[CHAPTER]\nTIMEBASE=1/1000\nSTART=" + i * 5 + "\nEND=" + (i * 5 + 5) + "\ntitle=Chapter " + i + "\n");
        File metadata = folder.newFile("chapters.txt");
        Files.write(metadata.toPath(), chapters.toString().getBytes());
        File clip = MainActivityTest.clip(folder.getRoot());
        File video = new File(folder.getRoot(), "chapters.mp4");
        File audio = new File(folder.getRoot(), "audio.wav");
        // -map_chapters 1 takes the chapters from the second input, the metadata file, while -c
        // copy keeps the clip's streams without re-encoding.
        MainActivityTest.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-i", metadata.getPath(),
                "-map_chapters", "1", "-c", "copy", video.getPath());
        // -vn drops the video, so audio.wav holds only the sound to be joined back.
        MainActivityTest.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-vn", audio.getPath());

        Context context = RuntimeEnvironment.getApplication();
        FfmpegUtils.prepareFfmpeg(context);
        // doInBackground returns the joined file's path as a String, which is wrapped here to
        // check its size.
        File joined = new File(new JoinVideoWithAudioTask(context, null, 0).doInBackground(video, audio));
        assertTrue(joined.length() > 0);
        // The join is expected to delete its video input once it has written the result.
        assertFalse(video.exists());
    }

    @Test
    public void watermarkCopyGivesNoPathWhenItCannotWriteTheFile() throws Exception {
        // a file where the folder should be
        new File(Environment.getExternalStorageDirectory(), MediaUtils.IMAGE_DIRECTORY_NAME).createNewFile();
        // The failed copy must give an empty string rather than null or an exception.
        assertEquals("", FileUtils.copyResourceToFileSystem(RuntimeEnvironment.getApplication(), R.raw.watermark,
                "watermark.png"));
    }
}
