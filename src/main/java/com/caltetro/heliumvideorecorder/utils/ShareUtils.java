package com.caltetro.heliumvideorecorder.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class ShareUtils {

    /**
     * Shares the video and the text with the app of packageName when it is installed, else
     * through a chooser. A null videoPath shares the text alone.
     */
    public static void createVideoShareIntent(Activity activity, String packageName, String videoPath, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The MIME type follows whether a video is attached.
        share.setType(videoPath != null ? "video/*" : "text/plain");
        if (videoPath != null)
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
        share.putExtra(Intent.EXTRA_TEXT, text);

        // A null packageName, or one that is not installed, falls back to a chooser titled with
        // the text.
        if (packageName != null && isInstalled(activity, packageName)) {
            share.setPackage(packageName);
            activity.startActivity(share);
        } else {
            activity.startActivity(Intent.createChooser(share, text));
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is absent.
     */
    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
