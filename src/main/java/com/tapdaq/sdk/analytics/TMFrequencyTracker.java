package com.tapdaq.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.tapdaq.sdk.model.ads.TMAd;

/**
 * Counts how often each ad was served, per creative id, in the app's SharedPreferences.
 */
public class TMFrequencyTracker {
    private final SharedPreferences preferences;

    public TMFrequencyTracker(Context context) {
        this.preferences = context.getSharedPreferences("TMFrequencyTracker", Context.MODE_PRIVATE);
    }

    public int getFrequencyCount(TMAd ad) {
        return preferences.getInt(ad.getCreativeId(), 0);
    }

    public void countServed(TMAd ad) {
        // apply writes in the background but updates the in-memory value at once. So a second
        // count in a row reads 1 and stores 2.
        preferences.edit().putInt(ad.getCreativeId(), getFrequencyCount(ad) + 1).apply();
    }
}
