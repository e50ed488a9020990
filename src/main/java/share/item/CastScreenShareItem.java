/*
 * Share item for SHARE_CAST_SCREEN that ignores the share params. When the activity implements the
 * plugin ShareListener, share calls ShareFacade.shareText with the cast-screen key and that
 * activity as listener. Otherwise the tap does nothing.
 */
package share.item;

import android.app.Activity;

import com.selmetix.app.share.ShareChannelEnum;

import share.ShareFacade;
import share.model.ShareChannels;
import share.model.ShareParams;
import share.plugin.ShareListener;

/**
 * 投屏：交给分享插件按“投屏”一项处理，由页面（ShareListener）接收 onAppCastScreen。
 */
public class CastScreenShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_CAST_SCREEN;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        // A page that takes no panel actions has nothing to cast.
        if (activity instanceof ShareListener) {
            ShareFacade.shareText(ShareChannels.castScreenKey, (ShareListener) activity);
        }
    }
}
