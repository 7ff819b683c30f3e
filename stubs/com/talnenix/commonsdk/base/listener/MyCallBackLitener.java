// Stand-in for the core SDK's result listener, which can't be had here: called members only.
package com.talnenix.commonsdk.base.listener;

import android.os.Bundle;

public interface MyCallBackLitener {
    void onError(String errorMsg);

    void onFailed(String errorMsg);

    void onSuccess(Bundle info);
}
