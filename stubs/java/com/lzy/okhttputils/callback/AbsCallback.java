// Stand-in for com.lzy.okhttputils.callback.AbsCallback: the callback base of the okhttputils stand-in, written from this app's callers.
package com.lzy.okhttputils.callback;

import android.support.annotation.Nullable;

import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Main thread, before the request is sent. */
    public void onBefore(PostRequest request) {
    }

    /** HTTP thread: turns a 2xx response into T. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Main thread, after parseNetworkResponse returned. */
    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    /** Main thread: e is the IOException of a failed call, or the parse error; null for a non-2xx reply. */
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    /** Main thread, after onResponse or onError. */
    public void onAfter(@Nullable T t, @Nullable Exception e) {
    }
}
