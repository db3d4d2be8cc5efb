/*
 * Converts a raw PCM file into a WAV file. copyWaveFile writes a 44-byte header sized from the
 * input file's length, then copies the PCM bytes after it unchanged. deleteTempFile then removes
 * the raw input. I/O errors are printed rather than thrown, so a caller cannot tell whether a
 * conversion failed.
 */
package com.caltetro.heliumvideorecorder.sonic;

import com.caltetro.heliumvideorecorder.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns raw PCM in the app's audio format (44100 Hz, mono, 16-bit) into a WAV file.
 */
public class WaveConverter {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    public void copyWaveFile(String inFilename, String outFilename) {
        try {
            FileInputStream in = new FileInputStream(inFilename);
            FileOutputStream out = new FileOutputStream(outFilename);
            // The data size comes from the input file's length before the copy, so the header
            // matches only if the file does not change during the copy.
            writeWaveFileHeader(out, new File(inFilename).length());
            IoUtils.copy(in, out);
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeWaveFileHeader(FileOutputStream out, long audioLength) throws IOException {
        // For mono 16-bit audio, blockAlign is 1*16/8 = 2 bytes per frame, which gives a byte rate
        // of 44100*2 = 88200.
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the data length plus the 36 header bytes that follow the size field;
        // for example, 1000 bytes of PCM gives 1036. The cast limits the size to the int range.
        header.put("RIFF".getBytes()).putInt((int) (audioLength + 36)).put("WAVE".getBytes());
        // A fmt chunk size of 16 and an audio format of 1 mark plain PCM.
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) CHANNELS);
        header.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * blockAlign);
        header.putShort((short) blockAlign).putShort((short) BITS_PER_SAMPLE);
        header.put("data".getBytes()).putInt((int) audioLength);
        out.write(header.array());
    }

    public void deleteTempFile(String path) {
        // The boolean result of delete is ignored.
        new File(path).delete();
    }
}
