/*
 * Merges a video file with a separate audio file into a new output file by running ffmpeg on a
 * worker thread. The first execute argument supplies the video and the second the audio. On
 * success both inputs are deleted, and the output path is handed to the listener with the request
 * code on the UI thread.
 */
package com.caltetro.heliumvideorecorder.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.caltetro.heliumvideorecorder.utils.FfmpegUtils;
import com.caltetro.heliumvideorecorder.utils.MediaUtils;
import com.caltetro.heliumvideorecorder.utils.StringUtils;

import java.io.File;

public class JoinVideoWithAudioTask extends AsyncTask<File, Void, String> {

    private OnTaskResultListener onTaskResultListener;
    private Context context;
    private int requestCode;

    public JoinVideoWithAudioTask(Context context, OnTaskResultListener onTaskResultListener, int requestCode) {
        this.context = context;
        this.onTaskResultListener = onTaskResultListener;
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(File... files) {

        // Exactly two non-null files are required, in video-then-audio order; anything else throws
        // NullPointerException in the worker.
        if (files.length != 2 || files[0] == null || files[1] == null)
            throw new NullPointerException("Provide video file path");

        // MediaUtils picks the output file, so its name is not derived from the inputs.
        File file = MediaUtils.getOutputMediaFile(context.getApplicationContext());

        // video stream from the first input, audio stream from the second
        String[] parameters = {
                FfmpegUtils.getFfmpegPath(),
                "-y",
                "-i", files[0].getAbsolutePath(),
                "-i", files[1].getAbsolutePath(),
                "-strict", "-2",
                "-map", "0:0",
                "-map", "1:0",
                "-ar", "44100",
                "-c:v", "copy",
                file.getAbsolutePath()
        };

        try {
            // -c:v copy keeps the video frames unchanged, while the audio is encoded and resampled
            // to 44100 Hz. -strict -2 lets ffmpeg use its experimental encoders, and -y overwrites
            // an existing output.
            Process process = Runtime.getRuntime().exec(parameters);
            // ffmpeg's progress output is drained before waiting, so it cannot block on a full pipe.
            Log.d("debug ffmpeg", StringUtils.getStringFromInputStream(process.getErrorStream()));
            // Only a zero exit code deletes the inputs; on a non-zero code or an exception, both
            // files stay on disk.
            int result = process.waitFor();

            Log.d("result value", ""+result);
            Log.d("result sound", ""+files[1].getAbsolutePath());

            if (result == 0){
                Log.d("debug ffmpeg", StringUtils.getStringFromInputStream(process.getInputStream()));

                if (files[0].exists())
                    files[0].delete();

                if (files[1].exists())
                    files[1].delete();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            Crashlytics.logException(e1);
        }
        // Returned whatever the exit code or exception, so the listener gets a path even when no
        // output was written.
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
