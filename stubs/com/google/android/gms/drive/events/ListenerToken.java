// Stand-in for the Google Drive Android API's ListenerToken (not served by any registry).
package com.google.android.gms.drive.events;

public interface ListenerToken {
}
