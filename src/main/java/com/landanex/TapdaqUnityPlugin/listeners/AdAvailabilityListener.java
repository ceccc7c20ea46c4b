package com.landanex.TapdaqUnityPlugin.listeners;

import android.content.Context;

import com.tapdaq.sdk.common.TMAdType;
import com.tapdaq.sdk.listeners.TMAdAvailabilityListener;
import com.unity3d.player.UnityPlayer;

/**
 * Relays ad availability to the Unity scene; each call of getInstance replaces the static
 * reference with a fresh listener.
 */
public class AdAvailabilityListener implements TMAdAvailabilityListener {
    private static AdAvailabilityListener reference;
    private final Context context;

    public AdAvailabilityListener(Context context) {
        this.context = context;
    }

    public static AdAvailabilityListener getInstance() {
        // Needs UnityPlayer.currentActivity to be set, or this throws; only the application
        // context is kept.
        reference = new AdAvailabilityListener(UnityPlayer.currentActivity.getApplicationContext());
        return reference;
    }

    /**
     * Delivers the available ad type, as a string from TMAdType, to a
     * game object on the Unity game scene named "TapdaqV1".
     *
     * @param type the ad type that has become available.
     */
    @Override
    public void onAvailable(int type, String[] placementArray) {
        // The placement array is not forwarded; Unity receives only the type name.
        UnityPlayer.UnitySendMessage("TapdaqV1", "_onAvailable", TMAdType.getString(type));
    }
}
