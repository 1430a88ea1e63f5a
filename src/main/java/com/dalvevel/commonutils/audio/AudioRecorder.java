package com.dalvevel.commonutils.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.NoiseSuppressor;

import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.permission.Permission;
import com.dalvevel.commonutils.permission.PermissionsUtils;

import java.util.Arrays;

/**
 * Use this class to record the audio stream.
 * <p>
 * Implement {@link AudioRecorderCallback} and use it when
 * {@link #start(Context, AudioRecorderCallback, CodecType, int, int, int, int, boolean) start()} is called
 * to receive the encoded audio data.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    private static AudioRecorder instance;

    private volatile boolean pause;
    private volatile boolean recording;
    private Codec codec;
    private AudioRecord recorder;
    private int channelConfig;
    private int audioDataFormat;
    private int bitrate;
    private boolean extraLogging;

    /**
     * The maximum number of samples per frame. Each sample is a short integer.
     */
    private int samplesPerFrame;
    private double msgCounter;
    private AudioRecorderCallback callback;

    /**
     * @return a singleton instance of AudioRecorder
     */
    public static AudioRecorder getInstance(){
        if ( instance == null){
            instance = new AudioRecorder();
        }
        return instance;
    }

    private AudioRecorder() {
    }

    /**
     * Probes the default source by starting and stopping a throwaway recording. Returns false if
     * the recorder was not idle beforehand or did not reach the recording state. The recorder is
     * released in finally even if a call throws.
     */
    public static boolean isMicAvailable() {
        Logger.d(TAG, "isMicAvailable START");
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100, 16, 1, 44100);
        Logger.d(TAG, "isMicAvailable recorder created");
        Boolean available = true;
        try{
            if(recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                Logger.d(TAG, "isMicAvailable recorder getRecordingState");
                available = false;
            }
            recorder.startRecording();
            Logger.d(TAG, "isMicAvailable recorder startRecording");
            if(recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
                Logger.d(TAG, "isMicAvailable recorder getRecordingState");
                recorder.stop();
                Logger.d(TAG, "isMicAvailable recorder stop");
                available = false;
            }
            recorder.stop();
            Logger.d(TAG, "isMicAvailable recorder stop");
        } finally {
            recorder.release();
            Logger.d(TAG, "isMicAvailable recorder release");
        }
        Logger.d(TAG, "isMicAvailable END");

        return available;
    }

    /**
     * Check if the {@code instance} variable is not null. It means that the {@code getInstance()}
     * method is been already called.
     * @return {@code true} if that variable is not null, otherwise return {@code false}
     */
    public static boolean exist(){
        return  instance != null;
    }

    /**
     * Start audio recording.
     * <p>
     * This method must be the first one to be called and will begin the audio recording.
     * If AUDIO_RECORD permission is not granted the {@code callback onRecordAudioPermissionMissing} will be called.
     * Otherwise, the recording thread will be started using internal microphone as audio source.
     * During the recording thread data acquired from microphone will be passed to audio codec structure
     *  and {@code callback onAudioRecorded()} will be called.
     * @param ctx   the application context
     * @param callback  {@link AudioRecorderCallback} object implemented by caller which receives the audio data.
     * @param codecType the type of {@link CodecType}
     * @param bitrate the sample rate used for recording; for OPUS it is also passed to the encoder.
     * @param samplesPerFrame The maximum number of samples per frame. Each sample is a short integer.
     *                        The recorded audio is encoded in frames of 2 * samplesPerFrame bytes.
     * @param channelConfig Describes the configuration of the audio channels. See {@link android.media.AudioFormat#CHANNEL_OUT_MONO
     * AudioFormat.CHANNEL_OUT_MONO} and {@link android.media.AudioFormat#CHANNEL_IN_STEREO AudioFormat.CHANNEL_IN_STEREO}
     * @param audioDataFormat the desired format of the audio in bytes. See {@link android.media.AudioFormat#ENCODING_PCM_16BIT AudioFormat#ENCODING_PCM_16BIT}
     * and {@link android.media.AudioFormat#ENCODING_PCM_8BIT AudioFormat#ENCODING_PCM_8BIT}
     * @param extraLogging enable/disable the detailed logging
     */
    public synchronized void start(Context ctx, AudioRecorderCallback callback, CodecType codecType, int bitrate, int samplesPerFrame, int channelConfig, int audioDataFormat, boolean extraLogging){

        // The permission check comes first. Without RECORD_AUDIO the callback is told and nothing
        // is thrown, even for an invalid codec and format pair.
        if (!PermissionsUtils.hasPermission(ctx, Permission.RECORD_AUDIO)) {
            callback.onRecordAudioPermissionMissing();
            return;
        }

        if ( codecType == CodecType.ADPCM && audioDataFormat != AudioFormat.ENCODING_PCM_16BIT){
            throw new IllegalArgumentException("ADPCM codec support only AudioFormat." + "ENCODING_PCM_16BIT");
        }

        // A second start() while recording is ignored and its arguments are discarded.
        if ( recording){
            Logger.w(TAG, "Already recording. Stop it first and then start it again");
            return;
        }

        recording = true;
        this.extraLogging = extraLogging;
        this.bitrate = bitrate;
        this.channelConfig = channelConfig;
        this.audioDataFormat = audioDataFormat;
        this.samplesPerFrame = samplesPerFrame;
        this.callback = callback;

        // The codec must be set before the thread starts, since processRecording switches on its
        // type.
        initCodec(codecType, bitrate);

        startRecordingThread();
    }

    private void startRecordingThread() {
        recording = true;

        AudioRecorder audioRec = this;
        // Everything from AudioRecord creation to release happens on this thread, so start()
        // returns before recording has begun.
        Thread t = new Thread(() -> {

            Logger.v(TAG, "Start recording thread... ");

            // Run the recording thread with urgent audio priority
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            audioRec.msgCounter = 0;

            // the buffer size to use
            int scaledBufferSize = 2;
            int minBufferSize = AudioRecord.getMinBufferSize(audioRec.bitrate, audioRec.channelConfig, audioRec.audioDataFormat);
            // Twice the platform minimum. For example, a minimum of 1280 bytes gives a 2560-byte
            // recorder buffer.
            int bufferSize = scaledBufferSize * minBufferSize;

            Logger.v(TAG, "...buffer size in bytes, min: " + minBufferSize + ", used: " + bufferSize);

            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, audioRec.bitrate, audioRec.channelConfig, audioRec.audioDataFormat, bufferSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Logger.e(TAG, "AudioRecord initialization failed");
                recorder.release();
                audioRec.recording = false;
                return;
            }
            synchronized (audioRec) {
                audioRec.recorder = recorder;
            }


            AcousticEchoCanceler echoCanceler = null;
            if (AcousticEchoCanceler.isAvailable()) {
                Logger.i(TAG, "AcousticEchoCanceler isAvailable");
                // Effects bind to the recorder's audio session id, so they can only be created
                // once the AudioRecord exists.
                echoCanceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
            }
            if (echoCanceler != null) {

                echoCanceler.setEnableStatusListener((AudioEffect effect, boolean enabled) -> {
                    Logger.i(TAG, "AcousticEchoCanceler onEnableStatusChange() effect " + effect.toString() + " enabled " + enabled);
                });

                Logger.i(TAG, "AcousticEchoCanceler enabled " + echoCanceler.getEnabled());
                if(!echoCanceler.getEnabled()){
                    Logger.d(TAG, "AcousticEchoCanceler setEnabled");
                    echoCanceler.setEnabled(true);
                    Logger.i(TAG, "AcousticEchoCanceler enabled " + echoCanceler.getEnabled());
                }
            } else {
                Logger.w(TAG, "AcousticEchoCanceler NOT Available");
            }

            NoiseSuppressor noiseSuppressor = null;
            if (NoiseSuppressor.isAvailable()) {
                Logger.i(TAG, "NoiseSuppressor isAvailable");
                noiseSuppressor = NoiseSuppressor.create(recorder.getAudioSessionId());
            }
            if (noiseSuppressor != null) {

                noiseSuppressor.setEnableStatusListener((AudioEffect effect, boolean enabled) -> {
                    Logger.i(TAG, "NoiseSuppressor onEnableStatusChange() effect " + effect.toString() + " enabled " + enabled);
                });

                Logger.i(TAG, "NoiseSuppressor enabled " + noiseSuppressor.getEnabled());
                if(!noiseSuppressor.getEnabled()){
                    Logger.d(TAG, "NoiseSuppressor setEnabled");
                    noiseSuppressor.setEnabled(true);
                    Logger.i(TAG, "NoiseSuppressor enabled " + noiseSuppressor.getEnabled());
                }
            } else {
                Logger.w(TAG, "NoiseSuppressor NOT available");
            }


            recorder.startRecording();

            // This blocks until stop() clears recording.
            audioRec.processRecording();

            // Stop and release run only after processRecording returns, so no read can hit a
            // released recorder.
            recorder.stop();
            if (echoCanceler != null) {
                echoCanceler.release();
            }
            if (noiseSuppressor != null) {
                noiseSuppressor.release();
            }
            recorder.release();
            synchronized (audioRec) {
                if (audioRec.recorder == recorder) {
                    audioRec.recorder = null;
                }
            }

            Logger.v(TAG, "...leaving recording thread");
        });
        t.start();
    }

    /**
     * One loop per codec, each running until recording is false. While paused it polls every 100
     * ms without reading, so audio from the pause is not delivered.
     */
    private void processRecording() {
        switch (codec.getType()) {
            case ADPCM: {
                // Holds 2 * samplesPerFrame shorts. Partial reads accumulate in processed until
                // the array is full, and only then is it encoded.
                short[] pcmBuf = new short[samplesPerFrame * 2];
                int processed = 0;
                while (recording) {
                    if (pause) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        int read = recorder.read(pcmBuf, processed, pcmBuf.length - processed);
                        if (read < 0) {
                            Logger.e(TAG, "recorder.read() returned error " + read);
                            stop();
                            break;
                        }
                        processed += read;

                        if (processed == pcmBuf.length) {
                            processed = 0;
                            byte[] encBuf = codec.encode(pcmBuf);
                            if (extraLogging) {
                                msgCounter++;
                                Logger.d(TAG, "recorded msgCounter " + msgCounter);
                            }
                            // stop() nulls the field from another thread. A local copy cannot turn
                            // null between the check and the call.
                            AudioRecorderCallback callback = this.callback;
                            if (callback != null) {
                                callback.onAudioRecorded(encBuf);
                            }
                        }
                    }
                }
                break;
            }
            case CMG711: {
                byte[] pcmBuf = new byte[samplesPerFrame * 2]; //*2 because each sample is short and not bytes
                // One encoded byte per 16-bit sample: 160 samples give 320 PCM bytes and 160
                // encoded bytes.
                byte[] encBuf = new byte[samplesPerFrame];
                int processed = 0;
                while (recording) {
                    if (pause) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        int read = recorder.read(pcmBuf, processed, pcmBuf.length - processed);
                        if (read < 0) {
                            Logger.e(TAG, "recorder.read() returned error " + read);
                            stop();
                            break;
                        }
                        processed += read;

                        if (processed == pcmBuf.length) {
                            processed = 0;
                            codec.encode(pcmBuf, 0, pcmBuf.length, encBuf);
                            if (extraLogging) {
                                msgCounter++;
                                Logger.d(TAG, "recorded msgCounter " + msgCounter);
                            }
                            AudioRecorderCallback callback = this.callback;
                            if (callback != null) {
                                // The same encBuf array goes to every callback and is overwritten
                                // by the next frame. A receiver that keeps the data must copy it.
                                callback.onAudioRecorded(encBuf);
                            }
                        }
                    }
                }
                break;
            }
            case OPUS: {
                byte[] pcmBuf = new byte[samplesPerFrame * 2]; //*2 because each sample is short and not bytes
                // Fixed 1024-byte output; only the encLength bytes produced are copied out below.
                byte[] encBuf = new byte[1024];
                while (recording) {
                    if (pause) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The inner loop gathers one full frame across partial reads.
                        int remaining = pcmBuf.length;
                        int offset = 0;
                        // We continue recording loop until we fill the bytes array
                        while (remaining > 0) {
                            int read = recorder.read(pcmBuf, offset, remaining);
                            if (read < 0) {
                                Logger.e(TAG, "recorder.read() returned error " + read);
                                // stop() clears recording, so the check below skips encoding the
                                // incomplete frame and the outer loop ends.
                                stop();
                                break;
                            }
                            remaining -= read;
                            offset += read;
                        }

                        if (recording) {
                            // inLen here is samplesPerFrame, a sample count, while pcmBuf holds
                            // twice as many bytes.
                            int encLength = codec.encode(pcmBuf, 0, samplesPerFrame, encBuf);
                            if (extraLogging) {
                                msgCounter++;
                                Logger.d(TAG, "Encoded " + pcmBuf.length + " bytes of audio into " + encLength + " bytes,  msgCounter " + msgCounter);
                            }
                            AudioRecorderCallback callback = this.callback;
                            if (callback != null) {
                                // A fresh copy per frame, so receivers may keep it while encBuf is
                                // reused.
                                byte[] encBuf2 = Arrays.copyOf(encBuf, encLength);
                                callback.onAudioRecorded(encBuf2);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * bitrate reaches only the OPUS encoder. A null codecType throws from the switch.
     */
    private void initCodec(CodecType codecType, int bitrate) {
        switch (codecType) {
            case ADPCM:
                codec = new ADPCM();
                break;
            case CMG711:
                codec = new CMG711();
                break;
            case OPUS:
                codec = new OpusEnc(bitrate);
                break;
        }
    }

    /**
     * Stop recording; the recording thread then releases the recorder
     */
    public void stop() {
        // This only sets flags. The recording thread sees them at its next loop check, then stops
        // and releases the recorder itself.
        Logger.v(TAG, "stop()");

        // Cleared before recording, so a frame finished after this point finds no receiver.
        callback = null;

        recording = false;
        // Reset so the next start() does not begin paused.
        pause = false;
    }

    public synchronized void pause(boolean paused) {
        Logger.d(TAG, "recording " + (paused ? "paused" : "resumed"));
        this.pause = paused;
    }


    /**
     * Drops the reference only. A recording thread still running keeps using the old instance
     * until stop().
     */
    public static void invalidateInstance() {
        instance = null;
    }

}
