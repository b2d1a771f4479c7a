/*
 * Turns each server reply, a JSON object with message, code and data fields, into the typed result
 * T for callers, and reacts to some codes with on-screen actions. Code "0001" yields the data
 * field, either as a String or parsed by fastjson into clazz. Code "0004" finishes every activity
 * and opens LoginActivity, and the isLogin flag plus a 6-second timer keep a burst of such replies
 * from opening it more than once. Code "0003" shows login-error messages and returns the raw reply
 * text, and any other code shows the message; every other path returns null. All UI work is posted
 * through OkHttpUtils' delivery instead of running inside the parser.
 */
package com.rallevel.slh_house.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lzy.okhttputils.OkHttpUtils;
import com.rallevel.slh_house.activity.LoginActivity;
import com.rallevel.slh_house.activity.SplashActivity;
import com.rallevel.slh_house.manager.ActivityManager;

import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public abstract class JsonCallback<T> extends EncryptCallback<T> {

    private Class<T> clazz;
    /**
     * Gates the "0004" redirect: cleared when a redirect starts and set back to true by the timer,
     * so only the first such reply within the window acts.
     */
    boolean isLogin = true;

    private Activity activity;

    public JsonCallback(Class<T> clazz, Activity activity) {
        this.clazz = clazz;
        this.activity = activity;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String data = response.body().string();
        // An empty body returns null before any JSON parsing; a body that is not JSON makes the
        // JSONObject constructor throw out of this method.
        if (TextUtils.isEmpty(data)) return null;
        JSONObject json = new JSONObject(data);
        // optString falls back to "" for a missing key, so a reply without "code" reaches the
        // default branch and shows its (possibly empty) message.
        final String msg = json.optString("message", "");
        final String code = json.optString("code", "");
        String body = json.optString("data", "");
        switch (code) {
            case "0004":

                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the callback's activity is already the login screen, so a
                        // login attempt that itself gets "0004" does not reopen it.
                        if (isLogin && !(activity instanceof LoginActivity)) {
                            isLogin = false;
                            // Every activity is finished first, so the login screen starts on an
                            // empty back stack; the server message travels as the "msg" extra.
                            ActivityManager.getInstance().finishAllActivity();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("msg", msg);
                            activity.startActivity(intent);
                            activity.finish();
                            // 6 秒后才允许再次跳转登录页
                            Observable.timer(6, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                                @Override
                                public void onCompleted() {
                                    // The flag is reset in all three callbacks, so it comes back
                                    // even if the timer ends with an error.
                                    isLogin = true;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    isLogin = true;
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    isLogin = true;
                                }
                            });
                        }
                    }
                });
                break;
            case "0001":
                // A String target gets the data field unparsed, e.g. data "abc" returns "abc".
                if (clazz == String.class) return (T) body;
                // With no clazz given, a "0001" reply falls through the switch and returns null.
                if (clazz != null) return com.alibaba.fastjson.JSONObject.parseObject(body, clazz);
                break;

            case "0003":
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {

                        // Only messages containing these two phrases are shown; others with this
                        // code stay silent.
                        if (msg.contains("用户名错误") || msg.contains("密码错误")) {
                            com.rallevel.slh_house.manager.T.showLong(msg);
                        }
                        // From the splash screen the same two messages also send the user to
                        // LoginActivity and close the splash.
                        if (activity instanceof SplashActivity && (msg.contains("用户名错误") || msg.contains("密码错误"))) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                });
                // Returns the whole reply text, including code and message, not just the data
                // field.
                return (T) data;
            default:
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike "0003", every message for an unlisted code is shown.
                        com.rallevel.slh_house.manager.T.showLong(msg);
                        if (activity instanceof SplashActivity && (msg.contains("用户名错误") || msg.contains("密码错误"))) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                });
                break;
        }
        return null;
    }
}
