/*
 * Static Bluetooth helpers for the connector: turning connection-state codes into log text, asking
 * the user to enable Bluetooth, and building a headset-profile listener. When the headset proxy
 * connects, the listener logs the devices connected through it and then every bonded device, each
 * with its headset connection and audio state.
 */
package com.dalvevel.commonutils.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.dalvevel.commonutils.logger.Logger;

import java.util.Collection;
import java.util.Set;

public class BluetoothUtils {

    private static final String TAG = "BluetoothUtils";

    /**
     * Request code that startBt passes to startActivityForResult; the enabling activity's result
     * comes back to onActivityResult with this code.
     */
    public static final int REQUEST_ENABLE_BT = 4000;

    private BluetoothUtils() {
    }

    /**
     * Profile connection states and headset audio states share one switch, which compiles only
     * because their constant values differ; any other value is returned as "unknown" followed by
     * the number.
     */
    public static String btHeadsetConnectionStateToString(int state) {
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                return "STATE_CONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "STATE_CONNECTING";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "STATE_DISCONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "STATE_DISCONNECTING";

            case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                return "STATE_AUDIO_CONNECTING";
            case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                return "STATE_AUDIO_CONNECTED";
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                return "STATE_AUDIO_DISCONNECTED";

            default:
                return "unknown " + state;
        }
    }

    public static BluetoothProfile.ServiceListener getHeadsetConnectionListener() {
        // Each call builds a new listener that holds its own headset proxy reference; only the
        // HEADSET profile is stored, and other profiles are just logged.
        return new BluetoothProfile.ServiceListener() {

            private final String TAG = BluetoothUtils.TAG + " - HeadsetConnectionListener";
            private BluetoothHeadset bluetoothHeadset;

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothHeadset.HEADSET) {
                    Logger.i(TAG, "onServiceConnected HEADSET");
                    bluetoothHeadset = (BluetoothHeadset) proxy;

                    // Connected devices are logged first, then all bonded devices, so a connected
                    // headset appears in both lists.
                    logBTDevicesWithHeadsetProfile(bluetoothHeadset, bluetoothHeadset.getConnectedDevices());
                    getPairedDevices(bluetoothHeadset);
                } else {
                    Logger.i(TAG, "onServiceConnected profile " + profile);
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (profile == BluetoothHeadset.HEADSET) {
                    Logger.i(TAG, "onServiceDisconnected HEADSET");
                    bluetoothHeadset = null;
                } else {
                    Logger.i(TAG, "onServiceDisconnected profile " + profile);
                }
            }
        };
    }

    /**
     * With a null proxy, each device is still logged, but with state null and audio false.
     */
    public static void logBTDevicesWithHeadsetProfile(BluetoothHeadset bluetoothHeadset, Collection<BluetoothDevice> bluetoothDevices) {
        Logger.i(TAG, "logBTDevicesWithHeadsetProfile " + bluetoothDevices.size());

        for (BluetoothDevice device : bluetoothDevices) {
            final String deviceName = device.getName();
            final String mac = device.getAddress();

            String headsetDeviceState = null;
            boolean isAudioConnected = false;

            if (bluetoothHeadset != null) {
                int state = bluetoothHeadset.getConnectionState(device);
                headsetDeviceState = btHeadsetConnectionStateToString(state);
                isAudioConnected = bluetoothHeadset.isAudioConnected(device);
            }

            Logger.d(TAG, "name " + deviceName + ", mac: " + mac + ", state: " + headsetDeviceState + ", isAudioConnected: " + isAudioConnected);
        }
    }

    /**
     * Logs the bonded devices rather than returning them; an empty set logs nothing beyond the
     * heading.
     */
    public static void getPairedDevices(BluetoothHeadset bluetoothHeadset) {

        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if(btAdapter != null) {
            Logger.i(TAG, "getPairedDevices");
            Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                logBTDevicesWithHeadsetProfile(bluetoothHeadset, pairedDevices);
            }
        } else {
            Logger.e(TAG, "getPairedDevices - btAdapter is null");
        }
    }

    private static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isEnabled() {
        // Returns false when the device has no Bluetooth adapter, without calling isEnabled on
        // null.
        return isBluetoothSupported() && BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public static void startBt(Activity activity) {
        // The result arrives later in the Activity's onActivityResult; this method neither waits
        // for it nor checks it.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }
}
