/*
 * Share item for SHARE_MORE that branches on the image path. A non-empty path goes alone to
 * ShareHelper.shareFile, which drops title, text and link. Otherwise shareMore gets title and
 * text, with null turned into "", and the URL as it is.
 */
package share.item;

import android.app.Activity;
import android.text.TextUtils;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 更多：经系统的分享面板发出图片，或标题、内容和链接。
 */
public class MoreShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_MORE;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        if (!TextUtils.isEmpty(params.getImagePath())) {
            ShareHelper.shareFile(activity, params.getImagePath());
        } else {
            ShareHelper.shareMore(activity, params.getTitle() == null ? "" : params.getTitle(),
                    params.getText() == null ? "" : params.getText(), params.getShareUrl());
        }
    }
}
