// Stand-in for com.lzy.okhttputils.request.PostRequest: a JSON POST on okhttp3, written from this app's callers.
package com.lzy.okhttputils.request;

import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs a JSON body asynchronously. parseNetworkResponse runs on the HTTP thread; onResponse,
 * onError and onAfter run on the main thread. A cancelled call reports nothing.
 */
public class PostRequest {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private String json = "";
    private Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest postJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBefore(this);
        } else {
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(PostRequest.this);
                }
            });
        }
        final Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json))
                .tag(tag)
                .build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) sendError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, call, response, null);
                        return;
                    }
                    T t;
                    try {
                        t = callback.parseNetworkResponse(response);
                    } catch (Exception e) {
                        if (!call.isCanceled()) sendError(callback, call, response, e);
                        return;
                    }
                    if (!call.isCanceled()) sendSuccess(callback, t, request, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void sendSuccess(final AbsCallback<T> callback, final T t, final Request request, final Response response) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(false, t, request, response);
                callback.onAfter(t, null);
            }
        });
    }

    private <T> void sendError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
