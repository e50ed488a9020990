/*
 * Share item for SHARE_SINA_WEIBO. A non-empty image path goes alone to
 * ShareHelper.shareImageToWeibo, dropping title, text and link. A null or empty path passes title,
 * text and URL, nulls included, to shareWebToWeibo.
 */
package share.item;

import android.app.Activity;
import android.text.TextUtils;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 新浪微博：有图片时分享图片，否则分享标题、内容和链接组成的文字。
 */
public class WeiboShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_SINA_WEIBO;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        if (!TextUtils.isEmpty(params.getImagePath())) {
            ShareHelper.shareImageToWeibo(activity, params.getImagePath());
        } else {
            ShareHelper.shareWebToWeibo(activity, params.getTitle(), params.getText(), params.getShareUrl());
        }
    }
}
