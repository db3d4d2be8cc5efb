/*
 * Builds locations under the app's external files directory: a timestamped .mp4 path inside
 * "HeliumVideo", and the "HeliumVideoRecorder" folder itself. Both methods create their folder on
 * first use. When the folder cannot be made, they log the failure locally and to Crashlytics and
 * return null.
 */
package com.caltetro.heliumvideorecorder.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaUtils {
    public static final String TEMP_DIRECTORY_NAME = "temp";
    public static final String IMAGE_DIRECTORY_NAME = "HeliumVideoRecorder";

    /**
     * Returns null when getOutputMediaFile gives no file.
     */
    public static Uri getOutputMediaFileUri(Application application){
        File mediaFile = getOutputMediaFile(application.getApplicationContext());
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    public static File getOutputMediaFile(Context applicationContext){

        File baseFolder = applicationContext.getExternalFilesDir(null);
        File mediaStorageDir = new File(baseFolder, "HeliumVideo");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            // mkdirs is only tried when the folder is missing; a false return ends the call with
            // null.
            if (! mediaStorageDir.mkdirs()){
                Log.d(MediaUtils.IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                            + MediaUtils.IMAGE_DIRECTORY_NAME + " directory");
                Crashlytics.log("Oops! Failed create "
                            + MediaUtils.IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name has one-second resolution (VID_ plus yyyyMMdd_HHmmss plus .mp4), so two calls
        // within the same second get the same path; only the path is built and no file is created.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");

        return mediaFile;
    }

    /**
     * Uses the same folder creation and null rule as getOutputMediaFile, but for the sibling
     * "HeliumVideoRecorder" folder, and returns that folder itself.
     */
    public static File getOutputMediaDirectory(Context applicationContext){

        File baseFolder = applicationContext.getExternalFilesDir(null);
        File mediaStorageDir = new File(baseFolder, "HeliumVideoRecorder");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d(MediaUtils.IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + MediaUtils.IMAGE_DIRECTORY_NAME + " directory");
                Crashlytics.log("Oops! Failed create "
                        + MediaUtils.IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        return mediaStorageDir;
    }
}
