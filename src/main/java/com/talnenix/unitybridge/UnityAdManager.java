/*
 * Bridges calls from a Unity game into the core ad SDK's AdManager and sends SDK events back to
 * Unity as named messages. Each public entry point repeats the same guard: it checks by reflection
 * that the core and common libraries are loadable, fetches and caches the current Activity from
 * UnityPluginUtils, then delegates. A few entry points call static AdManager methods and work
 * without setup. The rest go through the mAdManager instance that only init() creates, so init()
 * must run first; otherwise they throw a NullPointerException that the catch-all swallows. Every
 * entry point catches Throwable, so failures surface only as printed stack traces and default
 * return values (empty string or false).
 */
package com.talnenix.unitybridge;

import android.app.Activity;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.coresdk.core.AdManager;
import com.talnenix.coresdk.listener.InitAdapterListener;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

public class UnityAdManager {
    /**
     * Shared tag for every log line in this class; all messages, including ordinary progress
     * messages, are written at error level through Log.e.
     */
    private static String TAG = "UnityAdManager";
    /**
     * Host Activity, filled lazily from UnityPluginUtils.getActivity() the first time a method
     * finds it null. It is never reset, so once non-null every later call reuses that same
     * instance.
     */
    private Activity mActivity;
    /**
     * Created only by init() and null until then; each method that dereferences it before init()
     * ends in its catch block and does nothing.
     */
    private AdManager mAdManager;
    /**
     * Overwritten by checkLib() at the start of every public method, so it reflects only the most
     * recent check; no method reads it to skip a later check.
     */
    private boolean mHasAddCoreCommonLib = false;


    /**
     * Class.forName loads and initializes each class. A missing library throws
     * ClassNotFoundException or a linkage error, and a failing static initializer throws
     * ExceptionInInitializerError; catching Throwable turns all of these into false. It returns
     * true only when both classes load.
     */
    private boolean checkLib() {
        try {
            Class.forName("com.talnenix.coresdk.core.AdManager");
            Class.forName("com.talnenix.commonsdk.base.listener.MyAdListener");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns "" when the libraries are missing or any step throws. Otherwise it returns whatever
     * the static AdManager.getJPID gives, unchanged, which may be null because nothing here
     * replaces a null. It uses a static call, so it works before init().
     */
    public String GetDeviceID() {
        Log.e(TAG, "UnityAdManager getJPID start");
        // Default result, kept if the library check fails or getJPID throws before assigning.
        String jpID = "";
        try {
            // Unlike the instance-based methods, this one fetches the Activity before the library
            // check, so UnityPluginUtils is consulted even when the libraries turn out to be
            // missing.
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "GetDeviceID 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return jpID;
            }
            // A static call, so a null mAdManager does not matter here.
            jpID = AdManager.getJPID(mActivity);
            Log.e(TAG, "getJPID :" + jpID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jpID;
    }

    /**
     * Passes the string unchanged to the static AdManager method of the same name, with no parsing
     * or validation here. Because the call is static, it works without init().
     */
    public void ReceiveAdJustData(String  adJustData) {
        try {
            Log.e(TAG, "UnityAdManager ReceiveAdJustData start:" + adJustData);
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            // The library check runs before the static call, because touching AdManager without
            // its library would throw a linkage error (caught below, but with a stack trace).
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "UnityAdManager ReceiveAdJustData 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            // Both the Activity and the string go through as is; if getActivity() returned null,
            // null is passed on.
            AdManager.ReceiveAdJustData(mActivity, adJustData);
            Log.e(TAG, "UnityAdManager ReceiveAdJustData end:" + adJustData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the group id string unchanged to the static AdManager method of the same name. It
     * needs no init(), and an exception there is only printed.
     */
    public void ReceiveGameGroupId(String groupId) {
        try {
            Log.e(TAG, "UnityAdManager ReceiveGameGroupId start:" + groupId);
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "UnityAdManager ReceiveGameGroupId 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            // Static call; the "end" log below is reached only if it returns normally.
            AdManager.ReceiveGameGroupId(mActivity,groupId);
            Log.e(TAG, "UnityAdManager ReceiveGameGroupId end:" + groupId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Instance-based, so it needs init(). The Activity is fetched after the library check, so a
     * missing library returns without touching UnityPluginUtils.
     */
    public void closeInterstitial() {
        try {
            Log.e(TAG, "===UnityAdManager closeInterstitial-----------");
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "closeInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            // Before init(), mAdManager is null and this throws NullPointerException. The catch
            // below prints it, and the caller gets no other signal.
            mAdManager.closeInterstitial(mActivity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It delegates teardown of the banner to the AdManager instance, and any
     * failure, including a null mAdManager, is only printed.
     */
    public void destroyBanner() {
        try {
            Log.e(TAG, "===UnityAdManager destroyBanner-----------");
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "destroyBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            // Passes just the Activity; which banner is destroyed is decided inside AdManager,
            // since no unit name is given.
            mAdManager.destroyBanner(mActivity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It delegates to the AdManager instance without a unit name, the same shape as
     * closeInterstitial.
     */
    public void destroyInterstitial() {
        try {
            Log.e(TAG, "===UnityAdManager destroyInterstitial-----------");
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "destroyInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.destroyInterstitial(mActivity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It tears down the native ad through the AdManager instance, and errors are
     * printed, not returned.
     */
    public void destroyNative() {
        try {
            Log.e(TAG, "===UnityAdManager destroyNative-----------");
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "destroyNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.destroyNative(mActivity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It forwards to the AdManager instance's destroyReward with only the Activity.
     */
    public void destroyReward() {
        try {
            Log.e(TAG, "===UnityAdManager destroyReward-----------");
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "destroyReward 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.destroyReward(mActivity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It asks the AdManager instance to hide the banner; no unit name is passed, so
     * AdManager chooses what to hide.
     */
    public void hideBanner() {
        try {
            Log.e(TAG, "===UnityAdManager hideBanner-----------");

            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "hideBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.hideBanner(mActivity);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It hides the native ad through the AdManager instance; a missing library or
     * instance leaves the call a no-op apart from logging.
     */
    public void hideNative() {
        try {
            Log.e(TAG, "===UnityAdManager hideNative-----------");
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "hideNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.hideNative(mActivity);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds a fresh AdManager on every call, replacing any earlier instance. Listeners registered
     * through the old instance by the set*Listener methods are not re-registered here, and all
     * later instance calls go to the new object.
     */
    public void init(String talnenixAppID, String userType, String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager init-----------" + "talnenixAppID:" + talnenixAppID + "  userType:" + userType + "  talnenixUnitName:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "init 没有集成core或者common lib return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            // Assigned before mAdManager.init runs, so calls made during or after initialization
            // already see the new instance even if the SDK's init has not finished.
            mAdManager = new AdManager();
            // The anonymous listener routes the SDK's success result to Unity. The Activity and
            // the three strings are passed unchanged.
            mAdManager.init(mActivity, talnenixAppID, userType, talnenixUnitName, new InitAdapterListener() {
                @Override
                public void initSuccess(String appExtra, String unitExtra) {
                    // The outer try only covers exceptions raised while init() itself runs. If the
                    // SDK calls back later, this inner catch is the only guard around the Unity
                    // messages.
                    try {
                        Log.e(TAG, "UnityAdManager init 给unity发送extra initSuccess" + " appExtra:" + appExtra + "  unitExtra:" + unitExtra);
                        // The unit extra goes to ReceiveSettingData and the app extra to
                        // ReceiveExtraData, in that order. Swapping the arguments would swap which
                        // data each Unity handler receives.
                        UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "ReceiveSettingData", unitExtra);
                        UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "ReceiveExtraData", appExtra);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

                @Override
                public void initFaile(String msg) {

                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). The int position is forwarded unchanged; its meaning is decided by
     * AdManager.initBanner, not here.
     */
    public void initBanner(String talnenixUnitName, int talnenixUserPos) {
        try {
            Log.e(TAG, "===UnityAdManager initBanner-----------" + "talnenixUnitName:" + talnenixUnitName + " position:" + talnenixUserPos);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "initBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.initBanner(mActivity, talnenixUnitName, talnenixUserPos);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It prepares the interstitial for the given unit name through the AdManager
     * instance.
     */
    public void initInterstitial(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager initInterstitial-----------" + "talnenixUnitName:" + talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "initInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.initInterstitial(mActivity, talnenixUnitName);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It forwards the unit name to the AdManager instance's initNative; failures are
     * printed only.
     */
    public void initNative(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager initNative-----------:" + talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "initNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.initNative(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It prepares the rewarded unit through the AdManager instance; the unit name is
     * not checked here.
     */
    public void initReward(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager initReward-----------" + "talnenixUnitName:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "initReward 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.initReward(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns false in three distinct cases: the libraries are missing, init() has not run (the
     * NullPointerException is caught), or AdManager reports not ready. A caller cannot tell these
     * apart from the result.
     */
    public boolean isReady(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager isReady-----------:" + talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "isReady 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return false;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            // The only path that can yield true; the value comes straight from the AdManager
            // instance.
            return mAdManager.isReady(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached after any caught Throwable, including a null mAdManager.
        return false;
    }

    /**
     * Same contract as isReady, for banners: true only when the AdManager instance says so; false
     * for a missing library, no init(), or an exception.
     */
    public boolean isReadyBanner(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager isReadyBanner-----------:" + talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "isReadyBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return false;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            return mAdManager.isReadyBanner(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;

    }

    /**
     * Interstitial variant of isReady, with the same false-on-any-failure behavior.
     */
    public boolean isReadyInterstitial(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager isReadyInterstitial-----------:" + talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "isReadyInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return false;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            return mAdManager.isReadyInterstitial(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;

    }

    /**
     * Native variant of isReady; the same three failure cases all collapse into false.
     */
    public boolean isReadyNative(String talnenixUnitName) {
        try {

            Log.e(TAG, "===UnityAdManager isReadyNative-----------:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "isReadyNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return false;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            return mAdManager.isReadyNative(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;

    }

    /**
     * Uses the static AdManager.talnenixEventLog, so logging works even before init(). All four
     * strings are passed through unchanged.
     */
    public void talnenixEventLog(String sort, String adType, String position, String eventDes) {
        try {
            Log.e(TAG, "===UnityAdManager talnenixEventLog-----------" + "eventSort:" + sort + " eventType:" + adType + "  eventPosition:" + position + "  eventExtra:" + eventDes);
            // The library check is still needed for the static call, since AdManager itself must
            // be loadable.
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "talnenixEventLog 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            // Argument order is sort, type, position, description, matching the log line above.
            AdManager.talnenixEventLog(mActivity, sort, adType, position, eventDes);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). bannerType is logged as "direction", and position here is a String, unlike
     * initBanner's int; both are forwarded unchanged to AdManager.loadBanner.
     */
    public void loadBanner(int bannerType, String talnenixUnitName, String position) {
        try {
            Log.e(TAG, "===UnityAdManager loadBanner-----------" + "direction:" + bannerType + " talnenixUnitName:" + talnenixUnitName + "  postion:" + position);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "loadBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.loadBanner(mActivity, bannerType, talnenixUnitName, position);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It requests an interstitial load for the unit through the AdManager instance;
     * the result arrives through the listener set by setInterstitialListener, if any.
     */
    public void loadInterstitial(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager loadInterstitial-----------" + "talnenixUnitName:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "loadInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.loadInterstitial(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). Unlike the other load methods, its log line omits the unit name, though the
     * name is still forwarded.
     */
    public void loadNative(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager loadNative-----------");
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "loadNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.loadNative(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It starts a rewarded load through the AdManager instance; outcomes are
     * reported through the reward listener, not returned.
     */
    public void loadReward(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager loadReward-----------" + "talnenixUnitName:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "loadReward 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.loadReward(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Calls the static AdManager method of the same name with the cached Activity, so it works
     * without init(). Like GetDeviceID, it fetches the Activity before the library check.
     */
    public void openOppoGameCenter() {
        try {
            Log.e(TAG, "UnityAdManager openOppoGameCenter");
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "UnityAdManager openOppoGameCenter 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            AdManager.openOppoGameCenter(mActivity);
            Log.e(TAG, "UnityAdManager openOppoGameCenter end");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Requires init(). Each banner callback is forwarded to the Unity object TalneNixAdverManager
     * under a method named "setBannerListener_" plus the callback name, so renaming a callback
     * here breaks the matching Unity handler.
     */
    public void setBannerListener(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager setBannerListener-----------:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "setBannerListener 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            // The listener is built only after both checks pass, so a failed check registers
            // nothing. Its callbacks have no try/catch, so an exception from sendMessageToUnity
            // propagates back into the SDK code that raised the callback.
            MyAdListener bannerListener = new MyAdListener() {
                @Override
                public void onShowSuccess() {
                    Log.e(TAG, "===UnityAdManager banner onShowSuccess");
                    // Callbacks without data send "" as the message body.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onShowSuccess", "");

                }

                @Override
                public void onShowFailed(String msg) {
                    Log.e(TAG, "===UnityAdManager banner onShowFailed msg:" + msg);
                    // msg is passed as is, so a null msg reaches sendMessageToUnity as null.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onShowFailed", msg);
                }


                @Override
                public void onReadyAd() {
                    Log.e(TAG, "===UnityAdManager banner onReadyAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onReadyAd", "");

                }


                @Override
                public void onAdClosed() {
                    Log.e(TAG, "===UnityAdManager banner onAdClosed");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdClosed", "");

                }

                @Override
                public void onAdFailedToLoad(String errorCode) {
                    Log.e(TAG, "===UnityAdManager banner onAdFailedToLoad" + " errorCode:" + errorCode);
                    // "" + errorCode turns a null code into the text "null". For example,
                    // errorCode null makes Unity receive "null", whereas onShowFailed passes its
                    // argument untouched.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdFailedToLoad", "" + errorCode);
                }

                @Override
                public void onClick(String msg) {
                    Log.e(TAG, "===UnityAdManager banner onClick type:" + msg);
                    // The click type string is forwarded unchanged as the payload.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onClick", msg);

                }


                @Override
                public void onAdLeftApplication() {
                    Log.e(TAG, "===UnityAdManager banner onAdLeftApplication");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdLeftApplication", "");

                }

                @Override
                public void onAdOpened() {
                    Log.e(TAG, "===UnityAdManager banner onAdOpened");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdOpened", "");

                }

                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "===UnityAdManager banner onAdLoaded");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdLoaded", "");

                }

                @Override
                public void onRequestAd() {
                    Log.e(TAG, "===UnityAdManager banner onRequestAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onRequestAd", "");

                }
            };
            // Registered per unit name on the current mAdManager; after another init() this
            // registration is not carried over.
            mAdManager.setBannerListener(mActivity, talnenixUnitName, bannerListener);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). Each callback goes to TalneNixAdverManager as "setInterstitialListener_" plus
     * the callback name; for example, onAdClosed sends "setInterstitialListener_onAdClosed" with
     * an empty payload. Renaming either side breaks the pairing.
     */
    public void setInterstitialListener(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager setInterstitialListener-----------:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "setInterstitialListener 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }


            MyAdListener interstitialListener = new MyAdListener() {
                @Override
                public void onShowSuccess() {
                    Log.e(TAG, "===UnityAdManager interstitial onShowSuccess");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onShowSuccess", "");

                }

                @Override
                public void onShowFailed(String msg) {
                    Log.e(TAG, "===UnityAdManager interstitial onShowFailed msg:" + msg);
                    // msg is forwarded as is, including null.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onShowFailed", msg);
                }


                @Override
                public void onReadyAd() {
                    Log.e(TAG, "===UnityAdManager interstitial onReadyAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onReadyAd", "");

                }

                @Override
                public void onAdClosed() {
                    Log.e(TAG, "===UnityAdManager interstitial onAdClosed");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdClosed", "");

                }

                @Override
                public void onAdFailedToLoad(String errorCode) {
                    Log.e(TAG, "===UnityAdManager interstitial onAdFailedToLoad" + " errorCode:" + errorCode);
                    // String concatenation converts a null errorCode into "null" before sending.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdFailedToLoad", "" + errorCode);

                }

                @Override
                public void onClick(String msg) {
                    Log.e(TAG, "===UnityAdManager interstitial onClick type:" + msg);
                    // The payload is the click type text from the SDK.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onClick", msg);

                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(TAG, "===UnityAdManager interstitial onAdLeftApplication");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdLeftApplication", "");

                }

                @Override
                public void onAdOpened() {
                    Log.e(TAG, "===UnityAdManager interstitial onAdOpened");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdOpened", "");

                }

                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "===UnityAdManager interstitial onAdLoaded");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdLoaded", "");

                }

                @Override
                public void onRequestAd() {
                    Log.e(TAG, "===UnityAdManager interstitial onRequestAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onRequestAd", "");

                }
            };
            // Binds the listener to this unit name on the current AdManager instance; a
            // NullPointerException before init() means nothing is bound.
            mAdManager.setInterstitialListener(mActivity, talnenixUnitName, interstitialListener);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). Native callbacks go to TalneNixAdverManager as "setNativeListener_" plus the
     * callback name, using the same payload rules as the banner and interstitial listeners.
     */
    public void setNativeListener(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager setNativeListener-----------:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "setNativeListener 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }

            MyAdListener nativeListener = new MyAdListener() {
                @Override
                public void onShowSuccess() {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onShowSuccess ");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onShowSuccess", "");
                }

                @Override
                public void onShowFailed(String msg) {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onShowFailed msg:" + msg);
                    // msg goes through unchanged, so null is not converted here.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onShowFailed", msg);

                }


                @Override
                public void onReadyAd() {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onReadyAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onReadyAd", "");

                }

                @Override
                public void onAdClosed() {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onAdClosed");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdClosed", "");

                }

                @Override
                public void onAdFailedToLoad(String errorCode) {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onAdFailedToLoad" + " errorCode:" + errorCode);
                    // As in the other listeners, a null errorCode arrives in Unity as "null".
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdFailedToLoad", "" + errorCode);

                }

                @Override
                public void onClick(String msg) {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onClick type:" + msg);
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onClick", msg);

                }


                @Override
                public void onAdLeftApplication() {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onAdLeftApplication");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdLeftApplication", "");

                }

                @Override
                public void onAdOpened() {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onAdOpened");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdOpened", "");

                }

                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onAdLoaded");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdLoaded", "");

                }

                @Override
                public void onRequestAd() {
                    Log.e(TAG, "===UnityAdManager nativeAdListener onRequestAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onRequestAd", "");

                }
            };


            // Registered on the current mAdManager; the callbacks have no try/catch, so errors in
            // them propagate into the SDK.
            mAdManager.setNativeListener(mActivity, talnenixUnitName, nativeListener);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Requires init(). Reward callbacks go to TalneNixAdverManager under "setRewardListener_" names.
     * Some callbacks share one Unity method, and some payloads are dropped, as noted below.
     */
    public void setRewardListener(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager setRewardListener-----------:" + talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "setRewardListener 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            MyRewardListener rewardListener = new MyRewardListener() {
                @Override
                public void onRewardedVideoStarted() {
                    Log.e(TAG, "===UnityAdManager reward onRewardedVideoStarted");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoStarted", "");

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(String msg) {
                    Log.e(TAG, "===UnityAdManager reward onRewardedVideoAdFailedToLoad" + " errorCode:" + msg);
                    // A null msg becomes the text "null" through the concatenation.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdFailedToLoad", "" + msg);

                }

                @Override
                public void onRewarded(String type, String amount) {
                    Log.e(TAG, "===UnityAdManager reward onRewarded type:" + type + "  amount:" + amount);
                    // Only type is sent; amount is logged but not forwarded. For example,
                    // onRewarded("coin", "10") sends "coin", and Unity never sees "10".
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewarded", type);
                }

                @Override
                public void onRewardedReadyAd() {
                    Log.e(TAG, "===UnityAdManager reward onRewardedReadyAd");
                    // Reported under the onRewardedVideoAdLoaded name, the same Unity method as
                    // onRewardedVideoCampaignLoaded, so Unity cannot tell the two events apart.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLoaded", "");

                }

                @Override
                public void onRewardedVideoAdClosed(String msg) {
                    Log.e(TAG, "===UnityAdManager reward onRewardedVideoAdClosed");
                    // The close message is forwarded as is, though the log line omits it.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdClosed", msg);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.e(TAG, "===UnityAdManager reward onRewardedVideoAdLeftApplication");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLeftApplication", "");
                }

                @Override
                public void onRewardedVideoAdOpenFailed(String msg) {
                    Log.e(TAG, "===UnityAdManager reward onRewardedVideoAdOpenFailed");
                    // msg is neither logged nor forwarded; Unity always receives "" for this
                    // event.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdOpenFailed", "");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.e(TAG, "===UnityAdManager reward onRewardedVideoAdOpened");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdOpened", "");
                }

                @Override
                public void onRewardedVideoCampaignLoaded() {
                    Log.e(TAG, "===UnityAdManager reward onRewardedVideoCampaignLoaded");
                    // Shares the onRewardedVideoAdLoaded Unity method with onRewardedReadyAd.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLoaded", "");
                }

                @Override
                public void onRewardedVideoCompleted() {
                    Log.e(TAG, "===UnityAdManager reward onRewardedVideoCompleted");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoCompleted", "");
                }

                @Override
                public void onRewardedVideoClickAd() {
                    Log.e(TAG, "===UnityAdManager reward onRewardedVideoClickAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoClickAd", "");
                }
            };
            // Binds the reward listener to this unit on the current AdManager instance; after a
            // later init() it is not re-bound.
            mAdManager.setRewardListener(mActivity, talnenixUnitName, rewardListener);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It shows the banner for the unit through the AdManager instance; success or
     * failure is reported through the banner listener, not returned.
     */
    public void showBanner(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager showBanner-----------" + "talnenixUnitName:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "showBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.showBanner(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). It shows the interstitial for the unit; outcomes arrive through the
     * interstitial listener's onShowSuccess or onShowFailed.
     */
    public void showInterstitial(String talnenixUnitName) {
        try {
            Log.e(TAG, "===UnityAdManager showInterstitial-----------" + " talnenixUnitName:" + talnenixUnitName);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "showInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.showInterstitial(mActivity, talnenixUnitName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). x and y are logged as left and top, and all four floats are forwarded
     * unchanged, so their units and origin are whatever AdManager.showNative expects.
     */
    public void showNative(String talnenixUnitName, float x, float y, float width, float height) {
        try {
            Log.e(TAG, "===UnityAdManager showNative-----------" + "talnenixUnitName:" + talnenixUnitName
                    + "  left:" + x + "  top:" + y + "  width:" + width + "  height:" + height);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "showNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.showNative(mActivity, talnenixUnitName, x, y, width, height);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs init(). eventPosition is passed through unchanged beside the unit name; reward results
     * come back through the listener set by setRewardListener.
     */
    public void showReward(String talnenixUnitName, String eventPosition) {
        try {
            Log.e(TAG, "===UnityAdManager showReward-----------" + "talnenixUnitName:" + talnenixUnitName + "  eventPosition:" + eventPosition);
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "showReward 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }
            if (mActivity == null) {
                mActivity = UnityPluginUtils.getActivity();
            }
            mAdManager.showReward(mActivity, talnenixUnitName, eventPosition);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
