/*
 * Manages a Bluetooth SCO audio link for a headset, with a bounded number of retries. One shared
 * instance, created once from a Context, holds the retry budget, the last-attempt time, the
 * listener and two broadcast receivers. connectSco starts SCO through AudioManager and registers
 * both receivers. The SCO-state receiver retries on disconnect and refills the budget on success,
 * while the ACL receiver restarts SCO when a new device links. disconnectSco undoes all of this by
 * cancelling any pending retry, stopping SCO and unregistering both receivers, so a later
 * connectSco registers them again.
 */
package com.dalvevel.commonutils.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import com.dalvevel.commonutils.logger.Logger;

public class BluetoothConnector {

    /**
     * Set by the first createInstance call and never replaced, so later calls ignore their
     * Context; getInstance returns null until then.
     */
    private static BluetoothConnector INSTANCE;

    private static final String TAG = "BluetoothConnector";
    private final Context context;
    private final BluetoothAdapter btAdapter;
    private final Handler handler;

    private AudioManager audioManager;
    /**
     * Full retry budget, set only by the four-argument connectSco; it stays 0 otherwise, and then
     * a successful connection resets remainingAttempts to 0 and the ACL receiver's restart starts
     * nothing.
     */
    private int attempts;
    /**
     * Attempts left after the latest start; decremented before each startBluetoothSco call and
     * refilled from attempts when SCO reports connected.
     */
    private int remainingAttempts;
    /**
     * Time of the last SCO start or receiver-triggered retry; connectSco defers any call made
     * within 1000 ms of it.
     */
    private long lastAttemptTimestamp;
    /**
     * True only between a CONNECTED broadcast and the next SCO state broadcast; isScoConnected
     * also requires AudioManager's own flag.
     */
    private boolean scoConnected;
    private BroadcastReceiver scoConnectionReceiver;
    private BroadcastReceiver alcReceiver;

    private AudioStateUpdateListener listener;

    /**
     * At most one deferred connectSco is pending at a time; the runnable clears this field when it
     * runs, and disconnectSco cancels it.
     */
    private Runnable attemptRunnable;


    // ----------------------------- PUBLIC METHODS ---------------------------- //

    public static BluetoothConnector createInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BluetoothConnector(context);
        }

        return INSTANCE;
    }

    public static BluetoothConnector getInstance() {
        return INSTANCE;
    }

    /**
     * If Bluetooth is off, this asks the user to turn it on and returns without requesting the
     * proxy, so the caller must call again once it is enabled; otherwise the proxy arrives
     * asynchronously in the listener from BluetoothUtils.
     */
    public void connectProfileProxy(Activity activity, int profile) {
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }

        if (isBluetoothSupported()) {
            if (! btAdapter.isEnabled()) {
                BluetoothUtils.startBt(activity);
            } else {
                Logger.i(TAG, "connect profile " + profile);
                btAdapter.getProfileProxy(activity, BluetoothUtils.getHeadsetConnectionListener(), profile);
            }
        }
    }

    public void disconnectProfileProxy(int profile, BluetoothHeadset btHeadset) {
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }

        if (isBluetoothSupported() && btHeadset != null) {
            Logger.i(TAG, "disconnectProfileProxy profile " + profile);
            btAdapter.closeProfileProxy(profile, btHeadset);
        }
    }

    private boolean isBluetoothSupported() {
        return btAdapter != null;
    }

    public boolean isBtEnabled() {
        return isBluetoothSupported() && btAdapter.isEnabled();
    }

    /**
     * Sets the full budget that later refills remainingAttempts, then runs the three-argument form
     * with the given starting count.
     */
    public void connectSco(String caller, AudioStateUpdateListener audioStateUpdateListener, int remainingAttempts, int attempts) {
        this.attempts = attempts;

        connectSco(caller, audioStateUpdateListener, remainingAttempts);
    }

    public void connectSco(String caller, AudioStateUpdateListener audioStateUpdateListener, int remainingAttempts) {
        Logger.i(TAG,caller + " - connectSco() audioStateUpdateListener is " + (audioStateUpdateListener == null ? "" : "NOT") + "null, remainingAttempts " + remainingAttempts);
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }

        // Calls arriving within a second of the last attempt are deferred, not dropped: one retry
        // is posted for 2000 ms later with the same arguments, and further calls in that window
        // are ignored.
        if (System.currentTimeMillis() - lastAttemptTimestamp < 1000) {
            if (attemptRunnable == null) {
                // The lambda captures the remainingAttempts argument, not the decremented field,
                // so the deferred call retries with the count it was given.
                attemptRunnable = () -> {
                    attemptRunnable = null;
                    connectSco(caller, audioStateUpdateListener, remainingAttempts);
                };
                handler.postDelayed(attemptRunnable, 2000);
                Logger.i(TAG,"attempt scheduled in 1 sec");
            } else {
                Logger.i(TAG, "attempt already scheduled");
            }
        } else {
            if (isBtEnabled()) {
                if (audioStateUpdateListener != null) {
                    // A null listener keeps the previous one, which lets the receivers call back
                    // in with null.
                    listener = audioStateUpdateListener;
                }

                if (isScoConnected()) {
                    Logger.i(TAG, "isScoConnected already");
                } else {
                    // Example with attempts 3: the first call starts SCO and stores 2; each
                    // DISCONNECTED broadcast retries with the stored count, so retries run with 2
                    // and then 1, and the retry with 0 starts nothing, giving three starts in
                    // total.
                    if (remainingAttempts > 0) {
                        this.remainingAttempts = remainingAttempts - 1;

                        // Receivers are registered before startBluetoothSco so the state
                        // broadcasts this start produces are caught; both methods skip
                        // registration when already registered.
                        tryToRegisterScoReceiverToListenToScoAudioStateChanges();
                        tryToRegisterALCReceiverToStartScoChannelOnNewConnections();
                        Logger.i(TAG,"startBluetoothSco");
                        getAudioManager().startBluetoothSco();
                        // Stamped after starting, so an immediate follow-up call falls into the
                        // deferral branch above.
                        lastAttemptTimestamp = System.currentTimeMillis();
                    }
                }
            } else {
                Logger.w(TAG, "bt is not enabled");
            }
        }
    }

    /**
     * The pending runnable is cancelled first so a deferred attempt cannot restart SCO after
     * teardown; receivers are nulled after unregistering so the next connectSco registers fresh
     * ones.
     */
    public void disconnectSco() {
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }

        Logger.i(TAG, "disconnectSco");
        if (attemptRunnable != null) {
            handler.removeCallbacks(attemptRunnable);
            attemptRunnable = null;
        }
        // Stops SCO when either AudioManager reports it on or the receiver has seen CONNECTED.
        if (getAudioManager().isBluetoothScoOn() || isScoConnected()) {
            Logger.i(TAG, "disconnectSco - doStop");
            getAudioManager().stopBluetoothSco();
            getAudioManager().stopBluetoothSco();
        }

        if (scoConnectionReceiver != null) {
            Logger.i(TAG, "disconnectSco - unregister scoConnectionReceiver");
            context.unregisterReceiver(scoConnectionReceiver);
            scoConnectionReceiver = null;
        }

        if (alcReceiver != null) {
            Logger.i(TAG, "disconnectSco - unregister alcReceiver");
            context.unregisterReceiver(alcReceiver);
            alcReceiver = null;
        }
    }

    /**
     * ALC - ACL_CONNECTED
     * Broadcast Action: A low level (ACL) connection has been established with a remote device.
     */
    public void tryToRegisterALCReceiverToStartScoChannelOnNewConnections() {
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }

        if (alcReceiver == null) {

            alcReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                        BluetoothDevice connectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                        Logger.i(TAG, "Connected to new device: " + connectedDevice.getName() + " - " + connectedDevice.getAddress());

                        // Because lastAttemptTimestamp is set just before the call, connectSco
                        // always takes its deferral branch, so the restart happens about 2000 ms
                        // later; passing getAttempts() gives the new device the full retry budget
                        // rather than what is left.
                        if (BluetoothConnector.getInstance() != null) {
                            if (! isScoConnected()) {
                                lastAttemptTimestamp = System.currentTimeMillis();
                                BluetoothConnector.getInstance().connectSco("alcReceiver", null, getAttempts());
                            }
                        }

                        if (listener != null) {
                            // The listener receives 200 on every ACL connection, whether or not a
                            // restart was scheduled; this differs from the -1 to 2 values that the
                            // SCO receiver maps by name.
                            listener.onStateUpdated(200);
                        } else {
                            Logger.i(TAG,"listener is null");
                        }
                    }
                }
            };

            Logger.i(TAG, "register alcReceiver");
            context.registerReceiver(alcReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        } else {
            Logger.i(TAG, "alcReceiver already registered");
        }
    }

    public void tryToRegisterScoReceiverToListenToScoAudioStateChanges() {
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }

        if (scoConnectionReceiver == null) {
            scoConnectionReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // A missing extra reads as -1, which the switch handles as the error state.
                    int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1 /* invalid */);

                    final boolean mustTryToReconnect;

                    // Cleared on every broadcast, so scoConnected stays true only while the latest
                    // state is CONNECTED.
                    scoConnected = false;

                    final String stateString;
                    switch(state) {
                        case -1: // AudioManager.SCO_AUDIO_STATE_ERROR
                            stateString = "AudioManager.SCO_AUDIO_STATE_ERROR";
                            mustTryToReconnect = false;
                            break;
                        case 0: // AudioManager.SCO_AUDIO_STATE_DISCONNECTED
                            stateString = "AudioManager.SCO_AUDIO_STATE_DISCONNECTED";
                            mustTryToReconnect = true;
                            break;
                        case 1: // AudioManager.SCO_AUDIO_STATE_CONNECTED
                            // A successful connection refills the budget, so later drops get the
                            // full number of retries again.
                            remainingAttempts = attempts;
                            scoConnected = true;
                            stateString = "AudioManager.SCO_AUDIO_STATE_CONNECTED";
                            mustTryToReconnect = false;
                            break;
                        case 2: // AudioManager.SCO_AUDIO_STATE_CONNECTING
                            stateString = "AudioManager.SCO_AUDIO_STATE_CONNECTING";
                            mustTryToReconnect = false;
                            break;
                        default:
                            stateString = "unknown " + state;
                            mustTryToReconnect = false;
                            break;
                    }

                    // Every state, unknown ones included, is forwarded unchanged to the listener.
                    if (listener != null) {
                        Logger.i(TAG,"state: " + stateString);
                        listener.onStateUpdated(state);
                    } else {
                        Logger.i(TAG,"state: " + stateString + " listener is null");
                    }

                    // Only DISCONNECTED triggers a retry; stamping the time first sends connectSco
                    // into its deferral branch, so the retry runs after 2000 ms with the remaining
                    // count read now.
                    if (mustTryToReconnect) {
                        lastAttemptTimestamp = System.currentTimeMillis();
                        connectSco("scoConnectionReceiver", null, getRemainingAttempts());
                    }
                }
            };

            Logger.i(TAG, "register scoConnectionReceiver");
            context.registerReceiver(scoConnectionReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        } else {
            Logger.i(TAG, "scoConnectionReceiver already registered");
        }
    }

    public interface AudioStateUpdateListener {
        void onStateUpdated(int state);
    }


    // ---------------------------- PRIVATE METHODS ---------------------------- //

    private BluetoothConnector(Context context) {
        this.context = context;
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // The no-argument Handler binds to the Looper of the thread that calls createInstance,
        // where deferred attempts then run; that thread must have a Looper.
        handler = new Handler();
    }


    // ---------------------------- GETTERS AND SETTERS ----------------------------


    private int getAttempts() {
        return attempts;
    }

    private int getRemainingAttempts() {
        return remainingAttempts;
    }

    /**
     * Looked up lazily from the stored Context and cached for later calls.
     */
    public AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public boolean isScoConnected() {
        // Needs both AudioManager's SCO flag and a CONNECTED broadcast seen by this instance, so
        // SCO turned on elsewhere without that broadcast counts as not connected.
        return getAudioManager() != null && getAudioManager().isBluetoothScoOn() && scoConnected;
    }

    /**
     * Replaces the listener outright, null included, unlike connectSco, which keeps the old one
     * when given null.
     */
    public void setScoListener(String caller, AudioStateUpdateListener audioStateUpdateListener) {
        Logger.d(TAG, caller + " - setScoListener " + (audioStateUpdateListener == null ? "null" : ""));
        this.listener = audioStateUpdateListener;
    }
}
