// Stand-in for PiracyChecker's AppType (not served by any registry).
package com.github.javiersantos.piracychecker.enums;

public enum AppType {
    PIRATE, STORE, OTHER
}
