/*
 * Extracts the audio of a video into a WAV file by running the ffmpeg binary prepared by
 * FfmpegUtils. It then hands the output path to an OnTaskResultListener along with the caller's
 * request code. onPreExecute prepares ffmpeg on the UI thread before doInBackground runs the
 * command, and onPostExecute reports back on the UI thread.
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
import java.io.InputStream;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;

public class ExtractAudioFromVideoTask extends AsyncTask<String, Void, String> {

    private OnTaskResultListener onTaskResultListener;
    private Context context;
    private int requestCode;

    public ExtractAudioFromVideoTask(Context context, OnTaskResultListener onTaskResultListener, int requestCode) {
        this.context = context;
        this.onTaskResultListener = onTaskResultListener;
        this.requestCode = requestCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        FfmpegUtils.prepareFfmpeg(context);
    }

    @Override
    protected String doInBackground(String... strings) {

        // The first execute argument must be the video path; without it the worker throws
        // NullPointerException.
        if (strings.length <= 0 || strings[0] == null)
            throw new NullPointerException("Provide video file path");


        File mediaStorageDir = MediaUtils.getOutputMediaDirectory(context);
        // The name is fixed, so every run writes the same tempFile.wav and a later run overwrites
        // an earlier one.
        File outputFile = new File(mediaStorageDir, "tempFile" + ".wav");

        // Asks ffmpeg for 16-bit little-endian PCM at 44100 Hz in one channel, so a stereo source
        // is mixed down; -y lets ffmpeg overwrite without prompting.
        String[] parameters = {FfmpegUtils.getFfmpegPath(), "-i", strings[0], "-acodec", "pcm_s16le", "-ar", "44100", "-ac", "1", outputFile.getAbsolutePath(), "-y"};

        System.out.println("Output 3:" + outputFile.getAbsolutePath());

        try {
            Process process = Runtime.getRuntime().exec(parameters);

            InputStream errorStream = process.getErrorStream();
            StringWriter writer = new StringWriter();
            // Copying stderr to its end holds the worker until ffmpeg closes that stream, so the
            // path is returned only after ffmpeg's output is over. The full log also goes to
            // Crashlytics.
            IOUtils.copy(errorStream, writer, "UTF-8");
            String ffmpegLog = writer.toString();


            Crashlytics.log(ffmpegLog);

            Log.d("debug ffmpeg1", ffmpegLog);
            Log.d("debug ffmpeg", StringUtils.getStringFromInputStream(process.getInputStream()));
        } catch (Exception e1) {
            e1.printStackTrace();
            Crashlytics.logException(e1);
        }
        Log.d("bosuna debug", "debug" + outputFile.getAbsolutePath());
        // The path is returned whether or not ffmpeg succeeded; the listener receives no error
        // flag.
        return outputFile.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        onTaskResultListener.onTaskResult(s, requestCode);

        System.out.println("debug" + s);
    }
}
