package com.talnenix.unitybridge.utils;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity 交互工具
 */
public class UnityPluginUtils {

    /**
     * Unity's current activity, the game's.
     */
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public static void sendMessageToUnity(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }

    /**
     * The bundle's keys and values as one JSON object string, as each success message carries them
     * to Unity.
     */
    public static String bundleToString(Bundle bundle) {
        JSONObject json = new JSONObject();
        // A JSONException, such as one from a NaN or infinite double, ends the loop, and the keys
        // put so far are still returned. A null bundle throws.
        try {
            for (String key : bundle.keySet()) {
                json.put(key, bundle.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
