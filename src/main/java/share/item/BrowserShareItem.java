/*
 * Share item for SHARE_BROWER: canHandle matches only that channel, and share passes the params'
 * share URL, with no null check, to ShareHelper.openUrl with the activity.
 */
package share.item;

import android.app.Activity;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 用浏览器打开分享的链接。
 */
public class BrowserShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_BROWER;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        ShareHelper.openUrl(activity, params.getShareUrl());
    }
}
