// Stand-in for the core SDK's account listener, which can't be had here: called members only.
package com.talnenix.commonsdk.base.listener;

public interface MyAccountCallBackListener {
    void onAccountInvalid();

    void onAccountLogin();

    void onAccountLoginCancel();
}
