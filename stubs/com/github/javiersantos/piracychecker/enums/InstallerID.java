// Stand-in for PiracyChecker's InstallerID (not served by any registry).
package com.github.javiersantos.piracychecker.enums;

public enum InstallerID {
    GOOGLE_PLAY("com.android.vending");

    private final String packageName;

    InstallerID(String packageName) {
        this.packageName = packageName;
    }

    /** The installer's package name, as PackageManager reports it. */
    public String getPackageName() {
        return packageName;
    }
}
