/*
 * Loads every saved Record from the Sugar database on a worker thread and attaches a micro video
 * thumbnail to each. It then passes the list to an OnTaskResultListener with the request code. An
 * optional ProgressBar is shown before loading and hidden after the result is delivered.
 */
package com.caltetro.heliumvideorecorder.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import com.caltetro.heliumvideorecorder.models.Record;

import java.util.ArrayList;
import java.util.List;

public class GetRecordsTask extends AsyncTask<String, Void, ArrayList<Record>> {

    private OnTaskResultListener onTaskResultListener;
    private Context context;
    private int requestCode;
    private ProgressBar progressBar;

    public GetRecordsTask(Context context, OnTaskResultListener onTaskResultListener, int requestCode) {
        // Delegates with no progress bar, so both visibility steps are skipped.
        this(null, context, onTaskResultListener, requestCode);
    }

    public GetRecordsTask(ProgressBar progressBar, Context context, OnTaskResultListener onTaskResultListener, int requestCode) {
        this.progressBar = progressBar;
        this.context = context;
        this.onTaskResultListener = onTaskResultListener;
        this.requestCode = requestCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<Record> doInBackground(String... strings) {
        List<Record> records = Record.listAll(Record.class);

        for (Record record : records) {
            // Thumbnails are decoded here on the worker thread rather than on the UI thread, one
            // frame per video. A record whose file can't be read keeps a null bitmap.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(record.getRecordPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
            record.setBitmap(bitmap);
        }

        return (ArrayList<Record>) records;
    }

    @Override
    protected void onPostExecute(ArrayList<Record> s) {
        super.onPostExecute(s);

        onTaskResultListener.onTaskResult(s, requestCode);

        System.out.println("debug" + s);
        // INVISIBLE hides the bar but keeps its space in the layout.
        if (progressBar!= null)
            progressBar.setVisibility(View.INVISIBLE);
    }
}
