// Stand-in for PiracyChecker's PiracyCheckerError (not served by any registry).
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
    INVALID_INSTALLER_ID("This app has been installed from a non-allowed source."),
    UNKNOWN("Unknown error.");

    private final String text;

    PiracyCheckerError(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
