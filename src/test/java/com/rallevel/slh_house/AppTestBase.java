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
    public void standIn() throws Exception {
        // ButterKnife turns clicks back on with a post to the main looper; a test that ends right
        // after a click leaves them off for the next one.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        statusBar(false); // Robolectric keeps the display's status bar from one test to the next
        if (server == null) server = new StandInServer().start();
        server.store.reset();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(Urls.HOST_TAG, 0).edit().putString(Urls.HOST_TAG, server.url())
                .putString(Urls.OSS_TAG, server.url()).commit();
    }

    /**
     * Switches Robolectric's standard 24dp status bar on or off for the screens started next, as a
     * phone has it (its package-private SystemUi has no public switch).
     */
    protected static void statusBar(boolean on) throws Exception {
        Class<?> ui = Class.forName("org.robolectric.shadows.SystemUi");
        java.lang.reflect.Field behavior = ui.getField(on ? "STANDARD_STATUS_BAR" : "NO_STATUS_BAR");
        java.lang.reflect.Method display = ui.getMethod("systemUiForDefaultDisplay");
        java.lang.reflect.Method set = ui.getMethod("setStatusBarBehavior", behavior.getType());
        java.lang.reflect.AccessibleObject.setAccessible(new java.lang.reflect.AccessibleObject[] {behavior, display, set}, true);
        set.invoke(display.invoke(null), behavior.get(null));
    }

    /** Lets the main looper and the HTTP threads run until cond holds (10 s at most). */
    protected void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                settle(); // the client's answer to a stored change lands before the next step
                return;
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the requests in flight and what their answers start finish (10 s at most). */
    protected void settle() {
        okhttp3.Dispatcher http = com.lzy.okhttputils.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 10000; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = http.runningCallsCount() + http.queuedCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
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
        T a = Robolectric.buildActivity(cls, started[0]).setup().get();
        settle();
        return a;
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get();
        settle();
        return a;
    }

    /** Starts cls, then has the system rebuild it as after a rotation: its pages come back through their empty constructors. */
    protected <T extends Activity> T rebuilt(Class<T> cls) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(app, cls)).setup();
        settle();
        c.recreate();
        settle();
        return c.get();
    }

    protected void click(View v) {
        v.performClick();
        settle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row i of a RecyclerView adapter, created and bound as the list does it (for its views and clicks). */
    protected View boundRow(android.support.v7.widget.RecyclerView.Adapter adapter, android.view.ViewGroup parent, int i) {
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Taps row i of a RecyclerView adapter where the row listens (the row itself or the first view inside that does). */
    protected void clickRow(android.support.v7.widget.RecyclerView.Adapter adapter, android.view.ViewGroup parent, int i) {
        View shown = null;
        if (parent instanceof android.support.v7.widget.RecyclerView) {
            // lay the list out tall enough to hold row i, so the row has its adapter position
            parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 1080, 20000);
            android.support.v7.widget.RecyclerView.ViewHolder h =
                    ((android.support.v7.widget.RecyclerView) parent).findViewHolderForAdapterPosition(i);
            if (h != null) shown = h.itemView;
        }
        click(clickable(shown != null ? shown : boundRow(adapter, parent, i)));
    }

    private View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof android.view.ViewGroup)) return v;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
            if (c.hasOnClickListeners()) return c;
        }
        return v;
    }

    /** Taps entry i of the latest DialogManager.showListDialog. */
    protected void pickInListDialog(int i) {
        waitFor("list dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        clickRow(list.getAdapter(), list, i);
    }

    /** Starts the launcher with the sample agent's name and password saved, and waits for the main screen. */
    protected MainActivity startLoggedIn() {
        return startLoggedIn("agent");
    }

    /** The same with another sample account (all have the password 123456). */
    protected MainActivity startLoggedIn(String userName) {
        app.getSharedPreferences("login", 0).edit().putString("userName", userName).putString("password", "123456").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(MainActivity.class);
    }
}
