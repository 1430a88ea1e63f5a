/*
 * Receives encoded audio frames from the recorder, or a missing-permission notice.
 */
package com.dalvevel.commonutils.audio;

public interface AudioRecorderCallback {

    void onRecordAudioPermissionMissing();

    void onAudioRecorded(byte[] audioData);
}
