package com.rallevel.slh_house;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rallevel.slh_house.activity.LoginActivity;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.SplashActivity;
import com.rallevel.slh_house.app.Urls;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its users do: the stand-in backend on a loopback port, its address saved as the
 * host setting, the launcher started, screens followed as they start one another.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** One server for the whole run: Urls reads the host setting once per class loader. */
    protected static StandInServer server;
    protected Application app;

    @Before
    public void standIn() throws IOException {
        if (server == null) server = new StandInServer().start();
        server.store.reset();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(Urls.HOST_TAG, 0).edit().putString(Urls.HOST_TAG, server.url())
                .putString(Urls.OSS_TAG, server.url()).commit();
    }

    /** Lets the main looper and the HTTP threads run until cond holds (10 s at most). */
    protected void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending requests finish when there is nothing particular to wait for. */
    protected void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start cls, and starts it as Android would. */
    protected <T extends Activity> T follow(final Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get();
    }

    protected void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the launcher with the sample agent's name and password saved, and waits for the main screen. */
    protected MainActivity startLoggedIn() {
        app.getSharedPreferences("login", 0).edit().putString("userName", "agent").putString("password", "123456").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(MainActivity.class);
    }
}
