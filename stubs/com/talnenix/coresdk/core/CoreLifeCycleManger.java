// Stand-in for the core SDK's lifecycle manager, which can't be had here: each call logs the
// event with the activity's class and does nothing more.
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Each lifecycle hook ignores every argument except the activity and writes one info line, holding
 * the event name and the activity's class name, through one eagerly built shared instance.
 */
public class CoreLifeCycleManger {
    private static final String TAG = "CoreLifeCycleManger";
    private static final CoreLifeCycleManger instance = new CoreLifeCycleManger();

    public static CoreLifeCycleManger getInstance() {
        return instance;
    }

    private void log(String event, Activity activity) {
        Log.i(TAG, event + " " + activity.getClass().getName());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity);
    }

    public void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public void onExit(Activity activity) {
        log("onExit", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity);
    }

    public void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }
}
