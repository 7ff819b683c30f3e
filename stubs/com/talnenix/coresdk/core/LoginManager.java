// Stand-in for the core SDK's sign-in service, which can't be had here: no screen and no
// network. The account is kept on the device, in the activity's "bili" preferences.
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;

import java.util.UUID;

/**
 * init must run first with a non-null activity, or register and login fail with "not initialised".
 * register stores a random uid and a "player-" name made from its first eight characters, and
 * login reads these back into the in-memory account used by getUserInfo, isLogin and logout. The
 * account listener hears only login and logout, and destroy clears the activity, the listener and
 * the account.
 */
public class LoginManager {
    private static final String TAG = "LoginManager";
    private static final LoginManager instance = new LoginManager();
    private Activity activity;
    private MyAccountCallBackListener accountListener;
    private Bundle account;

    public static LoginManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences("bili", Context.MODE_PRIVATE);
    }

    public void init(String content, Activity activity, MyInitSDKListener initListener, MyExitListener exitListener) {
        this.activity = activity;
        if (activity == null) {
            initListener.onFailed();
        } else {
            initListener.onSuccess();
        }
    }

    public void register(MyCallBackLitener listener) {
        if (activity == null) {
            listener.onFailed("not initialised");
            return;
        }
        String uid = UUID.randomUUID().toString();
        String username = "player-" + uid.substring(0, 8);
        preferences().edit().putString("uid", uid).putString("username", username).commit();
        Bundle info = new Bundle();
        info.putString("uid", uid);
        info.putString("username", username);
        listener.onSuccess(info);
    }

    public void login(MyCallBackLitener listener) {
        if (activity == null) {
            listener.onFailed("not initialised");
            return;
        }
        String uid = preferences().getString("uid", "");
        if (uid.isEmpty()) {
            listener.onFailed("no account on this device");
            return;
        }
        account = new Bundle();
        account.putString("uid", uid);
        account.putString("username", preferences().getString("username", ""));
        listener.onSuccess(account);
        if (accountListener != null) {
            accountListener.onAccountLogin();
        }
    }

    public void getUserInfo(MyCallBackLitener listener) {
        if (account == null) {
            listener.onFailed("not logged in");
        } else {
            listener.onSuccess(account);
        }
    }

    public void isLogin(MyCallBackLitener listener) {
        Bundle info = new Bundle();
        info.putBoolean("logined", account != null);
        listener.onSuccess(info);
    }

    public void isRealNameAuth(MyCallBackLitener listener) {
        Bundle info = new Bundle();
        info.putBoolean("isRealNameAuth", false);
        listener.onSuccess(info);
    }

    public void logout(MyCallBackLitener listener) {
        if (account == null) {
            listener.onFailed("not logged in");
            return;
        }
        account = null;
        Bundle info = new Bundle();
        info.putString("tips", "logged out");
        listener.onSuccess(info);
        if (accountListener != null) {
            accountListener.onAccountInvalid();
        }
    }

    public void exit(MyExitListener listener) {
        listener.onExit();
    }

    public void setAccountListener(MyAccountCallBackListener listener) {
        accountListener = listener;
    }

    public void notifyZone(String zoneId, String zoneName, String roleId, String roleName) {
        Log.i(TAG, "notifyZone zone " + zoneId + " " + zoneName + " role " + roleId + " " + roleName);
    }

    public void createRole(String roleId, String roleName) {
        Log.i(TAG, "createRole " + roleId + " " + roleName);
    }

    public void destroy() {
        activity = null;
        accountListener = null;
        account = null;
    }
}
