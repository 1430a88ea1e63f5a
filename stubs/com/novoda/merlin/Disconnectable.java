// Stand-in for novoda Merlin's Disconnectable (not served by any registry).
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
