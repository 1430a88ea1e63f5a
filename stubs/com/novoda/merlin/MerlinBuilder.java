// Stand-in for novoda Merlin's MerlinBuilder (not served by any registry).
package com.novoda.merlin;

import android.content.Context;

/**
 * Records which callback kinds were requested as package-visible flags, then passes itself to the
 * Merlin constructor along with the application context.
 */
public class MerlinBuilder {

    boolean connectableCallbacks;
    boolean disconnectableCallbacks;

    MerlinBuilder() {
    }

    public MerlinBuilder withConnectableCallbacks() {
        connectableCallbacks = true;
        return this;
    }

    public MerlinBuilder withDisconnectableCallbacks() {
        disconnectableCallbacks = true;
        return this;
    }

    public Merlin build(Context context) {
        return new Merlin(context.getApplicationContext(), this);
    }
}
