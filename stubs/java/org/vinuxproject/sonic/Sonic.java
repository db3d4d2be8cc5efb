package org.vinuxproject.sonic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the Sonic library's Java port, handing on to Debian's sonic command: flush writes
 * the 16-bit little-endian samples held so far as a WAV file, runs
 * "sonic -s speed -p pitch -r rate in.wav out.wav" and makes its samples available to receiveBytes.
 */
public class Sonic {
    private final int sampleRate;
    private final int numChannels;
    private float speed = 1.0f;
    private float pitch = 1.0f;
    private float rate = 1.0f;
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private byte[] output = new byte[0];
    private int outputPosition;

    public Sonic(int sampleRate, int numChannels) {
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * Only stores the bytes. The Sonic library processes input as it is put, whereas here nothing
     * reaches receiveBytes until flush runs.
     */
    public void putBytes(byte[] buffer, int length) {
        input.write(buffer, 0, length);
    }

    /**
     * Processes everything buffered by running the external sonic program, and throws
     * IllegalStateException if that fails. The library's flush instead finishes processing input
     * already put.
     */
    public void flush() {
        File in = null;
        File out = null;
        try {
            in = File.createTempFile("sonic-in", ".wav");
            out = File.createTempFile("sonic-out", ".wav");
            byte[] samples = input.toByteArray();
            int frame = 2 * numChannels;
            int length = samples.length / frame * frame;
            FileOutputStream stream = new FileOutputStream(in);
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) numChannels).putInt(sampleRate)
                    .putInt(sampleRate * frame).putShort((short) frame).putShort((short) 16)
                    .put("data".getBytes()).putInt(length);
            stream.write(header.array());
            stream.write(samples, 0, length);
            stream.close();
            Process process = new ProcessBuilder("sonic", "-s", String.valueOf(speed), "-p", String.valueOf(pitch),
                    "-r", String.valueOf(rate), in.getPath(), out.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (process.waitFor() != 0)
                throw new IOException("sonic exited with " + process.exitValue());
            append(dataChunk(Files.readAllBytes(out.toPath())));
            input.reset();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("sonic failed", e);
        } finally {
            if (in != null)
                in.delete();
            if (out != null)
                out.delete();
        }
    }

    // The samples of a WAV file's "data" chunk
    private static byte[] dataChunk(byte[] wav) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int position = 12;
        while (position + 8 <= wav.length) {
            int size = buffer.getInt(position + 4);
            if (new String(wav, position, 4).equals("data"))
                return Arrays.copyOfRange(wav, position + 8, Math.min(wav.length, position + 8 + size));
            position += 8 + size;
        }
        throw new IOException("sonic wrote no data chunk");
    }

    // Adds samples after those not yet received
    private void append(byte[] samples) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        joined.write(output, outputPosition, availableBytes());
        joined.write(samples, 0, samples.length);
        output = joined.toByteArray();
        outputPosition = 0;
    }

    public int availableBytes() {
        return output.length - outputPosition;
    }

    public int receiveBytes(byte[] buffer, int maxBytes) {
        int count = Math.min(maxBytes, availableBytes());
        System.arraycopy(output, outputPosition, buffer, 0, count);
        outputPosition += count;
        return count;
    }
}
