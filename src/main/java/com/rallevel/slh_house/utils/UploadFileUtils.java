/*
 * Uploads a local file to the "hourceerp" OSS bucket and returns the resulting public URL through
 * a Handler. A spinner dialog shows progress. The object key is prefixed with "app/" when the
 * service captured at construction equals Urls.OUT_LINE, and with "hourcetest/" otherwise. On
 * success, the local file is optionally deleted and the URL is sent to the Handler. On failure,
 * the errors are only logged and the dialog is closed.
 */
package com.rallevel.slh_house.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;

import java.io.File;

public class UploadFileUtils {
    private ProgressDialog dialog;
    private OSS oss;
    private String branch = "";
    private String reBranck = "";
    /**
     * This value is read once for each instance, so switching Urls.DOMIAN later does not change
     * the prefix for an instance that already exists.
     */
    String service = Urls.DOMIAN;
    /**
     * The dialog cannot be dismissed by touching outside it, and it stays up until an upload
     * finishes.
     */
    public UploadFileUtils(Context context) {
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    public void  upload(final String key, final String filePath, final boolean delete, final Handler handler) {
        dialog.setMessage("正在上传");
        // The dialog is shown before the client is built, and it stays up until one of the
        // completion callbacks dismisses it.
        dialog.show();
        // 在移动端建议使用STS的方式初始化OSSClient。
        String endpoint = Urls.OSS_ENDPOINT;
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // A new OSS client is created on every upload, using the application context rather than
        // the dialog's context.
        oss = new OSSClient(App.ctx, endpoint,
                credentialProvider);
        // For example, the key "a.jpg" is uploaded as "app/a.jpg" on OUT_LINE, and as
        // "hourcetest/a.jpg" otherwise.
        if(service.equals(Urls.OUT_LINE)) {
            branch = "app/";
        }else {
            branch = "hourcetest/";
        }
        PutObjectRequest put = new PutObjectRequest("hourceerp", branch +  key, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, final long currentSize, final long totalSize) {
                // The percentage is currentSize / totalSize × 100 in double arithmetic. For
                // example, 512 of 2048 bytes gives 25.0. If totalSize is 0, the double division
                // yields NaN or Infinity instead of throwing.
                Log.e("PutObject", "currentSize: " + currentSize + "/" + totalSize+"---"+ MyUtils.getIntNumber(String.valueOf((double)currentSize / totalSize * 100))+"%");
                // The dialog text is changed in a Runnable posted through OkHttpUtils' delivery,
                // not directly inside the OSS progress callback.
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        final double pro = ((double) currentSize / totalSize) * 100;
                        dialog.setMessage("正在上传:" + MyUtils.getIntNumber(String.valueOf(pro)) + "%");
                    }
                });
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("PutObject", "UploadSuccess:" + result.getServerCallbackReturnBody() + ":" + result.getETag());
                // The prefix is chosen again using the same rule as the upload, so the URL points
                // at the same object key that was uploaded.
                if(service.equals(Urls.OUT_LINE)) {
                    reBranck = "app/";
                }else {
                    reBranck = "hourcetest/";
                }
                // Builds the public URL from the bucket and the prefixed key. This step needs no
                // further network request.
                String url = oss.presignPublicObjectURL("hourceerp", reBranck + key);
                dialog.dismiss();
                Log.e("signPublicURL", "get url: " + url);
                // The local file is deleted only after a successful upload. A failed upload leaves
                // the file in place.
                if (delete) {
                    File file = new File(filePath);
                    file.delete();
                }

                // The URL string is delivered as msg.obj. With a null handler, the URL is only
                // logged.
                if(handler != null) {
                    Message msg = new Message();
                    msg.obj = url;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Each field of the service error is logged under its own tag.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // On failure, only the dialog is closed. No message is sent to the handler, so
                // callers are not notified of the failure.
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        });

    }
}
