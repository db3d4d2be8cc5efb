package com.caltetro.heliumvideorecorder.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class FileUtils {

    /**
     * Returns the file path, or "" if the folder or the file cannot be written. An existing file of
     * the same name is kept as is.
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
                    out = new FileOutputStream(resourceFile.getPath());
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    IOUtils.closeQuietly(in);
                    return newPath;
                }
                byte[] buff = new byte[1024];
                int read = 0;
                try {
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // A partly written copy is removed, so that the next call copies it again.
                    resourceFile.delete();
                    return newPath;
                } finally {
                    IOUtils.closeQuietly(in);
                    IOUtils.closeQuietly(out);
                }
            }
            newPath = resourceFile.getPath();
        }
        return newPath;
    }
}
