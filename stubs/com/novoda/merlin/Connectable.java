// Stand-in for novoda Merlin's Connectable (not served by any registry).
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
