/*
 * Share item for SHARE_EMAIL that branches on the image path. A non-empty path goes with title,
 * text and URL to ShareHelper.shareMailWithAttachments. A null or empty path sends the same three
 * to shareMail.
 */
package share.item;

import android.app.Activity;
import android.text.TextUtils;

import com.selmetix.app.share.ShareChannelEnum;

import java.util.ArrayList;
import java.util.Collections;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 邮件：标题为主题，内容和链接为正文；有图片时作为附件。
 */
public class EmailShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_EMAIL;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        if (!TextUtils.isEmpty(params.getImagePath())) {
            // The one image becomes a one-element ArrayList, for example ["/cache/a.jpg"]; title,
            // text and URL pass unchanged, nulls included.
            ShareHelper.shareMailWithAttachments(activity, params.getTitle(), params.getText(), params.getShareUrl(),
                    new ArrayList<>(Collections.singletonList(params.getImagePath())));
        } else {
            ShareHelper.shareMail(activity, params.getTitle(), params.getText(), params.getShareUrl());
        }
    }
}
