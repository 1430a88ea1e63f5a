// Stand-in for PiracyChecker (not served by any registry): performs the installer check it is configured with, so under Robolectric it reports not allowed.
package com.github.javiersantos.piracychecker;

import android.content.Context;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

import java.util.ArrayList;
import java.util.List;

/**
 * start() runs the configured checks and calls the callback once: doNotAllow when a check fails,
 * else allow. The installer check compares PackageManager's installer for this app with the
 * allowed installers' package names. The unauthorized-apps check is recorded but finds nothing:
 * the stand-in carries no list of such apps.
 */
public class PiracyChecker {

    private static final String PREFS = "piracy-checker-standin";

    private final Context context;
    private final List<InstallerID> installerIds = new ArrayList<>();
    private boolean unauthorizedAppsCheck;
    private boolean blockIfUnauthorizedAppUninstalled;
    private boolean saveResult;
    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    public PiracyChecker enableInstallerId(InstallerID... ids) {
        for (InstallerID id : ids) {
            installerIds.add(id);
        }
        return this;
    }

    public PiracyChecker enableUnauthorizedAppsCheck() {
        unauthorizedAppsCheck = true;
        return this;
    }

    public PiracyChecker blockIfUnauthorizedAppUninstalled(boolean block) {
        blockIfUnauthorizedAppUninstalled = block;
        return this;
    }

    /** Stores the outcome (allowed or not) under "valid" in the stand-in's SharedPreferences. */
    public PiracyChecker saveResultToSharedPreferences() {
        saveResult = true;
        return this;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        PiracyCheckerError error = null;
        if (!installerIds.isEmpty() && !installerAllowed()) {
            error = PiracyCheckerError.INVALID_INSTALLER_ID;
        }
        if (saveResult) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean("valid", error == null).apply();
        }
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.allow();
        } else {
            callback.doNotAllow(error, null);
        }
    }

    @SuppressWarnings("deprecation")
    private boolean installerAllowed() {
        String installer;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            installer = null;
        }
        for (InstallerID id : installerIds) {
            if (id.getPackageName().equals(installer)) {
                return true;
            }
        }
        return false;
    }
}
