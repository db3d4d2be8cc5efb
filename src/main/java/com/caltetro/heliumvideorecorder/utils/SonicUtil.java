package com.caltetro.heliumvideorecorder.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.vinuxproject.sonic.Sonic;

public class SonicUtil {

    private static Sonic SONIC = null;

    /**
     * Writes src raised in pitch by 1.6x, with speed kept, as 44.1 kHz mono data. The Sonic
     * instance is shared across calls. A dest that cannot be opened or written, and a failed read,
     * throw an IOException.
     */
    public static void applyPitchReal(File src, File dest) throws IOException {
      if (SONIC == null)        
    	SONIC = new Sonic(44100, 1);
        byte[] buffer = new byte[4096];
        byte [] outputBuffer = new byte[2048];
        
        BufferedInputStream stream = null;
		try {
			stream = new BufferedInputStream(new FileInputStream(src));
		} catch (FileNotFoundException e1) {
		}
		FileOutputStream output = new FileOutputStream(dest);
        // If src cannot be opened, dest is still created empty.
        if (stream != null) {
            // Raise the pitch, keep speed and rate unchanged
            SONIC.setSpeed(1.0f);
            SONIC.setPitch(1.6f);
            SONIC.setRate(1.0f);
            int numRead = 0;
            
            // The loop runs one more pass after end of input, when flush drains the remaining
            // samples.
            do {
                numRead = stream.read(buffer, 0, buffer.length);

                // If bytes were read from stream
                if (numRead > 0)
                    SONIC.putBytes(buffer, numRead);
                else
                    SONIC.flush();

                // Write out whatever processed bytes are available
                int numAvailable = SONIC.availableBytes();
                if (numAvailable > 0) {
                    // Grow the output buffer if it is too small
                    if (outputBuffer.length < numAvailable)
                    	outputBuffer = new byte[numAvailable * 2];
                    SONIC.receiveBytes(outputBuffer, numAvailable);
                    output.write(outputBuffer, 0, numAvailable);
                }
            } while (numRead > 0);
            stream.close();
        }
        try {
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
    }
}
