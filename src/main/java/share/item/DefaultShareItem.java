package share.item;

import android.app.Activity;

import com.selmetix.app.share.ShareChannelEnum;

import share.model.ShareParams;

/**
 * The handler of a channel this app has no share for (the in-app friend share, or an unknown
 * channel): it handles nothing, so a tap only closes the panel.
 */
public class DefaultShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return false;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
    }
}
