// Stand-in for the core SDK's logger, which can't be had here: logs through android.util.Log.
package com.talnenix.coresdk.utils;

import android.util.Log;

public class YLog {
    private static final String TAG = "YLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
