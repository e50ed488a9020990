/*
 * Share item for SHARE_COPY_TEXT: canHandle matches only that channel, and share passes the
 * params' text, with no null check, to ShareHelper.copyToClipboard with the activity.
 */
package share.item;

import android.app.Activity;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 把分享的文字复制到剪贴板。
 */
public class CopyTextShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_COPY_TEXT;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        ShareHelper.copyToClipboard(activity, params.getText());
    }
}
