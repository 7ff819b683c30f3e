/*
 * Checks that the activity's callbacks, each with its class name, reach the CoreLifeCycleManger
 * log once and in order. It also checks that creating the activity signs in a stored account and
 * inits the data manager with its uid, or fails the login when no account is stored.
 */
package com.talnenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.talnenix.unitybridge.UnityLoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class LifeCycleMangerTest extends GameFixture {

    @Test
    public void eachLifecycleCallReachesTheCoreOnceWithTheActivity() {
        // setup already ran create, start and resume, which are the first three expected entries.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        UnityHost.GameActivity activity = controller.get();
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        controller.pause().stop().destroy();
        // onExit is not an activity callback, so the test calls it after destroy.
        LifeCycleManger.getInstance().onExit(activity);
        String name = " " + UnityHost.GameActivity.class.getName();
        assertEquals(Arrays.asList("onCreate" + name, "onStart" + name, "onResume" + name, "onPause" + name,
                "onStop" + name, "onRestart" + name, "onStart" + name, "onResume" + name, "onNewIntent" + name,
                "onActivityResult" + name, "onRequestPermissionsResult" + name, "onPause" + name, "onStop" + name,
                "onDestroy" + name, "onExit" + name), logs("CoreLifeCycleManger"));
    }

    @Test
    public void createLogsTheStoredAccountInAndInitsTheDataManagerWithItsUid() {
        UnityLoginManager.getInstance().register();
        // register stored this uid, so the second activity's create finds an account.
        String uid = controller.get().getSharedPreferences("bili", Context.MODE_PRIVATE).getString("uid", "");

        Robolectric.buildActivity(UnityHost.GameActivity.class).setup();

        assertEquals(Arrays.asList("init uid = " + uid), logs("UnityDataManager"));
        List<String> messages = unity("TalneNixCurrentcyManager");
        // Only the last message comes from the second create; the first activity's init and failed
        // login come before it.
        assertTrue(messages.get(messages.size() - 1).startsWith("loginSuccess {"));
    }

    @Test
    public void createWithNoStoredAccountFailsTheLoginAndLeavesTheDataManager() {
        assertEquals(Arrays.asList("initSuccess ", "loginFailed no account on this device"),
                unity("TalneNixCurrentcyManager"));
        assertTrue(logs("UnityDataManager").isEmpty());
    }
}
