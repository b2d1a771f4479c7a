/*
 * Shows the user's invitation QR code and lets the user share the registration link. initData
 * builds the share link from the optional "magagerNo" intent extra and the titles from App.user.
 * bulidQcode then renders the link as a 1200×1200 QR image into a new file on a background thread
 * and shows it on the UI thread. After the image appears, a long press opens a dialog that reports
 * the file path. The share menu button hands the same link and texts to the share panel.
 */
package com.rallevel.slh_house.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.utils.QRCodeUtil;

import java.io.File;

/**
 * 我的二维码
 *
 */

public class MyQcodeActivity extends BaseActivity {

    private ImageView ivMyQcode;
    private TextView tvMyInvitationCode;

    /**
     * Read from the intent and may be null or empty; in that case the share link carries no
     * EmployeeNum parameter.
     */
    private String magagerNo;//怕没有工号
    /**
     * Absolute path of the generated QR image. It is set in bulidQcode before the worker thread
     * starts, then read by both the UI callback and the save dialog.
     */
    private String filePath;

    private String sharePath;
    private String shareTitle,shareContent,shareMsgTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_qcode, true);
    }

    @Override
    protected void initView() {
        setTitle("我的二维码");

        ivMyQcode = (ImageView) findViewById(R.id.iv_my_qcode);
        tvMyInvitationCode = (TextView) findViewById(R.id.tv_my_invitation_code);

        // Returning false leaves the long press unhandled until the QR image is ready. bulidQcode
        // then replaces this listener with the save dialog.
        ivMyQcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        setMenu(R.drawable.icon_share, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShare();
            }
        });
    }

    @Override
    protected void initData() {
        magagerNo = getIntent().getStringExtra("magagerNo");
        // Example: magagerNo "1001" gives share_regist + "?EmployeeNum=1001", while null or ""
        // gives share_regist unchanged.
        if (TextUtils.isEmpty(magagerNo)){
            sharePath = Urls.share_regist;
        }else {
            sharePath = Urls.share_regist+"?EmployeeNum="+magagerNo;
        }
        // These lines dereference App.user, so it must be set before this screen opens. The full
        // name heads the app share titles, and the short name heads the SMS text.
        shareTitle = App.user.getFullName()+"邀请您一同成为示例合伙人哦~";
        shareContent = "快点点击申请注册成为示例合伙人，人生的价值，从示例起步";
        shareMsgTitle = App.user.getName()+"邀请您一同成为示例合伙人哦~";

        bulidQcode();
    }

    @Override
    protected void reLoad() {

    }

    private void bulidQcode(){
        // The millisecond timestamp in the name means builds at different times write separate
        // files instead of overwriting one another.
        filePath = getFileRoot(this)+File.separator+"wu_partner_"+System.currentTimeMillis()+".jpg";

        new Thread(new Runnable() {
            @Override
            public void run() {
                // QR generation and the file write run off the UI thread. Only the success flag
                // crosses back; the bitmap is re-read from filePath on the UI thread.
                final boolean success = QRCodeUtil.createQRImage(sharePath, 1200, 1200, null,filePath);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the image stays as the layout set it, and the earlier
                        // long-press listener, which does nothing, remains in place.
                        if (success&&ivMyQcode!=null){
                            ivMyQcode.setVisibility(View.VISIBLE);
                            ivMyQcode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            ivMyQcode.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    DialogManager.showDialog(act,"是否保存二维码到手机？",true,new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming only reports where the file already is.
                                            // It was written during bulidQcode, so nothing is
                                            // copied here.
                                            Toast.makeText(MyQcodeActivity.this,"图片储存在:"+filePath,Toast.LENGTH_LONG).show();
                                            dialog.dismiss();
                                        }
                                    });
                                    return true;
                                }
                            });
                        }
                    }
                });
            }
        }).start();

    }

    private String getFileRoot(Context context) {
        // Prefers the app's external files directory when storage is mounted. getExternalFilesDir
        // can still return null, so both the unmounted and the null case fall back to internal
        // storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    private void initShare() {
        // The platform keys are registered again on every share tap, before the panel opens.
        PlatformConfig.setWeixin(Constants.WEIXIN_ID, Constants.WEIXIN_SECRET);
        PlatformConfig.setQQZone(Constants.QQ_ID, Constants.QQ_SECRET);

        // The panel offers four targets, and setContentList below receives four contents. The
        // first three are identical; only the SMS entry differs.
        SHARE_MEDIA[] displaylist  = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.SMS};
        StringBuffer sb = new StringBuffer();

        ShareContent pyqShareContent = new ShareContent();  //分享内容实体类
        pyqShareContent.mTitle=shareTitle; //标题
        pyqShareContent.mText=shareContent; //内容
        pyqShareContent.mTargetUrl=sharePath; //链接
        pyqShareContent.mMedia= new UMImage(act,R.drawable.icon_default_img);  //分享图片

        ShareContent wxShareContent = new ShareContent();  //分享内容实体类
        wxShareContent.mTitle=shareTitle; //标题
        wxShareContent.mText=shareContent; //内容
        wxShareContent.mTargetUrl=sharePath; //链接
        wxShareContent.mMedia= new UMImage(act,R.drawable.icon_default_img);  //分享图片

        ShareContent qqShareContent = new ShareContent();  //分享内容实体类
        qqShareContent.mTitle=shareTitle; //标题
        qqShareContent.mText=shareContent; //内容
        qqShareContent.mTargetUrl=sharePath; //链接
        qqShareContent.mMedia= new UMImage(act,R.drawable.icon_default_img);  //分享图片


        // The SMS body is shareMsgTitle, then sharePath, then 【示例地产】, joined with no separators.
        // This entry has no mTargetUrl, so the link travels inside the text.
        sb.append(shareMsgTitle);
        sb.append(sharePath);
        sb.append("【示例地产】");
        ShareContent msgShareContent = new ShareContent();  //分享内容实体类
        msgShareContent.mTitle="示例管家"; //标题
        msgShareContent.mText=sb.toString(); //内容

        new ShareAction(act).setDisplayList(displaylist).setContentList(wxShareContent, pyqShareContent, qqShareContent, msgShareContent)
                .open();

    }
}
