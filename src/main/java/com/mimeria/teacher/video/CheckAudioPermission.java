/*
 * Tests microphone access by actually opening an AudioRecord for 44.1 kHz mono 16-bit input and
 * reading from it once. It returns true only if recording starts and the read yields data. An
 * unsupported buffer size, a failure to enter the recording state or any exception gives false.
 * The finally block releases the recorder on every path where one was created.
 */
package com.mimeria.teacher.video;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class CheckAudioPermission {
    /**
     * 方法描述：实际录一小段判断能否录音（旧系统上授权结果不可靠）<br>
     */
    public static boolean isHasPermission(Context context) {
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code when the format is not supported.
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            // Recording and reading throw or return nothing when denied or busy.
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            short[] buffer = new short[bufferSize];
            // A read result of zero or a negative error code counts as no permission.
            return record.read(buffer, 0, buffer.length) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                // stop is called only on an initialized recorder, because stopping one that failed
                // to initialize throws.
                if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                    record.stop();
                }
                record.release();
            }
        }
    }
}
