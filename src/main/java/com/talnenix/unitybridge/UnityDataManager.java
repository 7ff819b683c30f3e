/*
 * Holds one process-wide instance that keeps the activity and account uid passed to init, and logs
 * the uid so the call can be observed.
 */
package com.talnenix.unitybridge;

import android.app.Activity;
import android.util.Log;

/**
 * 数据模块
 */
public class UnityDataManager {
    private static final String TAG = "UnityDataManager";
    private Activity activity;
    private String uid;

    private UnityDataManager() {
    }

    /**
     * The holder class is loaded, and the instance built, only when getInstance first reads it.
     */
    private static class StaticClassHold {
        public static UnityDataManager instance = new UnityDataManager();
    }

    public static UnityDataManager getInstance() {
        return StaticClassHold.instance;
    }

    /**
     * Keeps the activity and the signed-in account's uid for the data module.
     */
    public void init(Activity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
        Log.i(TAG, "init uid = " + uid);
    }
}
