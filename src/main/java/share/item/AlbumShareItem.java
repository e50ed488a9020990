/*
 * Share item for SHARE_ALBUM: canHandle matches only that channel, and share passes the params'
 * image path, with no null or empty check, to ShareHelper.saveImageToAlbum.
 */
package share.item;

import android.app.Activity;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 把分享的图片存进相册。
 */
public class AlbumShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_ALBUM;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        ShareHelper.saveImageToAlbum(activity, params.getImagePath());
    }
}
