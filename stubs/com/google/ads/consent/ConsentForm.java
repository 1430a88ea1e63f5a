// Stand-in for the Google consent SDK's ConsentForm (not served by any registry): shows nothing, reports loaded/opened/closed to its listener.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Loads no page and shows no dialog. load() reports the form loaded; show() reports it opened and
 * then closed with the stored status and no ad-free choice.
 */
public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    public void load() {
        loaded = true;
        if (listener != null) {
            mainHandler.post(listener::onConsentFormLoaded);
        }
    }

    public void show() {
        if (listener == null) {
            return;
        }
        if (!loaded) {
            mainHandler.post(() -> listener.onConsentFormError("Consent form is not ready to be displayed."));
            return;
        }
        final ConsentStatus status = ConsentInformation.getInstance(context).getConsentStatus();
        mainHandler.post(() -> {
            listener.onConsentFormOpened();
            listener.onConsentFormClosed(status, false);
        });
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            this.personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            this.nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
