/*
 * Share item for SHARE_FORWORD_LINK: share turns a null title into "" and passes the share URL as
 * it is, both with the activity, to ShareHelper.shareUrl.
 */
package share.item;

import android.app.Activity;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 转发链接：经系统的分享面板发出标题和链接。
 */
public class ForwardLinkShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_FORWORD_LINK;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        ShareHelper.shareUrl(activity, params.getTitle() == null ? "" : params.getTitle(), params.getShareUrl());
    }
}
