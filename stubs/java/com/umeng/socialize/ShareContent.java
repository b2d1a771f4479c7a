// Stand-in for com.umeng.socialize.ShareContent (share service, not rebuilt): what one platform shares.
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String mTitle;
    public String mText;
    public String mTargetUrl;
    public UMImage mMedia;
}
