/*
 * Lets a task hand back either a single path string or a list of records, each tagged with the
 * request code given at construction.
 */
package com.caltetro.heliumvideorecorder.tasks;

import com.caltetro.heliumvideorecorder.models.Record;

import java.util.ArrayList;

public interface OnTaskResultListener {
    void onTaskResult(String result, int requestCode);

    void onTaskResult(ArrayList<Record> result, int requestCode);
}
