// Stand-in for PiracyChecker's PirateApp (not served by any registry): an installed app that a check flagged.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {

    private final String name;
    private final String packName;
    private final AppType type;

    public PirateApp(String name, String packName, AppType type) {
        this.name = name;
        this.packName = packName;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }

    public AppType getType() {
        return type;
    }
}
