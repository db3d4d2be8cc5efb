/*
 * Tests the pitch shift and the WAV output using generated tones. tone makes 16-bit mono samples,
 * and frequency estimates pitch by counting upward zero crossings. One test checks that
 * SonicUtil.applyPitchReal raises the pitch while keeping the length. Another checks that it
 * throws when the output cannot be opened or written. A third checks that AndroidAudioDevice
 * writes its samples after a correct 44-byte WAV header.
 */
package com.caltetro.heliumvideorecorder.sonic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.caltetro.heliumvideorecorder.utils.SonicUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 16-bit little-endian mono samples of a tone at 44100 Hz. */
    static byte[] tone(double frequency, double seconds) {
        // The buffer holds 44100*seconds samples at 2 bytes each; for example, 2 s gives 176400
        // bytes. An amplitude of 10000 stays inside the short range.
        ByteBuffer samples = ByteBuffer.allocate((int) (44100 * seconds) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; samples.hasRemaining(); i++)
            samples.putShort((short) (10000 * Math.sin(2 * Math.PI * frequency * i / 44100)));
        return samples.array();
    }

    /** Upward zero crossings in one second from the middle of the samples. */
    static int frequency(byte[] pcm) {
        ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        // pcm.length/4 is the middle sample, so the window is the second that ends there, and the
        // input needs at least 2 s. For example, with 176400 bytes the start is 44100-44100 = 0.
        int start = pcm.length / 4 - 44100;
        int crossings = 0;
        for (int i = start; i < start + 44100; i++)
            if (samples.getShort(2 * i) < 0 && samples.getShort(2 * i + 2) >= 0)
                crossings++;
        return crossings;
    }

    @Test
    public void applyPitchRealRaisesA440HzToneTo704HzAtTheSameLength() throws Exception {
        File src = folder.newFile("tone.pcm");
        File dest = folder.newFile("helium.pcm");
        Files.write(src.toPath(), tone(440, 2));
        SonicUtil.applyPitchReal(src, dest);
        byte[] helium = Files.readAllBytes(dest.toPath());
        // 704 is 440 times 1.6, allowing 5 crossings either way.
        assertEquals(704, frequency(helium), 5);
        // The output length must be within a twentieth of the input; for 176400 bytes, that is
        // within 8820.
        assertEquals(src.length(), helium.length, src.length() / 20);
    }

    @Test
    public void applyPitchRealThrowsWhenItCannotOpenOrWriteTheDestination() throws Exception {
        File src = folder.newFile("tone.pcm");
        Files.write(src.toPath(), tone(440, 1));
        // The output's parent directory does not exist, so opening it fails.
        assertThrows(FileNotFoundException.class,
                () -> SonicUtil.applyPitchReal(src, new File(folder.getRoot(), "missing/helium.pcm")));
        // a full disk
        assertThrows(IOException.class, () -> SonicUtil.applyPitchReal(src, new File("/dev/full")));
    }

    @Test
    public void writtenSamplesFlushToAMatchingWav() throws Exception {
        byte[] samples = tone(440, 0.5);
        AndroidAudioDevice device = new AndroidAudioDevice(44100, 1);
        // The samples are split at byte 1000 across two calls, so the WAV must hold both parts in
        // order; the second call passes the remaining count.
        device.writeSamples(samples, 1000);
        device.writeSamples(Arrays.copyOfRange(samples, 1000, samples.length), samples.length - 1000);
        byte[] wav = Files.readAllBytes(new File(device.flush()).toPath());

        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        // The RIFF size is the file length minus the 8 bytes of tag and size.
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8));
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        // 88200 is 44100 samples per second times 2 bytes.
        assertEquals(88200, header.getInt(28));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4));
        assertEquals(samples.length, header.getInt(40));
        // The data after the 44-byte header must equal the written samples byte for byte.
        assertArrayEquals(samples, Arrays.copyOfRange(wav, 44, wav.length));
    }
}
