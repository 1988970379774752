package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener (no ad network here): only the callback that
 * the app overrides.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
