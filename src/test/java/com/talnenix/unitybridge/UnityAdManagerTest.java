/*
 * Drives UnityAdManager's init, each ad format and its SDK-wide calls, then checks the messages
 * sent to the TalneNixAdverManager object and the AdManager log. Unit calls reach Unity only after
 * a successful init. sentAfterInit cuts off init's two setting messages, so the checks see just
 * the unit callbacks, each named after the listener setter that registered it.
 */
package com.talnenix.unitybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnenix.GameFixture;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class UnityAdManagerTest extends GameFixture {
    /**
     * JUnit makes a new test instance for each test, so each test starts with a fresh manager.
     */
    private final UnityAdManager ads = new UnityAdManager();

    private List<String> sent() {
        return unity("TalneNixAdverManager");
    }

    private List<String> sentAfterInit() {
        List<String> messages = sent();
        // Cuts the two messages a successful init sends first; with fewer than two messages,
        // subList throws.
        return messages.subList(2, messages.size());
    }

    private static List<String> named(String prefix, String... callbacks) {
        // Example: named("setBannerListener_", "onAdLoaded") gives "setBannerListener_onAdLoaded
        // ", where the trailing space stands for an empty message.
        return Arrays.stream(callbacks).map(callback -> prefix + callback + " ").collect(Collectors.toList());
    }

    @Test
    public void initSendsTheUnitAndAppExtrasToUnity() {
        ads.init("app1", "user", "unitA");
        assertEquals(Arrays.asList("ReceiveSettingData {\"unitName\":\"unitA\"}",
                "ReceiveExtraData {\"appId\":\"app1\",\"userType\":\"user\"}"), sent());
    }

    @Test
    public void initWithNoAppIdSendsNothing() {
        // An empty app id makes init fail, and the failure sends nothing to Unity.
        ads.init("", "user", "unitA");
        assertEquals(Collections.emptyList(), sent());
    }

    @Test
    public void deviceIdIsTheSameOnEveryCall() {
        String id = ads.GetDeviceID();
        assertFalse(id.isEmpty());
        // A second manager must return the same id, so the id is not drawn anew for each instance.
        assertEquals(id, new UnityAdManager().GetDeviceID());
    }

    @Test
    public void sdkWideCallsReachTheSdkBeforeInit() {
        // These calls work without init and show only in the AdManager log.
        ads.ReceiveAdJustData("{\"adid\":\"a\"}");
        ads.ReceiveGameGroupId("g7");
        ads.talnenixEventLog("sort", "reward", "level3", "shown");
        ads.openOppoGameCenter();
        assertEquals(Arrays.asList("adjust data {\"adid\":\"a\"}", "game group id g7", "event sort reward level3 shown",
                "openOppoGameCenter: no game center here"), logs("AdManager"));
    }

    @Test
    public void bannerLoadsShowsHidesAndIsDestroyed() {
        ads.init("app1", "user", "unitA");
        ads.initBanner("banner1", 1);
        ads.setBannerListener("banner1");
        ads.loadBanner(0, "banner1", "bottom");
        assertTrue(ads.isReadyBanner("banner1"));
        ads.showBanner("banner1");
        // Hiding and destroying send nothing; destroy makes the unit not ready.
        ads.hideBanner();
        ads.destroyBanner();
        assertFalse(ads.isReadyBanner("banner1"));
        assertEquals(named("setBannerListener_", "onRequestAd", "onAdLoaded", "onReadyAd", "onAdOpened", "onShowSuccess"),
                sentAfterInit());
    }

    @Test
    public void interstitialIsUsedUpByShowingAndClosed() {
        ads.init("app1", "user", "unitA");
        ads.initInterstitial("inter1");
        ads.setInterstitialListener("inter1");
        ads.loadInterstitial("inter1");
        assertTrue(ads.isReadyInterstitial("inter1"));
        ads.showInterstitial("inter1");
        // Showing uses an interstitial up, unlike a banner or native ad.
        assertFalse(ads.isReadyInterstitial("inter1"));
        ads.closeInterstitial();
        ads.destroyInterstitial();
        // After destroy the unit is gone, so this show must send no further message.
        ads.showInterstitial("inter1");
        assertEquals(named("setInterstitialListener_", "onRequestAd", "onAdLoaded", "onReadyAd", "onAdOpened",
                "onShowSuccess", "onAdClosed"), sentAfterInit());
    }

    @Test
    public void nativeAdShowsAtItsPlaceAndHides() {
        ads.init("app1", "user", "unitA");
        ads.initNative("native1");
        ads.setNativeListener("native1");
        ads.loadNative("native1");
        assertTrue(ads.isReadyNative("native1"));
        ads.showNative("native1", 10f, 20f, 300f, 250f);
        ads.hideNative();
        ads.destroyNative();
        assertFalse(ads.isReadyNative("native1"));
        // The place and size show only in the log line.
        assertTrue(logs("AdManager").contains("showNative at 10.0,20.0 size 300.0x250.0"));
        assertEquals(named("setNativeListener_", "onRequestAd", "onAdLoaded", "onReadyAd", "onAdOpened", "onShowSuccess"),
                sentAfterInit());
    }

    @Test
    public void rewardAdRewardsTheEventPositionOnce() {
        ads.init("app1", "user", "unitA");
        ads.initReward("reward1");
        ads.setRewardListener("reward1");
        ads.loadReward("reward1");
        assertTrue(ads.isReady("reward1"));
        // One show sends opened, started, completed, rewarded and closed; the last two carry the
        // event position.
        ads.showReward("reward1", "level3");
        assertFalse(ads.isReady("reward1"));
        // Nothing is loaded now, so this show fails, and its reason reaches Unity as an empty
        // message.
        ads.showReward("reward1", "level3");
        ads.destroyReward();
        // The single load is expected to send onRewardedVideoAdLoaded twice.
        assertEquals(Arrays.asList("setRewardListener_onRewardedVideoAdLoaded ", "setRewardListener_onRewardedVideoAdLoaded ",
                "setRewardListener_onRewardedVideoAdOpened ", "setRewardListener_onRewardedVideoStarted ",
                "setRewardListener_onRewardedVideoCompleted ", "setRewardListener_onRewarded level3",
                "setRewardListener_onRewardedVideoAdClosed level3", "setRewardListener_onRewardedVideoAdOpenFailed "),
                sentAfterInit());
    }

    @Test
    public void unitsNeverInitialisedFailToLoadAndShow() {
        ads.init("app1", "user", "unitA");
        // No init call gave these units a format, so load and show fail, with the reason in the
        // message.
        ads.setBannerListener("banner1");
        ads.loadBanner(0, "banner1", "bottom");
        ads.showBanner("banner1");
        ads.setRewardListener("reward1");
        ads.loadReward("reward1");
        assertEquals(Arrays.asList("setBannerListener_onAdFailedToLoad no banner unit banner1",
                "setBannerListener_onShowFailed no banner ad loaded for banner1",
                "setRewardListener_onRewardedVideoAdFailedToLoad no reward unit reward1"), sentAfterInit());
    }

    @Test
    public void instanceCallsBeforeInitAreAbsorbed() {
        // No manager init comes before these calls, so nothing reaches Unity and no unit counts as
        // ready.
        ads.initReward("reward1");
        ads.setRewardListener("reward1");
        ads.loadReward("reward1");
        ads.showReward("reward1", "level3");
        assertFalse(ads.isReady("reward1"));
        assertFalse(ads.isReadyBanner("reward1"));
        assertFalse(ads.isReadyInterstitial("reward1"));
        assertFalse(ads.isReadyNative("reward1"));
        assertEquals(Collections.emptyList(), sent());
    }
}
