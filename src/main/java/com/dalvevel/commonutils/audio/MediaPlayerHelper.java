/*
 * Static helpers for call audio built on the platform's AudioManager and media classes: play()
 * switches the device to communication mode on the earpiece route before starting a looped or
 * one-shot MediaPlayer for a CallSound. The ringtone and notification helpers start the user's
 * default sounds, and a volume query reports a stream's level as a fraction. Each player or
 * ringtone is returned so the caller can stop it.
 */
package com.dalvevel.commonutils.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dalvevel.commonutils.logger.Logger;

public class MediaPlayerHelper {

    private static final String TAG = "MediaPlayerHelper";

    public static MediaPlayer play(Context context,
                                   CallSound sound) {
        Logger.d(TAG, "play() " + sound.name());
        setPlayModeInCall(context);
        // The player is returned already started; stopping and releasing it is left to the caller.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, sound.getRawResId());
        // Same two looping sounds as in CallSoundPool, so ringback and the police-radio ringtone
        // repeat until the caller stops them.
        if (sound == CallSound.VOIP_RINGBACK || sound == CallSound.RINGTONE_POLICE_RADIO)
            mediaPlayer.setLooping(true);
        mediaPlayer.start();
        return mediaPlayer;
    }

    public static void setPlayModeInCall(Context context) {
        // The mode and speaker changes apply to the whole device and are not restored anywhere in
        // this class.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Route the audio as during a call
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Play through the earpiece, not the speaker
        audioManager.setSpeakerphoneOn(false);
    }

    public static void setSpeakerphoneOn(Context context, boolean flag) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(flag);
    }

    public static Ringtone playRingtone(Context context) {
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
        ringtone.play();
        return ringtone;
    }

    public static Ringtone playNotification(Context context) {
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, notificationUri);
        ringtone.play();
        return ringtone;
    }

    /**
     * Returns the current volume divided by the stream's maximum, e.g. 5 of 15 gives about 0.33;
     * with no AudioManager it returns 1. The switch only builds a readable name for the log,
     * falling back to the raw number.
     */
    public float getNormalizedStreamVolume(Context context, int streamType) {
        float volume = 1f;
        AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        if (audioManager != null) {
            volume = (float) audioManager.getStreamVolume(streamType)
                    / audioManager.getStreamMaxVolume(streamType);
            String streamTypeName;
            switch (streamType) {
                case AudioManager.STREAM_ALARM:
                    streamTypeName = "STREAM_ALARM";
                    break;
                case AudioManager.STREAM_MUSIC:
                    streamTypeName = "STREAM_MUSIC";
                    break;
                case AudioManager.STREAM_NOTIFICATION:
                    streamTypeName = "STREAM_NOTIFICATION";
                    break;
                case AudioManager.STREAM_RING:
                    streamTypeName = "STREAM_RING";
                    break;
                case AudioManager.STREAM_SYSTEM:
                    streamTypeName = "STREAM_SYSTEM";
                    break;
                case AudioManager.STREAM_VOICE_CALL:
                    streamTypeName = "STREAM_VOICE_CALL";
                    break;
                default:
                    streamTypeName = "" + streamType;
            }
            Logger.i(TAG, "Volume for streamType " + streamTypeName + " is " + volume);
        }
        return volume;
    }
}
