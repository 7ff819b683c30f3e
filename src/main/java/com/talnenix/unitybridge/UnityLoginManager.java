/*
 * Bridges the core LoginManager's account operations to Unity through one lazily created instance.
 * Each public method calls the matching core operation with one of the prebuilt listener fields.
 * Those listeners log and then send Unity a named result such as loginSuccess or isLoginFailed,
 * carrying either the error text or the returned Bundle converted to a string. init() must come
 * first: it stores the activity that the login success handler uses to record login_state, and it
 * registers the init and exit listeners. setAccountListener() and logout() also keep a caller's
 * listener, which the internal listeners call after notifying Unity.
 */
package com.talnenix.unitybridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.talnenix.coresdk.core.LoginManager;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

/**
 * 账号模块
 */

public class UnityLoginManager {
    /**
     * Set by init() and read only in the login success handler. If init() has not run, it is null;
     * the exception that follows there is caught, and login_state is not written.
     */
    private Activity activity;
    private static final String TAG = "UnityLoginManager";
    private UnityLoginManager() {
    }

    /**
     * Holder class: the JVM creates the instance once, when getInstance() first touches this
     * class, without any explicit locking.
     */
    private static class StaticClassHold {
        public static UnityLoginManager instance = new UnityLoginManager();
    }

    public static UnityLoginManager getInstance() {
        return StaticClassHold.instance;
    }

    /**
     * 初始化回调
     */
    private MyInitSDKListener myInitSDKListener = new MyInitSDKListener() {
        // Passed to the core init together with the exit listener; reports the outcome to Unity as
        // initSuccess or initFailed with an empty payload.
        @Override
        public void onFailed() {
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "initFailed", "");
            Log.e(TAG, " InitCallbackListener onFailed");
        }

        @Override
        public void onSuccess() {
            Log.e(TAG, " InitCallbackListener onSuccess");
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "initSuccess", "");
        }
    };
    /**
     * 游戏退出监听
     */
    private MyExitListener myExitListener = new MyExitListener() {
        // Shared by init() and exit(), so Unity receives onExitSuccess whichever of the two
        // registrations the core calls back.
        @Override
        public void onExit() {
            Log.e(TAG, " setExitListener");
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "onExitSuccess", "");
        }
    };

    /**
     * 注册回调
     */
    private MyCallBackLitener registerCallBackLitener = new MyCallBackLitener() {
        // The log lines use the login wording, but the Unity messages are registerError,
        // registerFailed and registerSuccess; success sends the Bundle converted to a string.
        @Override
        public void onError(String errorMsg) {
            Log.e(TAG, " loginCallBackListener onError" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "registerError", errorMsg);
        }

        @Override
        public void onFailed(String errorMsg) {
            Log.e(TAG, " loginCallBackListener onFailed" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "registerFailed", errorMsg);
        }

        @Override
        public void onSuccess(Bundle info) {
            Log.e(TAG, " loginCallBackListener onSuccess:" + UnityPluginUtils.bundleToString(info));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "registerSuccess", UnityPluginUtils.bundleToString(info));
        }
    };
    /**
     * 登录回调
     */
    private MyCallBackLitener loginCallBackLitener = new MyCallBackLitener() {
        // onFailed only reports loginFailed, while onError also ends the process, so a caller sees
        // very different outcomes for the two.
        @Override
        public void onError(String errorMsg) {
            Log.e(TAG, " loginCallBackListener onError" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "loginError", errorMsg);
            try {
                // Right after Unity is told loginError, the app ends its own process; the catch
                // only prints an exception thrown by that call.
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailed(String errorMsg) {
            Log.e(TAG, " loginCallBackListener onFailed" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "loginFailed", errorMsg);
        }

        @Override
        public void onSuccess(final Bundle info) {
            Log.e(TAG, " loginCallBackListener onSuccess:" + UnityPluginUtils.bundleToString(info));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "loginSuccess", UnityPluginUtils.bundleToString(info));
            try {
                // Marks the session in a private preferences file named after the package, and
                // commit() writes synchronously before returning. Nothing in this class sets the
                // flag back to false. A failure here is printed after loginSuccess has already
                // gone to Unity.
                SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("login_state", true);
                edit.commit();   //表示强制提交
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * 设置登录状态发生改变回调(账号异常，账号注销回调)
     */
    private MyAccountCallBackListener myAccountCallBackListener = new MyAccountCallBackListener() {
        // Internal listener handed to the core: it notifies Unity where noted, then forwards each
        // event to the outside listener when one is set.
        @Override
        public void onAccountInvalid() {

            // Invalid account and cancelled login both send the same setAccountListener message
            // with an empty payload, so Unity cannot tell them apart from this message alone.
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "setAccountListener", "");
            if (outAccountCallBackListener != null) {
                outAccountCallBackListener.onAccountInvalid();
            }
            Log.e(TAG, "setAccountListener onAccountInvalid");
        }

        @Override
        public void onAccountLogin() {
            // Account login sends nothing to Unity. It only reaches the outside listener, such as
            // the one the lifecycle class registers to initialize its data bridge.
            Log.i(TAG,"onAccountLogin in loginManager");
            if (outAccountCallBackListener != null) {
                Log.i(TAG,"onAccountLogin in outManager");
                outAccountCallBackListener.onAccountLogin();
            }

        }

        @Override
        public void onAccountLoginCancel() {
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "setAccountListener", "");
            if (outAccountCallBackListener != null) {
                outAccountCallBackListener.onAccountLoginCancel();
            }

            Log.e(TAG, "setAccountListener outCallBackListener");
        }


    };

    /**
     * 获取当前用户信息
     */
    private MyCallBackLitener getUserInfoCallBackLitener = new MyCallBackLitener() {
        // Each outcome is sent to Unity only; this listener keeps no outside listener to forward
        // to.
        @Override
        public void onError(String errorMsg) {
            Log.e(TAG, "getUserInfo onError:" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "getUserInfoError", errorMsg);
        }

        @Override
        public void onFailed(String errorMsg) {
            Log.e(TAG, "getUserInfo onFailed:" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "getUserInfoFailed", errorMsg);
        }

        @Override
        public void onSuccess(Bundle info) {
            // Logs only the username entry, but sends the whole Bundle to Unity as a string.
            Log.e(TAG, "getUserInfo onSuccess:" + info.get("username"));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "getUserInfoSuccess", UnityPluginUtils.bundleToString(info));
        }
    };
    /**
     * 获取当前的登录状态
     */
    private MyCallBackLitener loginedCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onError(String errorMsg) {
            Log.e(TAG, "isLogin onError:" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isLoginError", errorMsg);
        }

        @Override
        public void onFailed(String errorMsg) {
            Log.e(TAG, "isLogin onFailed:" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isLoginFailed", errorMsg);
        }

        @Override
        public void onSuccess(Bundle info) {
            // Logs the logined entry, while Unity again receives the whole Bundle as a string.
            Log.e(TAG, "isLogin onSuccess:" + info.get("logined"));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isLoginSuccess", UnityPluginUtils.bundleToString(info));
        }
    };
    /**
     * The caller's listener given in setAccountListener(), to which myAccountCallBackListener
     * forwards.
     */
    private MyAccountCallBackListener outAccountCallBackListener;
    /**
     * Notifies Unity first, then forwards to whatever listener the most recent logout() call
     * stored. If a second logout starts before the first completes, both results go to the newer
     * listener.
     */
    private MyCallBackLitener logoutCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onError(String errorMsg) {
            Log.e(TAG, "logout onError:" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "logoutError", errorMsg);
            if(outLogoutCallBackLitener!=null){
                outLogoutCallBackLitener.onError(errorMsg);
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            Log.e(TAG, "logout onFailed:" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "logoutFailed", errorMsg);
            if(outLogoutCallBackLitener!=null){
                outLogoutCallBackLitener.onFailed(errorMsg);
            }
        }

        @Override
        public void onSuccess(Bundle info) {
            Log.e(TAG, "logout onSuccess:" + info.get("tips"));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "logoutSuccess", UnityPluginUtils.bundleToString(info));
            if(outLogoutCallBackLitener!=null){
                outLogoutCallBackLitener.onSuccess(info);
            }
        }
    };
    /**
     * 获取是否实名
     */
    private MyCallBackLitener isRealNameAuthCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onError(String errorMsg) {
            Log.e(TAG, "isRealNameAuth onError:" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isRealNameAuthError", errorMsg);
        }

        @Override
        public void onFailed(String errorMsg) {
            Log.e(TAG, "isRealNameAuth onFailed:" + errorMsg);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isRealNameAuthFailed", errorMsg);
        }

        @Override
        public void onSuccess(Bundle info) {
            Log.e(TAG, "isRealNameAuth onSuccess:" + info.get("isRealNameAuth"));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isRealNameAuthSuccess", UnityPluginUtils.bundleToString(info));
        }
    };
    /**
     * Replaced on every logout() call. It may be null, and then only Unity is notified.
     */
    private MyCallBackLitener outLogoutCallBackLitener;


    /**
     * sdk初始化
     */
    public void init(String content, Activity activity) {
        // The activity is stored before the core init runs, so the login success handler can use
        // it however soon login completes.
        this.activity = activity;
        LoginManager.getInstance().init(content, activity, myInitSDKListener, myExitListener);
    }

    /**
     * 打开注册界面
     */
    public void register() {
        LoginManager.getInstance().register(registerCallBackLitener);
    }
    /**
     * 获取当前用户信息
     */
    public void getUserInfo() {
        LoginManager.getInstance().getUserInfo(getUserInfoCallBackLitener);
    }
    /**
     * 打开登录界面
     */
    public void login() {
        // Results arrive on loginCallBackLitener, whose error handler ends the process.
        LoginManager.getInstance().login(loginCallBackLitener);
    }

    /**
     * 查询当前登录状态
     */
    public void isLogin() {
        LoginManager.getInstance().isLogin(loginedCallBackLitener);
    }

    /**
     *  换区
     */
    public void notifyZone(String zoneId,String zoneName,String roleId,String roleName) {
        LoginManager.getInstance().notifyZone(zoneId,zoneName,roleId,roleName);
    }
    /**
     * 退出游戏
     */
    public void exit() {
        LoginManager.getInstance().exit(myExitListener);
    }
    /**
     * 设置登录状态发生改变回调(账号异常，账号注销回调)
     */
    public void setAccountListener(MyAccountCallBackListener listener) {
        // Each call replaces the outside listener and registers the same internal listener with
        // the core again. Passing null leaves only the Unity notifications.
        this.outAccountCallBackListener = listener;
        LoginManager.getInstance().setAccountListener(myAccountCallBackListener);
    }
    /**
     * 游戏注销
     */
    public void logout(MyCallBackLitener outLogoutCallBackLitener) {
        // Stored before the core call, so the logout result reaches this listener even if the core
        // answers at once.
        this.outLogoutCallBackLitener=outLogoutCallBackLitener;
        LoginManager.getInstance().logout(logoutCallBackLitener);
    }
    /**
     * 创建角色
     */
    public void createRole(String roleId, String roleName) {
        LoginManager.getInstance().createRole(roleId, roleName);
    }
    /**
     * 查询实名状态
     */
    public void isRealNameAuth() {
        LoginManager.getInstance().isRealNameAuth(isRealNameAuthCallBackLitener);
    }
    /**
     * 资源释放
     */
    public void destroy() {
        // Only forwards to the core; the stored activity and outside listeners are left as they
        // are.
        LoginManager.getInstance().destroy();
    }
}
