/*
 * Creates a spinner dialog once in the constructor when asked, shows it in onBefore as the request
 * starts and dismisses it in onAfter, which receives a result and an exception, either possibly
 * null. Both hooks call super first, so JsonCallback's handling runs before the dialog changes.
 */
package com.rallevel.slh_house.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.Nullable;

import com.lzy.okhttputils.request.PostRequest;

/** A JsonCallback that, when asked, shows a progress dialog while the request runs. */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private final Activity activity;
    private ProgressDialog dialog;

    public DialogCallback(Activity activity, Class<T> clazz, boolean showDialog) {
        super(clazz, activity);
        this.activity = activity;
        if (showDialog) {
            // Built only when showDialog is true; otherwise it stays null and both hooks skip it.
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("请求网络中...");
        }
    }

    @Override
    public void onBefore(PostRequest request) {
        super.onBefore(request);
        // Skipped when the activity is finishing, since showing a dialog on a finishing window can
        // fail; the isShowing check keeps a repeated onBefore from showing it twice.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) dialog.show();
    }

    @Override
    public void onAfter(@Nullable T t, @Nullable Exception e) {
        super.onAfter(t, e);
        // Dismisses only a showing dialog, so onAfter without an earlier show does nothing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
