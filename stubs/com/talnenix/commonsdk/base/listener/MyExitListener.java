// Stand-in for the core SDK's exit listener, which can't be had here: called members only.
package com.talnenix.commonsdk.base.listener;

public interface MyExitListener {
    void onExit();
}
