package com.rallevel.slh_house;

import android.widget.Button;
import android.support.design.widget.TextInputLayout;

import com.rallevel.slh_house.activity.LoginActivity;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.SplashActivity;
import com.rallevel.slh_house.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1–3: the launcher, logging in, the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherWithoutSavedLoginOpensLoginThenMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = follow(LoginActivity.class);
        ((TextInputLayout) login.findViewById(R.id.input_name)).getEditText().setText("agent");
        ((TextInputLayout) login.findViewById(R.id.input_pwd)).getEditText().setText("123456");
        click(login.findViewById(R.id.btn_login));
        MainActivity main = follow(MainActivity.class);
        assertNotNull(main);
        assertEquals("1001", App.user.getUserId());
        waitFor("value sets", () -> !App.getValueSet("03").isEmpty());
    }

    @Test
    public void launcherWithSavedLoginOpensMain() {
        assertNotNull(startLoggedIn());
        assertTrue(App.user.getToken().length() > 0);
    }
}
