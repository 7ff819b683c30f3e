// Stand-in for the core SDK's ad service, which can't be had here: no views and no network. It
// keeps for each unit name its format, its listener and whether an ad is loaded or shown, and
// answers each call through that listener.
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.coresdk.listener.InitAdapterListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdManager {
    private static final String TAG = "AdManager";
    private static final String BANNER = "banner";
    private static final String INTERSTITIAL = "interstitial";
    private static final String NATIVE = "native";
    private static final String REWARD = "reward";
    private static String adJustData;
    private static String gameGroupId;

    private static class Unit {
        String format;
        MyAdListener adListener;
        MyRewardListener rewardListener;
        boolean loaded;
        boolean shown;
    }

    private final Map<String, Unit> units = new HashMap<>();

    private Unit unit(String unitName) {
        return units.computeIfAbsent(unitName, name -> new Unit());
    }

    public static String getJPID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("talnenix_ad", Context.MODE_PRIVATE);
        String id = preferences.getString("jpid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("jpid", id).commit();
        }
        return id;
    }

    public static void ReceiveAdJustData(Activity activity, String adJustData) {
        AdManager.adJustData = adJustData;
        Log.i(TAG, "adjust data " + adJustData);
    }

    public static void ReceiveGameGroupId(Activity activity, String groupId) {
        gameGroupId = groupId;
        Log.i(TAG, "game group id " + groupId);
    }

    public static void talnenixEventLog(Activity activity, String sort, String adType, String position, String eventDes) {
        Log.i(TAG, "event " + sort + " " + adType + " " + position + " " + eventDes);
    }

    public static void openOppoGameCenter(Activity activity) {
        Log.i(TAG, "openOppoGameCenter: no game center here");
    }

    public void init(Activity activity, String appId, String userType, String unitName, InitAdapterListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.initFaile("empty app ID");
            return;
        }
        try {
            listener.initSuccess(new JSONObject().put("appId", appId).put("userType", userType).toString(),
                    new JSONObject().put("unitName", unitName).toString());
        } catch (JSONException e) {
            listener.initFaile(e.getMessage());
        }
    }

    public void initBanner(Activity activity, String unitName, int position) {
        unit(unitName).format = BANNER;
    }

    public void initInterstitial(Activity activity, String unitName) {
        unit(unitName).format = INTERSTITIAL;
    }

    public void initNative(Activity activity, String unitName) {
        unit(unitName).format = NATIVE;
    }

    public void initReward(Activity activity, String unitName) {
        unit(unitName).format = REWARD;
    }

    public void setBannerListener(Activity activity, String unitName, MyAdListener listener) {
        unit(unitName).adListener = listener;
    }

    public void setInterstitialListener(Activity activity, String unitName, MyAdListener listener) {
        unit(unitName).adListener = listener;
    }

    public void setNativeListener(Activity activity, String unitName, MyAdListener listener) {
        unit(unitName).adListener = listener;
    }

    public void setRewardListener(Activity activity, String unitName, MyRewardListener listener) {
        unit(unitName).rewardListener = listener;
    }

    private void load(String format, String unitName) {
        Unit unit = unit(unitName);
        MyAdListener listener = unit.adListener;
        if (!format.equals(unit.format)) {
            if (listener != null) {
                listener.onAdFailedToLoad("no " + format + " unit " + unitName);
            }
            return;
        }
        if (listener != null) {
            listener.onRequestAd();
        }
        unit.loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
            listener.onReadyAd();
        }
    }

    public void loadBanner(Activity activity, int bannerType, String unitName, String position) {
        Log.i(TAG, "loadBanner type " + bannerType + " at " + position);
        load(BANNER, unitName);
    }

    public void loadInterstitial(Activity activity, String unitName) {
        load(INTERSTITIAL, unitName);
    }

    public void loadNative(Activity activity, String unitName) {
        load(NATIVE, unitName);
    }

    public void loadReward(Activity activity, String unitName) {
        Unit unit = unit(unitName);
        MyRewardListener listener = unit.rewardListener;
        if (!REWARD.equals(unit.format)) {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad("no reward unit " + unitName);
            }
            return;
        }
        unit.loaded = true;
        if (listener != null) {
            listener.onRewardedVideoCampaignLoaded();
            listener.onRewardedReadyAd();
        }
    }

    private boolean hasLoaded(String format, String unitName) {
        Unit unit = units.get(unitName);
        return unit != null && unit.loaded && (format == null || format.equals(unit.format));
    }

    public boolean isReady(Activity activity, String unitName) {
        return hasLoaded(null, unitName);
    }

    public boolean isReadyBanner(Activity activity, String unitName) {
        return hasLoaded(BANNER, unitName);
    }

    public boolean isReadyInterstitial(Activity activity, String unitName) {
        return hasLoaded(INTERSTITIAL, unitName);
    }

    public boolean isReadyNative(Activity activity, String unitName) {
        return hasLoaded(NATIVE, unitName);
    }

    /** Shows a loaded ad; an interstitial is used up by it, a banner or native ad stays loaded. */
    private void show(String format, String unitName) {
        Unit unit = unit(unitName);
        MyAdListener listener = unit.adListener;
        if (!hasLoaded(format, unitName)) {
            if (listener != null) {
                listener.onShowFailed("no " + format + " ad loaded for " + unitName);
            }
            return;
        }
        unit.shown = true;
        unit.loaded = !INTERSTITIAL.equals(format);
        if (listener != null) {
            listener.onAdOpened();
            listener.onShowSuccess();
        }
    }

    public void showBanner(Activity activity, String unitName) {
        show(BANNER, unitName);
    }

    public void showInterstitial(Activity activity, String unitName) {
        show(INTERSTITIAL, unitName);
    }

    public void showNative(Activity activity, String unitName, float x, float y, float width, float height) {
        Log.i(TAG, "showNative at " + x + "," + y + " size " + width + "x" + height);
        show(NATIVE, unitName);
    }

    /** Plays no video: reports the whole play at once and rewards the event position. */
    public void showReward(Activity activity, String unitName, String eventPosition) {
        Unit unit = unit(unitName);
        MyRewardListener listener = unit.rewardListener;
        if (!hasLoaded(REWARD, unitName)) {
            if (listener != null) {
                listener.onRewardedVideoAdOpenFailed("no reward ad loaded for " + unitName);
            }
            return;
        }
        unit.loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(eventPosition, "1");
            listener.onRewardedVideoAdClosed(eventPosition);
        }
    }

    private void hide(String format) {
        for (Unit unit : units.values()) {
            if (format.equals(unit.format) && unit.shown) {
                unit.shown = false;
                if (INTERSTITIAL.equals(format) && unit.adListener != null) {
                    unit.adListener.onAdClosed();
                }
            }
        }
    }

    public void hideBanner(Activity activity) {
        hide(BANNER);
    }

    public void hideNative(Activity activity) {
        hide(NATIVE);
    }

    public void closeInterstitial(Activity activity) {
        hide(INTERSTITIAL);
    }

    private void destroy(String format) {
        units.values().removeIf(unit -> format.equals(unit.format));
    }

    public void destroyBanner(Activity activity) {
        destroy(BANNER);
    }

    public void destroyInterstitial(Activity activity) {
        destroy(INTERSTITIAL);
    }

    public void destroyNative(Activity activity) {
        destroy(NATIVE);
    }

    public void destroyReward(Activity activity) {
        destroy(REWARD);
    }
}
