package com.dalvevel.commonutils.audio;

/**
 * Interface that must be implemented to get the result of audio play
 */
public interface AudioPlayedListener {

    /**
     * It is called when the pending data to be played are updated
     * @param remainingDataLengthBytes the remaining data, still to be played (bytes)
     */
    void onPlayBufferContentUpdated(int remainingDataLengthBytes);

    /**
     * It is called once, when the allocated playbackBuffer is calculated
     * @param playbackBufferSizeBytes the buffer size that has been allocated (bytes)
     */
    void onPlayBufferSizeCalculated(int playbackBufferSizeBytes);
}
