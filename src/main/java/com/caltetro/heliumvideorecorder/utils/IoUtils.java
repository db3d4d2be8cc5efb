/*
 * Copies one stream into another in 8192-byte chunks and returns the byte count; neither stream is
 * closed here.
 */
package com.caltetro.heliumvideorecorder.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
		
	private static final int BUFFER_SIZE = 8192;
	
	public static long copy(InputStream is, OutputStream os) {
        byte[] buf = new byte[BUFFER_SIZE];
        long total = 0L;
        try {
            while (true) {
                int len = is.read(buf);
                // Only -1 ends the loop; a read of 0 bytes simply loops again.
                if (-1 == len) {
                    break;
                }
                os.write(buf, 0, len);
                total += len;
            }
        } catch (IOException ioe) {
            throw new RuntimeException("error reading stream", ioe);
        }
        return total;
    }

}
