/*
 * Exercises the UnityLoginManager singleton against the fixture's activity and reads its replies
 * to the TalneNixCurrentcyManager object and the LoginManager log. The activity's create already
 * inits and fails a login, so sent() skips those two messages. The fixture calls destroy after
 * each test, which drops the sign-in so the shared instance starts signed out. Calling register
 * and then login is the path to a signed-in account.
 */
package com.talnenix.unitybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.talnenix.GameFixture;
import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnityLoginManagerTest extends GameFixture {
    private final UnityLoginManager login = UnityLoginManager.getInstance();
    private final List<String> heard = new ArrayList<>();

    /** The Unity messages sent after the create's own init and failed login. */
    private List<String> sent() {
        List<String> messages = unity("TalneNixCurrentcyManager");
        return messages.subList(2, messages.size());
    }

    private String registerAndLogin() {
        login.register();
        login.login();
        // The last message is expected to be loginSuccess followed by the account JSON, which is
        // returned without its prefix.
        return sent().get(sent().size() - 1).substring("loginSuccess ".length());
    }

    @Test
    public void initAnswersSuccessWithAnActivityAndFailedWithout() {
        login.init("", controller.get());
        // A null activity makes init fail.
        login.init("", null);
        assertEquals(Arrays.asList("initSuccess ", "initFailed "), sent());
    }

    @Test
    public void registerStoresTheNewAccountAndLoginSignsItInAndSavesTheState() {
        login.register();
        // The registered account is the JSON after the prefix, and it must carry the uid stored in
        // the bili preferences.
        String account = sent().get(0).substring("registerSuccess ".length());
        String uid = controller.get().getSharedPreferences("bili", Context.MODE_PRIVATE).getString("uid", "");
        assertTrue(account.contains("\"uid\":\"" + uid + "\""));

        login.login();
        // Login replies with the same JSON that register sent.
        assertEquals("loginSuccess " + account, sent().get(1));
        // Login also saves login_state as true in preferences named after the package.
        assertTrue(controller.get().getSharedPreferences(controller.get().getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("login_state", false));
    }

    @Test
    public void registerAndLoginBeforeInitFail() {
        // destroy first undoes the init done by the activity's create.
        login.destroy();
        login.register();
        login.login();
        assertEquals(Arrays.asList("registerFailed not initialised", "loginFailed not initialised"), sent());
    }

    @Test
    public void userInfoAndLoginStateFollowTheSignIn() {
        login.getUserInfo();
        login.isLogin();
        String account = registerAndLogin();
        login.getUserInfo();
        login.isLogin();
        login.isRealNameAuth();
        List<String> messages = sent();
        // Messages 2 and 3 come from register and login, so they are skipped.
        assertEquals(Arrays.asList("getUserInfoFailed not logged in", "isLoginSuccess {\"logined\":false}"),
                messages.subList(0, 2));
        assertEquals(Arrays.asList("getUserInfoSuccess " + account, "isLoginSuccess {\"logined\":true}",
                "isRealNameAuthSuccess {\"isRealNameAuth\":false}"), messages.subList(4, 7));
    }

    @Test
    public void logoutReachesUnityTheCallersListenerAndTheAccountListener() {
        MyCallBackLitener caller = new MyCallBackLitener() {
            @Override
            public void onError(String errorMsg) {
                heard.add("error");
            }

            @Override
            public void onFailed(String errorMsg) {
                heard.add("failed");
            }

            @Override
            public void onSuccess(Bundle info) {
                heard.add("success " + info.getString("tips"));
            }
        };
        login.setAccountListener(new MyAccountCallBackListener() {
            @Override
            public void onAccountInvalid() {
                heard.add("invalid");
            }

            @Override
            public void onAccountLogin() {
                heard.add("login");
            }

            @Override
            public void onAccountLoginCancel() {
                heard.add("cancel");
            }
        });
        registerAndLogin();
        login.logout(caller);
        login.logout(caller);
        // Login alone triggered onAccountLogin. The first logout reaches the caller's success and
        // then the account listener's invalid; the second logout reaches only the caller's
        // failure.
        assertEquals(Arrays.asList("login", "success logged out", "invalid", "failed"), heard);
        // The empty setAccountListener message arrives with the account invalidation on logout,
        // not when the listener is set.
        assertEquals(Arrays.asList("logoutSuccess {\"tips\":\"logged out\"}", "setAccountListener ",
                "logoutFailed not logged in"), sent().subList(2, 5));
    }

    @Test
    public void exitAnswersUnity() {
        // exit answers at once with an empty onExitSuccess.
        login.exit();
        assertEquals(Arrays.asList("onExitSuccess "), sent());
    }

    @Test
    public void zoneAndRoleReachTheSdk() {
        login.notifyZone("z1", "North", "r1", "Hero");
        login.createRole("r1", "Hero");
        // Zone and role reach the SDK only as log lines.
        assertEquals(Arrays.asList("notifyZone zone z1 North role r1 Hero", "createRole r1 Hero"), logs("LoginManager"));
    }

    @Test
    public void destroyDropsTheSignIn() {
        registerAndLogin();
        login.destroy();
        // After destroy, isLogin still answers, but with false.
        login.isLogin();
        assertEquals("isLoginSuccess {\"logined\":false}", sent().get(sent().size() - 1));
    }
}
