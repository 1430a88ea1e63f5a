package com.dalvevel.commonutils.audio;

/**
 * The audio codecs a {@link Codec} can be; AudioRecorder and AudioPlayer choose their codec and
 * their frame handling by it.
 */
public enum CodecType {
    ADPCM,
    CMG711,
    OPUS
}
