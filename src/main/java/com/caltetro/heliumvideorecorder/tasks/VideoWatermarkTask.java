package com.caltetro.heliumvideorecorder.tasks;

import android.content.Context;
import android.os.AsyncTask;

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

        // Requires exactly one non-null input file.
        if (files.length != 1 || files[0] == null)
            throw new NullPointerException("Provide video file path");

        // Always returns null, so listeners receive a null result.
        return null;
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
