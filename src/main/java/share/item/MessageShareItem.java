/*
 * Share item for SHARE_MESSAGE: share passes the params' text and share URL, neither checked for
 * null, to ShareHelper.shareSms with the activity; title and image path are unused.
 */
package share.item;

import android.app.Activity;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 短信：内容和链接写进短信正文，收件人由用户在短信应用里选。
 */
public class MessageShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_MESSAGE;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        ShareHelper.shareSms(activity, params.getText(), params.getShareUrl());
    }
}
