// Stand-in for the core SDK's ad init listener, which can't be had here: called members only.
package com.talnenix.coresdk.listener;

public interface InitAdapterListener {
    void initSuccess(String appExtra, String unitExtra);

    void initFaile(String msg);
}
