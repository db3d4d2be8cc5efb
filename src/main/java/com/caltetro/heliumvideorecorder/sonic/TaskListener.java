/*
 * Callback through which a background task reports its end with a single message string.
 */
package com.caltetro.heliumvideorecorder.sonic;

public interface TaskListener {

    void onTaskEnded(String message);

}
