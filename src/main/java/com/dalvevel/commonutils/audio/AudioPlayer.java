package com.dalvevel.commonutils.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dalvevel.commonutils.logger.Logger;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

/**
 * Singleton that decodes compressed frames and streams the PCM to an AudioTrack on its own
 * HandlerThread. Lifecycle: start(), then play() and pause(), then stop(). A new start() needs
 * stop() first.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private static AudioPlayer instance;

    private HandlerThread playingThread;

    private boolean started;
    private Codec codec;
    private AudioStreamHandler audioStreamHandler;

    private double msgCounter;
    private boolean extraLogging;
    private AudioPlayedListener listener;

    /**
     * invalidateInstance() clears this reference, so the next call builds a fresh, unstarted
     * player.
     */
    public static AudioPlayer getInstance(){
        if ( instance == null){
            instance = new AudioPlayer();
        }
        return instance;
    }

    private AudioPlayer() {
    }

    /**
     * Start the reproduction of PCM audio stream.
     * <p>
     * This method must be the first one to be called and will begin to play the audio.
     * The arguments to be passed must comply with the specifications of the {@link android.media.AudioTrack#AudioTrack(int, int, int, int, int, int) AudioTrack}
     * class and known as a parameter in the {@link android.media.AudioTrack#getMinBufferSize(int, int, int) getMinBufferSize}
     * to return the correct value for {@code scaledBufferSize} variable.
     * @param streamType    the type of audio stream. See {@code STREAM_} constants in {@link android.media.AudioManager AudioManager}
     * @param codecType     the type of {@link CodecType}
     * @param sampleRate    the distance in time (samples count) between samples
     * @param samplesPerFrame The maximum number of samples per frame. Each sample is a short integer.
     *                        So, when used in {@link #play(byte[]) play} functions, an array of byte will be split
     *                        in frames of 2 * samplesPerFrame bytes.
     * @param channelConfig Describes the configuration of the audio channels. See {@link android.media.AudioFormat#CHANNEL_OUT_MONO
     * AudioFormat.CHANNEL_OUT_MONO} and {@link android.media.AudioFormat#CHANNEL_IN_STEREO AudioFormat.CHANNEL_IN_STEREO}
     * @param audioFormat   the queried format of the audio in bytes. See {@link android.media.AudioFormat#ENCODING_PCM_16BIT AudioFormat#ENCODING_PCM_16BIT}
     * and {@link android.media.AudioFormat#ENCODING_PCM_8BIT AudioFormat#ENCODING_PCM_8BIT}
     * @param useExtraLogging   enable/disable the detailed logging
     */
    public void start(int streamType, CodecType codecType, int sampleRate,int samplesPerFrame, int channelConfig, int audioFormat, boolean useExtraLogging) {
        // A second start() is ignored, not restarted, so codec and stream settings stay those of
        // the first call until stop().
        if ( started){
            Logger.w(TAG, "Already started. Stop it first and then start it again");
            return;
        }

        // ADPCM decodes to short[] samples written to the track as 16-bit PCM. Any other format is
        // rejected before any state changes.
        if ( codecType == CodecType.ADPCM && audioFormat != AudioFormat.ENCODING_PCM_16BIT){
            throw new IllegalArgumentException("ADPCM codec support only AudioFormat." + "ENCODING_PCM_16BIT");
        }

        Logger.d(TAG, "start()");

        extraLogging = useExtraLogging;
        started = true;
        msgCounter = 0;

        // The codec must exist before the handler receives messages, because handleMessage
        // switches on codec.getType().
        initCodec(codecType, sampleRate);

        // The thread is started before getLooper() is read, since an unstarted HandlerThread has
        // no looper to give the handler.
        playingThread = new HandlerThread("Playing Thread");
        playingThread.start();
        // Building the handler reports the buffer size to the listener, so
        // setAudioPlayedListener() must come before start() for that callback to fire.
        audioStreamHandler = new AudioStreamHandler(streamType, playingThread.getLooper(), sampleRate, samplesPerFrame, channelConfig, audioFormat, extraLogging);
        audioStreamHandler.start();

    }

    /**
     * Only codecType selects the decoder; sampleRate is used by OPUS only. A null codecType throws
     * from the switch.
     */
    private void initCodec(CodecType codecType,  int sampleRate) {
        switch (codecType) {
            case ADPCM:
                codec = new ADPCM();
                break;
            case CMG711:
                codec = new CMG711();
                break;
            case OPUS:
                codec = new OpusDec(sampleRate);
                break;
        }
    }

    /**
     * Quit the playingThread and set the flag {@link #started} to false.
     */
    public void stop() {
        Logger.d(TAG, "stop() - start");
        // Quitting the looper drops queued messages, so buffers passed to play() but not yet
        // handled are never played. Both fields end null, which turns play() into a no-op.
        if (playingThread != null){
            playingThread.quit();
            playingThread = null;
        }
        if (audioStreamHandler != null){
            audioStreamHandler.stop();
            audioStreamHandler = null;
        }
        started = false;
        Logger.d(TAG, "stop() - end");
    }

    /**
     * Play a buffer containing an audio stream.
     * <p>
     * A message will be created and sent to @playingThread to move playing process inside that thread.
     * Inside playing thread the audio stream will be played calling the {@code write()}
     * method of the {@link android.media.AudioTrack AudioTrack} instance.
     * @param audioBuf  the data buffer containing the compressed audio stream
     */
    public void play(byte[] audioBuf) {
        // Before start() or after stop(), the buffer is dropped with only a log line.
        if ( audioStreamHandler == null){
            Logger.d(TAG, "play skipped, handler not ready, audioBuf.length " + audioBuf.length);
            return;
        }

        // While paused, incoming buffers are discarded, not queued. Resuming starts with the next
        // buffer received.
        if ( !audioStreamHandler.isPlaying()){
            if ( extraLogging)
                Logger.d(TAG, "play skipped, handler is paused, audioBuf.length " + audioBuf.length);
            return;
        }

        if ( extraLogging) {
            msgCounter++;
            Logger.i(TAG, "schedule play " + audioBuf.length + " bytes, msgCounter " + msgCounter);
        }

        // The array is queued by reference and read later on the playing thread. The caller must
        // not overwrite it after this call.
        Message m = audioStreamHandler.obtainMessage();
        m.obj = audioBuf;
        audioStreamHandler.sendMessage(m);
    }

    /**
     * Inner class which implements the playing function.
     * <p>
     * It is a {@code Handler} instance which runs in the playing thread
     */
    class AudioStreamHandler extends Handler {

        /**
         * Set by start() and cleared by pause() and stop(). It is checked before each message and
         * before each chunk, so a pause cuts the current buffer short.
         */
        private volatile boolean playing;
        private double msgCounter;
        private final int samplesPerFrame;
        private double totBufferedBytes;
        private int bufferSize;
        private final boolean extraLogging;
        private AudioTrack track;

        /**
         *
         * @param streamType    the type of audio stream. See {@code STREAM_} constants in {@link android.media.AudioManager AudioManager}
         * @param looper    the message loop of playing thread
         * @param sampleRate    the distance in time (samples count) between samples
         * @param samplesPerFrame The maximum number of samples per frame. Each sample is a short integer.
         *                        So, when used in {@link AudioPlayer#play(byte[]) play} functions, an array of byte will be split
         *                        in frames of 2 * samplesPerFrame bytes.
         * @param channelConfig Describes the configuration of the audio channels. See {@link android.media.AudioFormat#CHANNEL_OUT_MONO
         * AudioFormat.CHANNEL_OUT_MONO} and {@link android.media.AudioFormat#CHANNEL_IN_STEREO AudioFormat.CHANNEL_IN_STEREO}
         * @param audioFormat   the queried format of the audio in bytes. See {@link android.media.AudioFormat#ENCODING_PCM_16BIT AudioFormat#ENCODING_PCM_16BIT}
         * and {@link android.media.AudioFormat#ENCODING_PCM_8BIT AudioFormat#ENCODING_PCM_8BIT}
         * @param extraLogging  enable/disable the detailed logging
         */
        AudioStreamHandler(int streamType, Looper looper, int sampleRate, int samplesPerFrame, int channelConfig, int audioFormat, boolean extraLogging) {
            // Bound to the playing thread's looper, so handleMessage and every AudioTrack.write
            // run there and not on the caller's thread.
            super(looper);
            this.samplesPerFrame = samplesPerFrame;
            this.extraLogging = extraLogging;

            int scaledBufferSize = 2;

            int playbackBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                    channelConfig,
                    audioFormat);

            // Twice the platform minimum. For example, a minimum of 3528 bytes gives a 7056-byte
            // track buffer. The listener receives this doubled value.
            bufferSize = scaledBufferSize * playbackBufferSize;

            Logger.v(TAG, "...buffer size in bytes, min: " + playbackBufferSize + ", used: " + bufferSize);

            if ( listener != null) {
                listener.onPlayBufferSizeCalculated(bufferSize);
            }
            msgCounter = 0;
            totBufferedBytes = 0;
            // MODE_STREAM: the track takes data in successive write() calls, one per decoded
            // chunk.
            track = new AudioTrack(streamType,
                    sampleRate,
                    channelConfig,
                    audioFormat,
                    bufferSize,
                    AudioTrack.MODE_STREAM);
        }

        boolean isPlaying() {
            return playing;
        }

        /**
         * Start playing. Call the method {@code play()} of {@link #track AudioTrack} instance.
         */
        public synchronized void start() {
            // A repeated start is ignored while playing. After pause() this resumes the same track
            // with play().
            if ( playing){
                Logger.w(TAG, "Already playing. Stop it first and then start it again");
                return;
            }
            playing = true;
            track.play();
        }

        /**
         * Pause playing. Call the method {@code pause()} of {@link #track AudioTrack} instance and its method {@code flush()}.
         */
        public void pause() {
            // playing is cleared first so the chunk loop on the playing thread stops at its next
            // check. pause() then halts output and flush() discards audio written but not yet
            // played, so a resume does not replay it.
            this.playing = false;
            synchronized (this) {
                if ( track != null) {
                    track.pause();
                    track.flush();
                }
            }
        }


        /**
         * Stop playing. Call the method {@code stop()} of {@link #track AudioTrack} instance and its method {@code release()}.
         */
        public void stop() {
            // A released track cannot play again. A later AudioPlayer.start() builds a new handler
            // and track.
            this.playing = false;
            synchronized (this) {
                if( track != null){
                    track.stop();
                    track.release();
                    track = null;
                }
            }
        }

        /**
         * Code which will be executed on the playing thread.
         * It play an audio buffer when find a message that contains it.
         *
         * @param msg contains in {@code obj} data structure the audio buffer to play
         */
        @Override
        public void handleMessage(Message msg) {

            if ( track == null) {
                Logger.w(TAG, "message ignored because audio handler is not started yet");
                return;
            }

            if ( !playing){
                Logger.w(TAG, "message ignored because audio handler paused");
                return;
            }

            byte[] audioBuf = (byte[]) msg.obj;

            if ( extraLogging) {
                msgCounter++;
                Logger.d(TAG, "handleMessage(), msgCounter " + msgCounter + ", received audioBug.length " + audioBuf.length);
            }

            // Chunk size in bytes, two per 16-bit sample. For example, 160 samples per frame gives
            // 320-byte chunks.
            int bytesInSamples = samplesPerFrame * 2;

            // Read the data from the ByteArrayInputStream object frame by frame
            byte[] chunk = new byte[bytesInSamples];

            ByteArrayInputStream stream = new ByteArrayInputStream(audioBuf);
            try {
                // A 1000-byte buffer with 320-byte chunks reads 320, 320, 320, then 40. read
                // returns -1 at the end, which ends the loop. The chunk array is reused, so after
                // a short read the bytes past chunkLen still hold the previous chunk.
                int chunkLen = stream.read(chunk);
                while (playing && chunkLen > 0 && track != null) {
                    if ( extraLogging) {
                        Logger.d(TAG, "read " + chunkLen + " bytes");
                    }

                    synchronized (this) {
                        if ( !playing || track == null) {
                            break;
                        }
                        switch (codec.getType()) {
                            case ADPCM: {
                                short[] playChunk;
                                playChunk = codec.decode(Arrays.copyOf(chunk, chunkLen));
                                track.write(playChunk, 0, playChunk.length);
                                totBufferedBytes += playChunk.length;
                                break;
                            }
                            case OPUS: {
                                byte[] playChunk;
                                playChunk = new byte[bytesInSamples];
                                // Only the chunkLen bytes actually read go to the decoder, not the
                                // reused array's leftover tail.
                                byte[] encBuf2 = Arrays.copyOf(chunk, chunkLen);
                                if ( extraLogging)
                                    Logger.v(TAG, "To decode encBuf2 " + encBuf2.length);

                                int samplesLen = codec.decode(encBuf2, 0, samplesPerFrame, playChunk);
                                if ( extraLogging)
                                    Logger.v(TAG, "Decoded " + (samplesLen * 2) + " bytes, playChunk.length " + playChunk.length);

                                if ( samplesLen > 0) {
                                    track.write(playChunk, 0,  samplesLen * 2);
                                    totBufferedBytes += samplesLen;
                                }
                                break;
                            }
                            case CMG711: {
                                // Each encoded byte expands to one 16-bit sample, so the output is
                                // twice chunkLen bytes.
                                byte[] playChunk = new byte[chunkLen * 2];
                                codec.decode(chunk,0, chunkLen, playChunk);
                                track.write(playChunk, 0,  playChunk.length);
                                totBufferedBytes += playChunk.length / 2;
                                break;
                            }
                        }
                        if ( listener != null) {
                            // Reports the count written minus the frames the track has already played.
                            // getPlaybackHeadPosition counts frames since play().
                            listener.onPlayBufferContentUpdated((int) (totBufferedBytes - track.getPlaybackHeadPosition()));
                        }
                    }
                    chunkLen = stream.read(chunk);
                }
            } catch (Exception e) {
                Logger.e(TAG, "Error", e);
            }
        }

    }

    /**
     * Set a listener notified about the playback buffer.
     * @param l the listener, or {@code null} to remove it
     */
    public void setAudioPlayedListener(AudioPlayedListener l) {
        listener = l;
    }

    /**
     * Valid only between start() and stop(), while audioStreamHandler exists. Resuming goes
     * through start(), which ignores the call if already playing.
     */
    public void pause(boolean paused) {
        Logger.d(TAG, "playing " + (paused ? "paused" : "resumed"));

        if ( paused) {
            audioStreamHandler.pause();
        } else {
            audioStreamHandler.start();
        }

    }

    /**
     * Drops the reference without stopping it. Call stop() first, or the old player keeps its
     * thread and track.
     */
    public static void invalidateInstance() {
        instance = null;
    }
}
