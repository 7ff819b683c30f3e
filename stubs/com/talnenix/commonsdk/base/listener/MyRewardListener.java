// Stand-in for the core SDK's reward ad listener, which can't be had here: called members only.
package com.talnenix.commonsdk.base.listener;

public interface MyRewardListener {
    void onRewardedVideoStarted();

    void onRewardedVideoAdFailedToLoad(String msg);

    void onRewarded(String type, String amount);

    void onRewardedReadyAd();

    void onRewardedVideoAdClosed(String msg);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdOpenFailed(String msg);

    void onRewardedVideoAdOpened();

    void onRewardedVideoCampaignLoaded();

    void onRewardedVideoCompleted();

    void onRewardedVideoClickAd();
}
