package com.caltetro.heliumvideorecorder.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Returns the file path, or "" if the folder cannot be created. An existing file of the same
     * name is kept as is.
     */
    public static String copyResourceToFileSystem(Context context, int resourceId, String friendlyName) {
        String newPath = "";
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), MediaUtils.IMAGE_DIRECTORY_NAME);
        // Cases: 1) exists, do nothing 2) does not, create
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            File resourceFile = new File(mediaStorageDir.getPath() + File.separator + friendlyName);
            if (!resourceFile.exists()) {
                InputStream in = context.getResources().openRawResource(resourceId);
                FileOutputStream out = null;
                try {
                    // If opening fails, out stays null and the write below throws a
                    // NullPointerException, which is not caught.
                    out = new FileOutputStream(resourceFile.getPath());
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                byte[] buff = new byte[1024];
                int read = 0;
                try {
                    // The streams are only closed if every read and write succeeds.
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }
                    in.close();
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            newPath = resourceFile.getPath();
        }
        return newPath;
    }
}
