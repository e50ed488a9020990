/*
 * Share item for SHARE_WECHAT. A non-empty image path goes alone to
 * ShareHelper.shareImageToWeChat, dropping title, text and link. A null or empty path passes
 * title, text and URL, nulls included, to shareWebToWeChat.
 */
package share.item;

import android.app.Activity;
import android.text.TextUtils;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 微信好友：有图片时分享图片，否则分享网页（没有链接时为文字）。
 */
public class WechatShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_WECHAT;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        if (!TextUtils.isEmpty(params.getImagePath())) {
            ShareHelper.shareImageToWeChat(activity, params.getImagePath());
        } else {
            ShareHelper.shareWebToWeChat(activity, params.getTitle(), params.getText(), params.getShareUrl());
        }
    }
}
