/*
 * Stamps a PNG watermark onto a video with ffmpeg on a worker thread and reports the new file's
 * path to the listener with the request code. The watermark is first copied from a raw resource to
 * the file system, because ffmpeg takes its inputs as paths. On success the original video is
 * deleted.
 */
package com.caltetro.heliumvideorecorder.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.caltetro.heliumvideorecorder.R;
import com.caltetro.heliumvideorecorder.utils.FfmpegUtils;
import com.caltetro.heliumvideorecorder.utils.FileUtils;
import com.caltetro.heliumvideorecorder.utils.StringUtils;

import java.io.File;

public class VideoWatermarkTask extends AsyncTask<File, Void, String> {

    private OnTaskResultListener onTaskResultListener;
    private Context context;
    private int requestCode;

    public VideoWatermarkTask(Context context, OnTaskResultListener onTaskResultListener, int requestCode){
        this.context = context;
        this.onTaskResultListener = onTaskResultListener;
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(File... files) {

        // Exactly one non-null file is required; otherwise the worker throws NullPointerException.
        if (files.length != 1 || files[0] == null)
            throw new NullPointerException("Provide video file path");

        // FileUtils returns the path of the copied image, which becomes ffmpeg's second input. The
        // output sits beside the input; for example, clip.mp4 becomes HVR_clip.mp4 in the same
        // folder.
        String watermark = FileUtils.copyResourceToFileSystem(context, R.raw.watermark, "watermark.png");
        // MediaUtils names files to the second, so the output is named after the input instead.
        File file = new File(files[0].getParentFile(), "HVR_" + files[0].getName());

        // watermark in the bottom right corner, audio kept as it is
        String[] parameters = {
                FfmpegUtils.getFfmpegPath(),
                "-y",
                "-i", files[0].getAbsolutePath(),
                "-i", watermark,
                "-filter_complex", "overlay=W-w-10:H-h-10",
                "-c:a", "copy",
                file.getAbsolutePath()
        };

        try {
            // overlay=W-w-10:H-h-10 places the image 10 pixels in from the right and bottom edges.
            // On a 1280x720 video, a 200x100 watermark lands at x=1070, y=610. -c:a copy leaves
            // the audio stream unencoded.
            Process process = Runtime.getRuntime().exec(parameters);
            // ffmpeg's progress output is drained before waiting, so it cannot block on a full pipe.
            Log.d("debug ffmpeg", StringUtils.getStringFromInputStream(process.getErrorStream()));
            int result = process.waitFor();

            // The input is deleted only after a zero exit code, so a failed run leaves the
            // original in place.
            if (result == 0 && files[0].exists())
                files[0].delete();

        } catch (Exception e1) {
            e1.printStackTrace();
            Crashlytics.logException(e1);
        }
        // Returned even when ffmpeg failed or exec threw.
        return file.getAbsolutePath();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        onTaskResultListener.onTaskResult(s, requestCode);
    }
}
