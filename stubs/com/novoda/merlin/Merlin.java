// Stand-in for novoda Merlin (not served by any registry): reports connectivity changes read from ConnectivityManager.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * While bound, listens to the connectivity broadcast and tells the registered callbacks when the
 * active network goes from disconnected to connected or back. The first state seen after bind is
 * reported too.
 */
public class Merlin {

    public static class Builder extends MerlinBuilder {
        public Builder() {
        }
    }

    private final Context context;
    private final boolean connectableCallbacks;
    private final boolean disconnectableCallbacks;
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private Boolean lastConnected;
    private BroadcastReceiver receiver;

    Merlin(Context context, MerlinBuilder builder) {
        this.context = context;
        this.connectableCallbacks = builder.connectableCallbacks;
        this.disconnectableCallbacks = builder.disconnectableCallbacks;
    }

    public void registerConnectable(Connectable connectable) {
        if (!connectableCallbacks) {
            throw new IllegalStateException("You must call withConnectableCallbacks() on the Merlin Builder");
        }
        connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        if (!disconnectableCallbacks) {
            throw new IllegalStateException("You must call withDisconnectableCallbacks() on the Merlin Builder");
        }
        disconnectables.add(disconnectable);
    }

    /**
     * Unlike Merlin, which works through a bound service, this stub registers a receiver straight
     * on the given context.
     */
    public void bind() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                report();
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        report();
    }

    public void unbind() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        lastConnected = null;
    }

    private void report() {
        boolean connected = isConnected();
        if (lastConnected != null && lastConnected == connected) {
            return;
        }
        lastConnected = connected;
        if (connected) {
            for (Connectable c : new ArrayList<>(connectables)) {
                c.onConnect();
            }
        } else {
            for (Disconnectable d : new ArrayList<>(disconnectables)) {
                d.onDisconnect();
            }
        }
    }

    /**
     * Unlike Merlin, which confirms access by requesting an endpoint, this stub treats any
     * connected active network as online.
     */
    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
