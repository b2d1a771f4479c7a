/*
 * Base screen that every activity here extends: onCreate builds a shared shell layout with a title
 * strip, a content frame and a loading/failed overlay, and setContent then fills it and calls the
 * subclass hooks initView and initData. Network calls go through sendRequest, which posts params
 * as JSON and hands a successful body to the caller's Handler. Failures switch the overlay to its
 * failed state, and a tap there calls the subclass's reLoad. Every instance registers with
 * ActivityManager when created and is removed when destroyed, and its pending requests, tagged
 * with the activity, are cancelled at the same point.
 */
package com.rallevel.slh_house.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.callback.DialogCallback;
import com.rallevel.slh_house.manager.ActivityManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.BarTextColorUtils;
import com.rallevel.slh_house.utils.HomeWatcherReceiver;
import com.rallevel.slh_house.utils.NetUtils;
import com.rallevel.slh_house.widget.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import net.frakbot.jumpingbeans.JumpingBeans;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseActivity extends AppCompatActivity{

    /**
     * Read in onCreate before the status bar is styled, so a subclass must set it to false before
     * super.onCreate runs to keep the default bar.
     */
    public boolean isInitBar = true;
    protected TextView tv_back,tv_title,tv_menu;
    protected Toolbar toolBar;
    protected Activity act;
    protected FrameLayout fl_content;
    protected LinearLayout ll_title;
    protected FrameLayout fl_load;
    protected RelativeLayout rl_loading;
    protected RelativeLayout rl_load_failed;
    protected TextView tv_loading;
    /**
     * Builder for the bouncing animation on the loading text; onCreate starts it and onDestroy
     * stops it.
     */
    protected JumpingBeans.Builder jumpingBeans;

    /**
     * 调整状态栏
     * @param activity
     */
    public void initSystemBar(Activity activity) {
        // Translucent status needs API 19, so older devices skip it and only get the tint and
        // light-mode flags below.
        if(Build.VERSION.SDK_INT>=19){
            setTranslucentStatus(activity,true);
        }
        // Paints a white tint behind the status bar, which is why the light-status flag is set
        // next: it asks for dark icons so they stay visible on white.
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.white);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //小米设置状态栏字体颜色
        if(App.isMiUI){
            BarTextColorUtils.MIUISetStatusBarLightMode(activity.getWindow(),true);
        }
        if(App.isMzUI){
            BarTextColorUtils.FlymeSetStatusBarLightMode(activity.getWindow(),true);
        }
    }

    /**
     * Turns the translucent-status window flag on or off without touching other flags: OR sets
     * only that bit and AND with its inverse clears only that bit; the attributes must be written
     * back for the window to apply them.
     */
    @TargetApi(19)
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Reaches a vendor window API by reflection; the class, field or method may be absent, and
     * then the exception is printed and nothing changes.
     */
    public void setStatusBarDarkMode(boolean darkmode, Activity activity )
    {
        Class<? extends Window> clazz = activity.getWindow().getClass();

        try
        {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The mask argument is always the dark-mode flag, so only that bit changes: darkmode
            // true passes the flag and sets it, false passes 0 and clears it.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Orientation, status bar and registration are set before setContentView, so they are in place
     * before any layout is inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置竖屏
        if (isInitBar)
            initSystemBar(this);
        ActivityManager.getInstance().addActivity(this);
        // Inflates the shared shell; the view lookups that follow only succeed because they come
        // after it.
        setContentView(R.layout.act_base);
        act = this;
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        fl_load = (FrameLayout) findViewById(R.id.fl_load);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        rl_load_failed = (RelativeLayout) findViewById(R.id.rl_load_failed);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        // Animates the loading text characters between offsets 5 and 8 in a looping wave that
        // takes 1000 ms.
        jumpingBeans = JumpingBeans.with(tv_loading);
        jumpingBeans.makeTextJump(5,8).setIsWave(true).setLoopDuration(1000).build();
    }

    /**
     * Subclasses call this from onCreate after super.onCreate, once the shell views exist; when
     * title is true the toolbar layout goes into the title strip before the page content is added.
     */
    protected void setContent(int viewRes, boolean title){
        if (title)
            ll_title.addView(LayoutInflater.from(this).inflate(R.layout.lay_app_toolbar,null));
        fl_content.addView(LayoutInflater.from(this).inflate(viewRes,null));
        // Binding comes after both inflations so annotated views in either layout can be found.
        ButterKnife.bind(this);
        // Without a toolbar view in either layout this stays null, and then setTitle, setBack,
        // setMenu and setMenuRight do nothing.
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_menu = (TextView) findViewById(R.id.tv_menu);
        // The hooks run here in this order, so initView can set up views before initData starts
        // loading.
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * An empty title leaves the current text alone, but the back arrow and the finish-on-click
     * listener are always set.
     */
    protected void setTitle(String title){
        if (toolBar != null) {
            if (!TextUtils.isEmpty(title))
                tv_title.setText(title);
            tv_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back_new,0,0,0);
            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Each argument is optional: 0, an empty string or null leaves that part of the back button as
     * it is, so a caller can replace only the listener.
     */
    protected void setBack(int resDrawable,String text,View.OnClickListener onClickListener){
        if (toolBar != null) {
            if (resDrawable != 0)
                tv_back.setCompoundDrawablesWithIntrinsicBounds(resDrawable,0,0,0);
            if (!TextUtils.isEmpty(text))
                tv_back.setText(text);
            if (onClickListener != null)
                tv_back.setOnClickListener(onClickListener);
        }
    }

    /**
     * Puts the icon left of the menu text; unlike setBack, an empty string is still applied, so it
     * can clear the text.
     */
    protected void setMenu(int resDrawable,String menu,View.OnClickListener onClickListener){
        if (toolBar != null) {
            if (resDrawable != 0)
                tv_menu.setCompoundDrawablesWithIntrinsicBounds(resDrawable,0,0,0);
            if (menu != null)
                tv_menu.setText(menu);
            if (onClickListener != null)
                tv_menu.setOnClickListener(onClickListener);
        }
    }

    /**
     * Same as setMenu but with the icon to the right of the text.
     */
    protected void setMenuRight(int resDrawable,String menu,View.OnClickListener onClickListener){
        if (toolBar != null) {
            if (resDrawable != 0)
                tv_menu.setCompoundDrawablesWithIntrinsicBounds(0,0,resDrawable,0);
            if (menu != null)
                tv_menu.setText(menu);
            if (onClickListener != null)
                tv_menu.setOnClickListener(onClickListener);
        }
    }

    /**
     * Shows the overlay with its spinner and hides the failed panel.
     */
    protected void loading(){
        fl_load.setVisibility(View.VISIBLE);
        rl_load_failed.setVisibility(View.GONE);
        rl_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole overlay so the content underneath shows.
     */
    protected void loadSuccess(){
        fl_load.setVisibility(View.GONE);
        rl_load_failed.setVisibility(View.GONE);
        rl_loading.setVisibility(View.GONE);
    }

    /**
     * Shows the reason on the failed panel; tapping the panel switches back to the spinner and
     * asks the subclass to reload.
     */
    protected void loadFailed(String reason){
        fl_load.setVisibility(View.VISIBLE);
        rl_loading.setVisibility(View.GONE);
        rl_load_failed.setVisibility(View.VISIBLE);
        TextView tv_load_failed = (TextView) findViewById(R.id.tv_load_failed);
        tv_load_failed.setText(reason);
        rl_load_failed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_load_failed.setVisibility(View.GONE);
                rl_loading.setVisibility(View.VISIBLE);
                reLoad();
            }
        });
    }

    protected abstract void reLoad();

    /**
     * Starts and ends the analytics session for this screen in step with the activity lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Stops the loading animation, cancels every request tagged with this activity, and drops it
     * from the ActivityManager stack.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        jumpingBeans.build().stopJumping();
        // Requests are tagged with act, which is this same object, in sendRequest, so this cancels
        // exactly this screen's calls.
        OkHttpUtils.getInstance().cancelTag(this);
        ActivityManager.getInstance().finishActivity(this);
    }

    /**
     * Start helpers; a null bundle simply adds no extras.
     */
    protected void openActivity(Class<?> cls){
        Intent intent = new Intent(this,cls);
        startActivity(intent);
    }

    protected void openActivity(Class<?> cls,Bundle bundle){
        Intent intent = new Intent(this,cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The request code comes back unchanged in onActivityResult.
     */
    protected void openActivityForResult(Class<?> cls,int requestCode){
        Intent intent = new Intent(this,cls);
        startActivityForResult(intent,requestCode);
    }

    protected void openActivityForResult(Class<?> cls,int requestCode,Bundle bundle){
        Intent intent = new Intent(this,cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent,requestCode);
    }

    /**
     * Opens the target first, then finishes the given activity through ActivityManager so its
     * stack stays consistent.
     */
    protected void skipActivity(Activity aty, Class<?> cls) {
        openActivity(cls);
        ActivityManager.getInstance().finishActivity(aty);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only TRIM_MEMORY_MODERATE exits the whole app through ActivityManager; every other level
        // is ignored.
        switch( level ){
            case android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                // 关闭应用
                ActivityManager.getInstance().appExit(act);
                break;
            default:
                break;
        }
    }

    protected void skipActivity(Activity aty, Class<?> cls, Bundle extras) {
        openActivity(cls,extras);
        ActivityManager.getInstance().finishActivity(aty);
    }

    //发送请求，结果通过handler以message返回
    protected void sendRequest(String url, Map<String,Object> params, final Handler handler, boolean showProgress,boolean showLoadBG,boolean showError){
        // Same as the full version with no list whose refresh state must be reset.
        sendRequest(url,params,handler,showProgress,showLoadBG,showError,null);
    }

    //发送请求，结果通过handler以message返回
    protected void sendRequest(String url, Map<String,Object> params, final Handler handler, boolean showProgress,boolean showLoadBG,boolean showError,final UltimateRecyclerView ultimateRecyclerView){
        // When offline, no request is made: the list stops refreshing, a toast shows, and the
        // failed panel appears only if showLoadBG is set.
        if (!NetUtils.isNetworkConnected(act)) {
            if (ultimateRecyclerView != null)
                ultimateRecyclerView.setRefreshing(false);
            T.showLong("请检查网络连接");
            if (showLoadBG)
                loadFailed("请检查网络连接");
        } else {
            PostRequest request;
            // A logged-in user's token goes in the query string, so url must not already contain a
            // query part.
            if (App.user != null)
                request = OkHttpUtils.post(url + "?token=" + App.user.getToken());
            else
                request = OkHttpUtils.post(url);

            // params is serialized to a JSON object and sent as the POST body.
            String json = JSONObject.toJSONString(params);
            request.postJson(json);
            request.tag(act);
            // The third argument decides whether the callback shows a progress dialog while the
            // request runs.
            request.execute(new DialogCallback<String>(act, String.class, showProgress) {
                // Left empty because the result is delivered from parseNetworkResponse instead.
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                }

                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // A non-null body is sent to the caller's Handler as what = 200 with the body
                    // string in obj, so handleMessage runs on that Handler's thread.
                    String data = super.parseNetworkResponse(response);
                    if (data != null) {
                        Message message = new Message();
                        message.what = 200;
                        message.obj = data;
                        handler.sendMessage(message);
                    } else {
                        // A null body counts as an empty result: the list stops refreshing and
                        // shows its empty view, and the Handler gets no message.
                        if (ultimateRecyclerView != null) {
                            // The list is reset on the main thread, as JsonCallback posts its UI work.
                            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                                @Override
                                public void run() {
                                    ultimateRecyclerView.setRefreshing(false);
                                    ultimateRecyclerView.showEmptyView();
                                }
                            });
                        }
                    }
                    return data;
                }

                // The list is always reset, but toasts and the failed panel depend on showError,
                // and the panel also on showLoadBG.
                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    if (ultimateRecyclerView != null) {
                        ultimateRecyclerView.setRefreshing(false);
                        ultimateRecyclerView.showEmptyView();
                    }
                    if (showError) {
                        if (e != null) {
                            // Only connection and timeout failures get a message; any other
                            // non-null exception is shown to the user only through the reset list.
                            if (e instanceof ConnectException) {
                                T.showLong("连接服务器失败");
                                if (showLoadBG)
                                    loadFailed("连接服务器失败");
                            }
                            if (e instanceof SocketTimeoutException) {
                                T.showLong("连接超时");
                                if (showLoadBG)
                                    loadFailed("连接超时");
                            }
                        } else {
                            T.showLong("服务器维护中");
                            if (showLoadBG)
                                loadFailed("服务器维护中");
                        }
                    }
                }
            });
        }
    }

    /**
     * Static, so the receiver is shared by every instance of every subclass.
     */
    private static HomeWatcherReceiver mHomeKeyReceiver = null;
    //注册广播
    private static void registerHomeKeyReceiver(Context context) {
        // Listens for the system broadcast sent when system dialogs are closed.
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }
    //注销广播
    private static void unregisterHomeKeyReceiver(Context context) {
        // Skips the call if no receiver was ever created.
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * Never assigned in the code shown.
     */
    private BroadcastReceiver mBroadcastReceiver;
}
