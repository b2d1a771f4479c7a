/*
 * Tests the app's start from SplashActivity, logging in, the main screen, an expired session, a
 * server fault and the debug host setting, checking toasts, App.user, the login preferences and
 * the server store. loginScreen sets up the splash activity and follows it to LoginActivity. login
 * fills both fields and clicks the button, so the app's own checks and request decide each
 * outcome. Tests that need a session start with startLoggedIn instead. The host test changes the
 * static Urls.DOMIAN and sets it back to the server URL before it ends.
 */
package com.rallevel.slh_house;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.slh_house.activity.LoginActivity;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.MyMessageCenterActivity;
import com.rallevel.slh_house.activity.SplashActivity;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, logging in, the main screen, an expired token, the host setting. */
public class StartTest extends AppTestBase {

    /**
     * setup runs the splash activity through its start lifecycle, and follow returns the
     * LoginActivity it starts.
     */
    private LoginActivity loginScreen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(LoginActivity.class);
    }

    /**
     * Puts the given strings, empty ones included, into the two TextInputLayout edit texts and
     * clicks login.
     */
    private void login(LoginActivity login, String name, String pwd) {
        ((TextInputLayout) login.findViewById(R.id.input_name)).getEditText().setText(name);
        ((TextInputLayout) login.findViewById(R.id.input_pwd)).getEditText().setText(pwd);
        click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void launcherWithoutSavedLoginOpensLoginThenMain() {
        login(loginScreen(), "agent", "123456");
        MainActivity main = follow(MainActivity.class);
        assertNotNull(main);
        assertEquals("1001", App.user.getUserId());
        assertEquals("深圳", App.user.getCityName());
        // A successful login saves the typed password in the login preferences under the key
        // password.
        assertEquals("123456", app.getSharedPreferences("login", 0).getString("password", ""));
    }

    @Test
    public void launcherWithSavedLoginOpensMain() {
        assertNotNull(startLoggedIn());
        assertTrue(App.user.getToken().length() > 0);
    }

    @Test
    public void launcherWithWrongSavedPasswordOpensLoginWithServerMessage() {
        // commit writes synchronously, so the saved name and the wrong password are in place
        // before the splash activity starts.
        app.getSharedPreferences("login", 0).edit().putString("userName", "agent").putString("password", "bad").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(follow(LoginActivity.class));
        // The refusal text comes back as a toast, and LoginActivity is opened in place of the main
        // screen.
        assertEquals("密码错误", toast());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongCredentials() {
        LoginActivity login = loginScreen();
        login(login, "", "123456");
        // Empty fields are refused at once, while the wrong password and the unknown name need a
        // server reply, so those two toasts are waited for.
        assertEquals("请输入账户名", toast());
        login(login, "agent", "");
        assertEquals("请输入登录密码", toast());
        login(login, "agent", "654321");
        waitFor("refusal", () -> "密码错误".equals(toast()));
        login(login, "nobody", "123456");
        waitFor("refusal", () -> "用户名错误".equals(toast()));
        settle();
        // After all four refused attempts the login screen must still be open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void mainScreenShowsThreeTabsAndLoadsValueSetsAndUpdate() {
        // Adding a newer android version before start makes the main screen raise the update
        // dialog checked below.
        server.store.table("versions").add(new com.alibaba.fastjson.JSONObject().fluentPut("deviceType", "android")
                .fluentPut("versionCode", 14).fluentPut("versionName", "3.3.0").fluentPut("content", "修复问题").fluentPut("isForce", "N"));
        MainActivity main = startLoggedIn();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabbar_container);
        assertEquals(3, tabs.getChildCount());
        assertEquals("公告", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1)).getText().toString());
        // Value set 03 must reach five entries once it has loaded.
        waitFor("value sets", () -> App.getValueSet("03").size() == 5);
        waitFor("update prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发现新版本3.3.0", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        click(tabs.getChildAt(2));
        // After the click on the third tab, the pager found by id 0x1111 must be at index 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(0x1111)).getCurrentItem());
    }

    @Test
    public void expiredTokenGoesBackToLoginWithTheMessage() {
        MainActivity main = startLoggedIn();
        settle();
        // Ending the session on the server after start makes the request caused by the tab click
        // fail as expired. The app must then show the message, open login and finish the main
        // activity.
        server.store.logout(App.user.getToken());
        click(((ViewGroup) main.findViewById(R.id.tabbar_container)).getChildAt(2));
        assertNotNull(follow(LoginActivity.class));
        assertEquals("登录已失效，请重新登录", toast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverFaultShowsItsMessage() {
        MainActivity main = startLoggedIn();
        settle();
        server.store.table("messages").add("broken"); // the server fails on it: HTTP 500
        click(main.findViewById(R.id.iv_message));
        follow(MyMessageCenterActivity.class);
        waitFor("fault message", () -> "服务器维护中".equals(toast()));
    }

    @Test
    public void hostSettingShowsTheSavedHostAndSavesTheChoice() {
        // The debuggable flag is set before login opens, and the host line must then be visible
        // and show the current server URL.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LoginActivity login = loginScreen();
        TextView host = (TextView) login.findViewById(R.id.tv_host);
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals("当前HOST：" + server.url(), host.getText().toString());

        login.findViewById(R.id.iv_host_setting).performLongClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses item 1 of the host list, with a null view.
        dialog.getListView().performItemClick(null, 1, 1);
        // The choice takes effect at the next start: the app exits after saving it.
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission check but turns System.exit into a
        // SecurityException, so the test JVM keeps running. The finally block puts the previous
        // manager back even if the click throws something else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // The choice is saved under HOST_TAG and written to Urls.DOMIAN.
        assertEquals(Urls.DOMIAN_UAT, app.getSharedPreferences(Urls.HOST_TAG, 0).getString(Urls.HOST_TAG, ""));
        assertEquals(Urls.DOMIAN_UAT, Urls.DOMIAN);
        // DOMIAN is static, so it is reset to the server URL; otherwise tests run after this one
        // would reach the UAT host.
        Urls.DOMIAN = server.url();
    }
}
