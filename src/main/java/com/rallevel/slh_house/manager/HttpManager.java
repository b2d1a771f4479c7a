/*
 * Sends a map of parameters as a JSON POST body through OkHttpUtils and reports the outcome to the
 * caller's Handler as a Message whose what is 200, 400 or 500. With no network it shows a toast,
 * posts 500 at once and sends nothing. The result is reported from parseNetworkResponse rather
 * than onResponse, which is left empty, so success or an empty body is signalled as soon as the
 * body is parsed. The activity is set as the request tag.
 */
package com.rallevel.slh_house.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.callback.DialogCallback;
import com.rallevel.slh_house.utils.NetUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    /**
     * isShow goes to DialogCallback; isShowToast only gates the error toasts in onError, while the
     * offline toast always shows.
     */
    public static void sendRequest(final Activity ctx, final String url, Map<String, Object> params, final Handler handler, final boolean isShow, final boolean isShowToast) {
        if (!NetUtils.isNetworkConnected(ctx)) {
            T.showLong("请检查网络连接");
            Message message = new Message();
            message.what = 500;
            handler.sendMessage(message);
            return;
        }
        // The token goes in as a query parameter only when a user is logged in, so url "/api/x"
        // with token "abc" becomes "/api/x?token=abc".
        String fullUrl = App.user != null ? url + "?token=" + App.user.getToken() : url;

        PostRequest request = OkHttpUtils.post(fullUrl);
        String requestBody = JSONObject.toJSONString(params);

        request.postJson(requestBody);
        request.tag(ctx);
        request.execute(new DialogCallback<String>(ctx, String.class, isShow) {
            @Override
            public void onResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {

            }

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                // The parent turns the body into a String; non-null becomes 200 with the text in
                // obj, null becomes 400.
                String result = super.parseNetworkResponse(response);
                Message message = new Message();
                if (result != null) {
                    message.what = 200;
                    message.obj = result;
                } else {
                    message.what = 400;
                }
                handler.sendMessage(message);
                return result;

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);

                // 500 is posted whatever isShowToast is, so the caller always learns of the
                // failure.
                Message message = new Message();
                message.what = 500;
                handler.sendMessage(message);
                if (isShowToast) {
                    // A null exception gets the server-maintenance message; exceptions other than
                    // the two checked types get no toast.
                    if (e == null) {
                        T.showLong("服务器维护中");
                    } else {
                        if (e instanceof ConnectException) {
                            T.showLong("连接服务器失败");
                        }
                        if (e instanceof SocketTimeoutException) {
                            T.showLong("连接超时");
                        }
                    }
                }

            }


        });

    }


}
