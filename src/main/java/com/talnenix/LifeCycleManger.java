/*
 * Drives SDK setup from an Android activity's lifecycle through one shared instance. Every
 * lifecycle method forwards its arguments to the core lifecycle singleton and then logs, except
 * onExit, which only forwards. onCreate also initializes the Unity login bridge with the activity,
 * registers an account listener and starts a login. Once an account login is reported, the data
 * bridge is initialized with a user id read from preferences, and a cancelled login starts another
 * login.
 */
package com.talnenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.coresdk.core.CoreLifeCycleManger;
import com.talnenix.coresdk.utils.YLog;
import com.talnenix.unitybridge.UnityDataManager;
import com.talnenix.unitybridge.UnityLoginManager;

public class LifeCycleManger {

    /**
     * Created on the first getInstance() call and then returned to every caller.
     */
    private static LifeCycleManger instance;
    /**
     * Assigned in onCreate; the cancel handler of the account listener also uses it to start login
     * again.
     */
    private UnityLoginManager loginManager;
    /**
     * Stays null until an account login is reported, then holds the data bridge singleton.
     */
    private UnityDataManager dataManager;

    private LifeCycleManger() {
    }

    public static LifeCycleManger getInstance() {
        if (instance == null) {
            instance = new LifeCycleManger();
        }
        return instance;

    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CoreLifeCycleManger.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        YLog.e("CoreLifeCycleManger-onActivityResult");
    }

    public void onCreate(final Activity activity) {
        CoreLifeCycleManger.getInstance().onCreate(activity);
        YLog.e("CoreLifeCycleManger-onCreate" + activity.getClass().getName());
        loginManager = UnityLoginManager.getInstance();
        // Stores the activity in the login bridge, whose login-success handler later needs it to
        // write the login flag.
        loginManager.init("", activity);
        // Registered before the login() call below, so the listener is already in place for any
        // account events that login produces.
        loginManager.setAccountListener(new MyAccountCallBackListener() {
            @Override
            public void onAccountInvalid() {

            }

            @Override
            public void onAccountLogin() {
                dataManager=UnityDataManager.getInstance();

                try {
                    // Reads the saved user id from a private preferences file, falling back to an
                    // empty string when none is stored. Any failure here or in the data bridge
                    // init is caught and printed, so it doesn't escape the callback.
                    SharedPreferences preferences = activity.getSharedPreferences("bili", Context.MODE_PRIVATE);
                    String uid = preferences.getString("uid","");
                    Log.i("BiliLoginAdapter","unityactivity datamanager init uid = "+uid);
                    dataManager.init(activity,uid);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            @Override
            public void onAccountLoginCancel() {
                // Opens login again, so cancelling only brings the login screen back.
                loginManager.login();
            }
        });
        loginManager.login();

    }

    public void onDestroy(Activity activity) {
        CoreLifeCycleManger.getInstance().onDestroy(activity);
        YLog.e("CoreLifeCycleManger-onDestroy");
    }

    public void onExit(Activity activity) {
        CoreLifeCycleManger.getInstance().onExit(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        CoreLifeCycleManger.getInstance().onNewIntent(activity, intent);
        YLog.e("CoreLifeCycleManger-onNewIntent");
    }

    public void onPause(Activity activity) {
        CoreLifeCycleManger.getInstance().onPause(activity);
        YLog.e("CoreLifeCycleManger-onPause  ");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        CoreLifeCycleManger.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        YLog.e("CoreLifeCycleManger-onRequestPermissionsResult");
    }

    public void onRestart(Activity activity) {
        CoreLifeCycleManger.getInstance().onRestart(activity);
        YLog.e("CoreLifeCycleManger-onRestart");
    }

    public void onResume(Activity activity) {
        CoreLifeCycleManger.getInstance().onResume(activity);
        YLog.e("CoreLifeCycleManger-onResume");
    }

    public void onStart(Activity activity) {
        CoreLifeCycleManger.getInstance().onStart(activity);
        YLog.e("CoreLifeCycleManger-onStart");
    }

    public void onStop(Activity activity) {
        CoreLifeCycleManger.getInstance().onStop(activity);
        YLog.e("CoreLifeCycleManger-onStop");
    }
}
