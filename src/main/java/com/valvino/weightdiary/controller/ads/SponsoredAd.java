/*
 * Keeps the Remote Config key a sponsored ad was found under. Construction parses the JSON payload
 * with Gson and throws when parsing fails or yields null.
 */
package com.valvino.weightdiary.controller.ads;

import com.google.gson.Gson;

import java.util.Objects;

public class SponsoredAd {

    private final String key;

    public SponsoredAd(String key, String jsonPayload) {
        this.key = key;
        Gson gson = new Gson();
        Objects.requireNonNull(gson.fromJson(jsonPayload, SponsoredAdPayload.class));
    }

    public String getKey() {
        return key;
    }
}
