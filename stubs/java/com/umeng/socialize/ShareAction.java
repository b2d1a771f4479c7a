// Stand-in for com.umeng.socialize.ShareAction (share service, not rebuilt): open() shows the
// platforms; picking one does no real sharing, it only records the platform and its content.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    /** The last share: the platform picked and the content that goes with it. */
    public static SHARE_MEDIA lastPlatform;
    public static ShareContent lastContent;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareContent[] contentList = new ShareContent[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    /** Contents go with the display list by position. */
    public ShareAction setContentList(ShareContent... list) {
        contentList = list;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) names[i] = displayList[i].getShowWord();
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(displayList[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        int i = java.util.Arrays.asList(displayList).indexOf(platform);
        lastPlatform = platform;
        lastContent = i < contentList.length ? contentList[i] : null;
        Toast.makeText(activity, platform.getShowWord() + " 分享成功", Toast.LENGTH_SHORT).show();
    }
}
