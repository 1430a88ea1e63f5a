/*
 * Plays short call sounds through a SoundPool: the constructor loads every CallSound and maps each
 * to its sample id, and play() looks that id up to start a stream. Until the load-complete
 * listener has counted one callback per CallSound, play() only queues requests in a list, which
 * the listener replays once all loads have reported. Playing any sound other than the two beeps
 * first stops the streams this pool has started, and the ringtone and ringback sounds loop until
 * stopped.
 */
package com.dalvevel.commonutils.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.dalvevel.commonutils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallSoundPool {

    private static final  String TAG = "CallSoundPool";
    /**
     * Upper bound on simultaneous streams given to the SoundPool builder; also the initial
     * capacity of the started-stream list.
     */
    private static final int MAX_STREAMS = 6;
    private static final int NO_LOOP = 0;
    private static final int LOOP_FOREVER = -1;

    private final SoundPool soundPool;

    private final ArrayList<Integer> playingSoundsIds;

    private final HashMap<CallSound, Integer> callSoundsAndIdsMap;

    private List<CallSound> cacheList = new ArrayList<>();

    private boolean readyToPlay;
    private int loadedSounds = 0;

    public CallSoundPool(Context context){

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(MAX_STREAMS)
                .build();

        // Runs once per loaded sample; the status is only logged, so a failed load still advances
        // the count toward readiness.
        soundPool.setOnLoadCompleteListener((SoundPool soundPool, int sampleId, int status) -> {
            Logger.d(TAG, "onLoadComplete() sampleId: " + sampleId + " status: " + status);
            loadedSounds++;
            if ( loadedSounds == CallSound.values().length) {
                Logger.d(TAG, "onLoadComplete() -> READY TO PLAY");
                // Takes the same lock as play() and stop(); Java monitors are reentrant, so the
                // nested play() calls made for the queued sounds do not block.
                synchronized (CallSoundPool.this) {
                    readyToPlay = true;
                    playCachedSounds();
                }
            }
        });

        playingSoundsIds = new ArrayList<>(MAX_STREAMS);

        callSoundsAndIdsMap = new HashMap<>();

        for (CallSound sound : CallSound.values()) {
            callSoundsAndIdsMap.put(sound,
                    soundPool.load(context, sound.getRawResId(), 1));
        }
    }

    private void playCachedSounds() {
        for (CallSound cachedSound : cacheList) {
            play(cachedSound);
        }
    }

    public synchronized void play(CallSound sound) {
        if ( !readyToPlay){
            Logger.d(TAG, "cached for play() " + sound.name());
            cacheList.add(sound);
            return;
        }

        Logger.d(TAG, "play() " + sound.name());

        if ( !canPlayOverOtherSounds(sound)){
            // if it can NOT play over other sounds then stop all
            stop();
        }

        int loop = shouldLoop(sound) ? LOOP_FOREVER : NO_LOOP;
        int soundId = callSoundsAndIdsMap.get(sound);

        // Full volume on both channels, priority 1 and normal rate; SoundPool returns 0 when no
        // stream could be started.
        int playingSoundID = soundPool.play(soundId, 1.0f, 1.0f, 1, loop, 1f);
        if (playingSoundID == 0) {
            Logger.w(TAG, "Failed to play " + sound.name());
        } else {
            playingSoundsIds.add(playingSoundID);
        }
    }

    private boolean shouldLoop(CallSound sound) {
        return sound == CallSound.RINGTONE_POLICE_RADIO || sound == CallSound.VOIP_RINGBACK;
    }

    private boolean canPlayOverOtherSounds(CallSound sound) {
        return sound == CallSound.BEEP_UP || sound == CallSound.BEEP_DOWN;
    }

    public synchronized void stop() {
        for (Integer soundId : playingSoundsIds) {
            soundPool.stop(soundId);
        }
    }

    public void release() {
        soundPool.release();
    }
}
