package com.talnenix;

import com.talnenix.unitybridge.UnityLoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The game's activity set up as the example sets it up, and the log lines the tests read. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameFixture {
    protected ActivityController<UnityHost.GameActivity> controller;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(UnityHost.GameActivity.class).setup();
    }

    @After
    public void endGame() {
        // The login manager is a singleton that outlives each test, so its sign-in is dropped
        // here, or it would carry into the next test.
        UnityLoginManager.getInstance().destroy();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The messages sent to the Unity object, each as its method and message. */
    protected static List<String> unity(String gameObject) {
        // Lines under the "Unity" tag are read as "object method message". The space after the
        // name keeps an object whose name is a prefix of another from matching, e.g.
        // "TalneNixAdverManager ReceiveSettingData {...}" gives "ReceiveSettingData {...}".
        return logs("Unity").stream().filter(message -> message.startsWith(gameObject + " "))
                .map(message -> message.substring(gameObject.length() + 1)).collect(Collectors.toList());
    }
}
