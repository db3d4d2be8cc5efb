/*
 * End-to-end tests of MainActivity. They run the real ffmpeg and ffprobe programs, so both must be
 * on the PATH. One test shares a generated clip into the activity and runs the main looper until
 * the player is started. It then checks the saved record, the player intent and the streams in the
 * output file. The other test saves two records directly and checks the list rows and a tap.
 */
package com.caltetro.heliumvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.caltetro.heliumvideorecorder.models.Record;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs a command to its end and returns what it printed. */
    public static String run(String... command) throws Exception {
        // Error output is merged into standard output, so a failing command's messages show up in
        // the assertion.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // A non-zero exit code fails the test, with everything the command printed as the message.
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A 2 s test pattern with a 440 Hz tone. */
    public static File clip(File dir) throws Exception {
        File clip = new File(dir, "clip.mp4");
        // Two lavfi sources, a 160x120 test pattern at 15 fps and a 440 Hz sine, each 2 s long;
        // -shortest ends the file with the shorter stream.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=15",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-pix_fmt", "yuv420p", "-shortest",
                clip.getPath());
        return clip;
    }

    /** Runs the main looper, and lets the background tasks work, until the condition holds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is generous because the whole chain does real media work.
        long deadline = System.currentTimeMillis() + 120_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            // Idling the main looper delivers task results that background threads have posted to
            // it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sharedClipBecomesASavedHeliumVideoThatOpens() throws Exception {
        File clip = clip(folder.getRoot());
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(clip));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        // Starting WatchActivity is the last step of the chain, after the record has been saved.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        List<Record> records = Record.listAll(Record.class);
        assertEquals(1, records.size());
        String path = records.get(0).getRecordPath();
        assertEquals(new File(path).getName(), records.get(0).getRecordName());
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(path, watch.getStringExtra("result_path"));
        // ffprobe prints one codec_type per line, one line for each stream; the expected output is
        // a video stream followed by an audio stream.
        assertEquals("video\naudio\n", run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", path));
        // The chain works on a copy, so the shared clip must still exist.
        assertTrue(clip.exists());
    }

    @Test
    public void listsSavedVideosAndOpensTheTappedOne() throws Exception {
        for (String name : new String[]{"first.mp4", "second.mp4"}) {
            Record record = new Record();
            record.setRecordName(name);
            record.setRecordPath("/videos/" + name);
            record.save();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter is set only once the records task has delivered its result.
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // A null convertView makes getView build a new row.
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            assertEquals(i == 0 ? "first.mp4" : "second.mp4", title.getText().toString());
        }
        // Position 1 maps to the second saved record through records.get(position).
        shadowOf(list).performItemClick(1);
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertNotNull(watch);
        assertEquals("/videos/second.mp4", watch.getStringExtra("result_path"));
    }
}
