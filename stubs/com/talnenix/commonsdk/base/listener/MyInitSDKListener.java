// Stand-in for the core SDK's init listener, which can't be had here: called members only.
package com.talnenix.commonsdk.base.listener;

public interface MyInitSDKListener {
    void onFailed();

    void onSuccess();
}
