package com.rallevel.slh_house.callback;

import com.lzy.okhttputils.callback.AbsCallback;

/**
 * Base of the app's callbacks. The requests carry no encryption of their own (the token rides in
 * the query string), so this only joins JsonCallback to the okhttputils callback.
 */
public abstract class EncryptCallback<T> extends AbsCallback<T> {
}
