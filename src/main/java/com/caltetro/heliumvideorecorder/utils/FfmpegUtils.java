package com.caltetro.heliumvideorecorder.utils;

import android.content.Context;

import com.caltetro.heliumvideorecorder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FfmpegUtils {

    private static String ffmpegBinaryPath = null;

    /**
     * On success this sets the path that getFfmpegPath needs. On failure the error is only
     * printed, and the path stays null.
     */
    public static void prepareFfmpeg(Context context) {
        try {
            File ffmpegFile = copyRawFile(context, R.raw.ffmpeg, context.getFilesDir().getAbsolutePath());

            // Marks the copied binary executable. waitFor makes chmod finish before the path is
            // published.
            Runtime.getRuntime().exec("chmod 0755 " + ffmpegFile.getAbsolutePath()).waitFor();
            ffmpegBinaryPath = ffmpegFile.getPath();

        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Copies the raw resource into targetPath unless it is already there
    private static File copyRawFile(Context context, int rawResource, String targetPath) throws IOException {
        // The copy is written under another name and renamed once whole, so a partly written file
        // from an earlier failed copy is never taken for the binary.
        File file = new File(targetPath, "ffmpeg_oneothree");
        if (!file.exists()) {
            File part = new File(targetPath, "ffmpeg_oneothree.part");
            FileOutputStream fos = new FileOutputStream(part);
            InputStream is = context.getResources().openRawResource(rawResource);
            byte[] buffer = new byte[1024];
            int length;
            try {
                while ((length = is.read(buffer)) > 0) {fos.write(buffer, 0, length);}
            } finally {
                fos.close();
                is.close();
            }
            part.renameTo(file);
            if (file.exists()) {System.out.println("exist");}
        }
        else {System.out.println("exist");}
        return file;
    }

    /**
     * Throws until prepareFfmpeg has succeeded at least once.
     */
    public static String getFfmpegPath() {
        if (ffmpegBinaryPath == null) {
            throw new NullPointerException("You must call prepareFfmpeg() before");
        }
        return ffmpegBinaryPath;
    }
}
