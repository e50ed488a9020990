package share.model;

import com.selmetix.app.share.ShareChannelEnum;

import share.item.ShareHandler;

/**
 * Makes the handler of a share channel; a share panel takes one for its items.
 */
public abstract class BaseShareItemFactory {

    public abstract ShareHandler createShareItem(ShareChannelEnum channelEnum);
}
