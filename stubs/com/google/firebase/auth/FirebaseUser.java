// Stand-in for Firebase Auth's FirebaseUser (not served by any registry): the getters the app reads.
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getProviderId();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract String getPhoneNumber();

    public abstract Uri getPhotoUrl();

    public abstract boolean isEmailVerified();
}
