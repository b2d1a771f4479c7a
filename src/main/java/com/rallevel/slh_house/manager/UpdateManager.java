/*
 * Runs an in-app upgrade. checkUpdate takes a VersionBean and opens a prompt unless this version
 * was ignored. Accepting shows a progress dialog and starts a thread that downloads the APK to
 * external storage, while mHandler updates the views. When the download ends, the package name and
 * signing certificates are checked before the installer starts. The progress field and the dialog
 * views are shared between the download thread and the Handler, so the views must be set before
 * the thread starts.
 */
package com.rallevel.slh_house.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.VersionBean;
import com.rallevel.slh_house.utils.SharedPrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateManager {
    // 新版本信息
    private VersionBean versionBean;
    private Context context;


    /* 是否取消更新 */
    private boolean cancelUpdate = false;

    private ProgressBar progressBar;
    private Dialog progressDialog;
    /* 更新进度条 */
    private TextView tv_progress;
    /* 记录进度条数量 */
    private int progress;

    /**
     * True for a manual check, which shows the prompt even for a version the user chose to ignore.
     */
    private boolean showAlways;//是否弹出忽略版本框
    private String mSavePath;
    private String mAppName;

    /**
     * The APK is saved in a "download" folder at the external storage root, with the app's display
     * name as its file name.
     */
    public UpdateManager(Context context) {
        this.context = context;
        String mPath = Environment.getExternalStorageDirectory() + "/";
        mSavePath = mPath + "download";
        mAppName = context.getString(R.string.app_name);
    }

    /**
     * @param isCheck true:手动检测,false：自动检测
     */
    public void checkUpdate(VersionBean bean, boolean isCheck) {
        this.versionBean = bean;
        this.showAlways = isCheck;
        // Only the exact value "Y" counts; any other value, null included, means no prompt or no
        // forced update.
        if ("Y".equals(bean.getIsUpdate())) {
            if ("Y".equals(bean.getIsForce())) {
                showUpdateDialog(true);
            } else {
                showUpdateDialog(false);
            }
        }

    }


    /**
     * 获取当前版本号
     */
    public int getVersionCode() {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前版本名称
     */
    public String getVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 显示提示
     *
     * @param isForce true 强制更新
     */
    private void showUpdateDialog(boolean isForce) {
        try {
            // The key holds the latest version code, so code 12 gives "update_12"; the value "0"
            // marks it ignored, which silences only optional, automatic checks.
            String result = SharedPrefsUtil.getInstance().restoreSerializable("update_" + versionBean.getLatestVersionCode());
            if ("0".equals(result) && !isForce && !showAlways) {
                return;
            }
            String message = "更新内容：\n" + versionBean.getContent();
            DialogManager.showDialog(context, "发现新版本" + versionBean.getLatestVersionName(), message, !isForce, "忽略此版本", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Storing "0" keeps later automatic checks for the same version code silent.
                    SharedPrefsUtil.getInstance().saveSerializable("update_" + versionBean.getLatestVersionCode(), "0");
                    dialog.dismiss();
                }
            }, "立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showDownloadProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示下载进度
     */
    private void showDownloadProgress() {
        View v = LayoutInflater.from(context).inflate(R.layout.lay_dialog_progress, null);
        tv_progress = (TextView) v.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        tv_progress.getPaint().setFakeBoldText(true);
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(context);
        tv_progress.setText("正在下载");
        // The dialog cannot be cancelled; it closes only when mHandler gets message 1 or 2.
        progressBuilder.setCancelable(false);
        progressBuilder.setView(v);
        progressDialog = progressBuilder.show();
        // The thread starts only after tv_progress and progressBar are assigned, because mHandler
        // uses both on every message.
        new DownloadApkThread().start();
    }

    private class DownloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // If storage is not mounted, the thread ends without sending any message.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    URL url = new URL(versionBean.getUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Asking for an uncompressed body makes the content length match the bytes
                    // read; getContentLength gives -1 when the server sends none.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, mAppName);
                    FileOutputStream fos = new FileOutputStream(apkFile);

                    int count = 0;
                    byte buf[] = new byte[1024];

                    do {
                        int numRead = is.read(buf);
                        count += numRead;
                        // The percentage comes from bytes so far over the total, so 512000 of
                        // 2048000 gives 25; message 0 then updates the label.
                        progress = (int) (((float) count / length) * 100);
                        L.e(count + "/" + length);
                        mHandler.sendEmptyMessage(0);

                        // read returns -1 at end of stream, which sends message 1 to install;
                        // otherwise the loop runs while cancelUpdate stays false.
                        if (numRead <= 0) {
                            mHandler.sendEmptyMessage(1);
                            break;
                        }
                        fos.write(buf, 0, numRead);
                    }


                    while (!cancelUpdate);
                    fos.close();
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during the download sends message 2, which closes the dialog and
                // shows a failure toast.
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * A Handler built with no looper binds to the thread that creates UpdateManager, so it must be
     * built on the main thread to touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The bar is updated on every message, before the switch picks the action.
            progressBar.setProgress(progress);
            switch (msg.what) {
                case 0:
                    tv_progress.setText("正在下载： " + progress + "%");
                    break;
                case 1:
                    progressDialog.dismiss();
                    installApk();
                    break;
                case 2:
                    progressDialog.dismiss();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void installApk() {
        File apkfile = new File(mSavePath, mAppName);
        // Returns quietly when no downloaded file exists.
        if (!apkfile.exists()) {
            return;
        }
        // A file whose package or signing fails the check is deleted rather than installed.
        if (!hasInstalledAppSignature(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
        ActivityManager.getInstance().appExit(context);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean hasInstalledAppSignature(File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package, so
            // it is rejected just like a different package name.
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order; a null
            // or empty set from the archive is rejected.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


}
