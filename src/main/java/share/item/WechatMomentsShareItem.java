/*
 * Share item for SHARE_WECHAT_MOMENTS. A non-empty image path goes alone to
 * ShareHelper.shareImageToMoments, so title, text and link are dropped. A null or empty path sends
 * title, text and URL, nulls included, to shareWebToMoments.
 */
package share.item;

import android.app.Activity;
import android.text.TextUtils;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 微信朋友圈：有图片时分享图片，否则分享网页。
 */
public class WechatMomentsShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_WECHAT_MOMENTS;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        if (!TextUtils.isEmpty(params.getImagePath())) {
            ShareHelper.shareImageToMoments(activity, params.getImagePath());
        } else {
            ShareHelper.shareWebToMoments(activity, params.getTitle(), params.getText(), params.getShareUrl());
        }
    }
}
