/*
 * Runs as one JUnit test, started by main or by a runner, that reads commands until standard input
 * ends. Each line is dispatched by reflection to the activity's controller, to one UnityAdManager
 * made for the whole run, or to a singleton manager. A failing line is printed and the remaining
 * lines still run, and main exits with 0 only when the test passes.
 */
package com.talnenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnenix.unitybridge.UnityAdManager;
import com.talnenix.unitybridge.UnityLoginManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the Unity host under Robolectric: a game activity forwards its lifecycle to
 * LifeCycleManger, then each line of standard input is one call, as Unity's AndroidJavaObject.Call
 * makes it: "UnityAdManager init app1 user unitA", "UnityLoginManager login", "LifeCycleManger
 * onExit" or "activity pause" (a step of the activity's controller). The log, Unity's messages
 * among it, goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    /** Stands for the game's Unity activity. */
    public static class GameActivity extends Activity {
        /**
         * Each override calls super first and then forwards with this activity, so the manager
         * sees callbacks in the platform's order.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set before LifeCycleManger.onCreate, so code that reads UnityPlayer.currentActivity
            // during create gets this activity.
            UnityPlayer.currentActivity = this;
            LifeCycleManger.getInstance().onCreate(this);
        }

        @Override
        protected void onStart() {
            super.onStart();
            LifeCycleManger.getInstance().onStart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            LifeCycleManger.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            LifeCycleManger.getInstance().onPause(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            LifeCycleManger.getInstance().onStop(this);
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            LifeCycleManger.getInstance().onRestart(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            LifeCycleManger.getInstance().onDestroy(this);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            LifeCycleManger.getInstance().onNewIntent(this, intent);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            LifeCycleManger.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            LifeCycleManger.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    public static void main(String[] args) {
        // JUnitCore honours @RunWith, so run() executes inside Robolectric's Android environment,
        // which a direct call would lack.
        Result result = JUnitCore.runClasses(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // setup runs create, start and resume, so the managers have an activity before the first
        // command.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // One manager serves every UnityAdManager line, so units it loads stay across lines.
        UnityAdManager adManager = new UnityAdManager();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            // Skips blank lines and lines that name only a target; a blank line splits into one
            // empty word.
            if (words.length < 2) {
                continue;
            }
            // Any other first word goes to UnityLoginManager, so "x login" also calls its login.
            Object target = words[0].equals("activity") ? controller
                    : words[0].equals("UnityAdManager") ? adManager
                    : words[0].equals("LifeCycleManger") ? LifeCycleManger.getInstance()
                    : UnityLoginManager.getInstance();
            // Exceptions thrown inside the called method arrive wrapped in
            // InvocationTargetException.
            try {
                call(target, controller.get(), words);
            } catch (Exception e) {
                System.out.println(line + " failed: " + e);
            }
        }
    }

    /**
     * Calls the public method named by words[1] that takes the other words as its String, int and
     * float parameters; an Activity parameter gets the game's activity, an Intent an empty one, any
     * other null.
     */
    private static void call(Object target, Activity activity, String[] words) throws Exception {
        // getMethods includes inherited public methods and has no set order, so among overloads
        // with the same word count either may be the one called.
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            long wordCount = Arrays.stream(types).filter(UnityHost::isWord).count();
            // Example: a method taking (Activity, String, int) counts 2 words, so it matches a
            // line of 4 words such as "UnityAdManager name text 3".
            if (!method.getName().equals(words[1]) || wordCount != words.length - 2) {
                continue;
            }
            List<Object> parameters = new ArrayList<>();
            int next = 2;
            for (Class<?> type : types) {
                if (!isWord(type)) {
                    // Activity and Intent parameters are filled without using a word; any other
                    // type, such as a listener, gets null.
                    parameters.add(type == Activity.class ? activity : type == Intent.class ? new Intent() : null);
                } else {
                    String word = words[next++];
                    // A word that is not a number throws NumberFormatException, which run reports.
                    parameters.add(type == int.class ? Integer.valueOf(word)
                            : type == float.class ? Float.valueOf(word) : word);
                }
            }
            Object result = method.invoke(target, parameters.toArray());
            // Each controller step returns the controller for chaining, so its result is not
            // printed.
            if (method.getReturnType() != void.class && !(result instanceof ActivityController)) {
                System.out.println(words[0] + " " + words[1] + " returned " + result);
            }
            return;
        }
        // Also thrown when the name exists but no overload takes that many words.
        throw new NoSuchMethodException(words[1]);
    }

    private static boolean isWord(Class<?> type) {
        // Boxed Integer or Float parameters are not words, so they receive null.
        return type == String.class || type == int.class || type == float.class;
    }
}
