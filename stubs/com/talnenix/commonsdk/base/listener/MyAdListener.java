// Stand-in for the core SDK's banner, interstitial and native ad listener, which can't be had
// here: called members only.
package com.talnenix.commonsdk.base.listener;

public interface MyAdListener {
    void onShowSuccess();

    void onShowFailed(String msg);

    void onReadyAd();

    void onAdClosed();

    void onAdFailedToLoad(String errorCode);

    void onClick(String msg);

    void onAdLeftApplication();

    void onAdOpened();

    void onAdLoaded();

    void onRequestAd();
}
