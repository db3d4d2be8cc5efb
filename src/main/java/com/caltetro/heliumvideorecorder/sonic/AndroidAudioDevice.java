/*
 * Collects raw 16-bit PCM sample bytes into a temporary data.pcm file under the AudioRecorder
 * folder on external storage and turns them into a WAV file at the end. The constructor creates
 * the folder, opens the temp file and builds a streaming AudioTrack for the given rate and channel
 * count. writeSamples appends bytes to the file. flush closes the file, releases the track, has
 * WaveConverter write recordAudio.wav and deletes the temp file, so it must be the last call on a
 * device.
 */
package com.caltetro.heliumvideorecorder.sonic;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AndroidAudioDevice {

    private static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";
    private static final String RECORDED_AUDIO_NAME = "recordAudio";
    private static final String AUDIO_RECORDER_FILE_EXT_WAV = ".wav";

    /**
     * Built in the constructor and released in flush; the shown methods write samples only to the
     * file stream.
     */
    AudioTrack track;
    /**
     * Stays null if opening the temp file fails, because that exception is only printed.
     */
    FileOutputStream os = null;
    /**
     * Running count of bytes passed to writeSamples; for example, three calls of 4096 bytes leave
     * 12288.
     */
    int lastPosition = 0;

    public AndroidAudioDevice(int sampleRate, int numChannels) {
        //audio file
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath, AUDIO_RECORDER_FOLDER);
        file.mkdirs();

        try {
            // Opening the stream without append truncates any data.pcm left by an earlier session,
            // so each device starts from an empty file.
            os = new FileOutputStream(file.getAbsolutePath() + "/data.pcm");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int format = findFormatFromChannels(numChannels);

        // The track buffer is four times the platform minimum, in bytes, for this rate, channel
        // mask and 16-bit encoding.
        int minSize = AudioTrack.getMinBufferSize(sampleRate, format, android.media.AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, format,
                android.media.AudioFormat.ENCODING_PCM_16BIT, minSize * 4, AudioTrack.MODE_STREAM);
    }

    /**
     * Maps 1 to the mono output mask and 2 to stereo; any other count returns -1.
     */
    private int findFormatFromChannels(int numChannels) {
        int format = -1;
        switch (numChannels) {
            case 1:
                format = android.media.AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                format = android.media.AudioFormat.CHANNEL_OUT_STEREO;
                break;
        }
        return format;
    }

    /**
     * Closes the stream before conversion so all buffered bytes reach the file; the temp PCM is
     * removed afterwards. The AudioTrack is released, so the device is done after this.
     */
    public String flush() {
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        track.release();

        //convert the raw pcm data into a wav file and remove the temp file
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath, AUDIO_RECORDER_FOLDER);
        WaveConverter waveConverter = new WaveConverter();
        final String name = getFilename();
        // The target name is fixed, so every flush converts into the same recordAudio.wav path.
        waveConverter.copyWaveFile(file.getAbsolutePath() + "/data.pcm", name);
        waveConverter.deleteTempFile(file.getAbsolutePath() + "/data.pcm");

        return name;
    }

    private String getFilename() {
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath, AUDIO_RECORDER_FOLDER);

        if (!file.exists()) {
            file.mkdirs();
        }

        // Always the same path, for example <storage>/AudioRecorder/recordAudio.wav. The folder is
        // created here too in case it was removed after the constructor ran.
        return (file.getAbsolutePath() + "/" + RECORDED_AUDIO_NAME + AUDIO_RECORDER_FILE_EXT_WAV);
    }

    public static String Datetime(){
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => "+c.getTime());
        // Formats the current time to minute precision in the default time zone and locale, so two
        // calls within the same minute return equal strings.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    public void writeSamples(byte[] samples, int length) {
        try {
            // Only the first length bytes of samples are written, so a larger reused buffer can be
            // passed. On an IOException the error is printed and lastPosition is left unchanged.
            os.write(samples, 0, length);
            lastPosition += length;
            System.out.println("write data :)");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
