/*
 * Picks the ShareHandler implementation for a share channel and creates a new instance on every
 * call. Channels without a dedicated handler, and SHARE_IWIND, get a DefaultShareItem.
 */
package share.model;

import com.selmetix.app.share.ShareChannelEnum;
import com.selmetix.log.log1.Logger;

import share.item.AlbumShareItem;
import share.item.BrowserShareItem;
import share.item.CastScreenShareItem;
import share.item.CopyTextShareItem;
import share.item.CopyUrlShareItem;
import share.item.DefaultShareItem;
import share.item.EmailShareItem;
import share.item.ForwardLinkShareItem;
import share.item.LongGraphShareItem;
import share.item.MessageShareItem;
import share.item.MoreShareItem;
import share.item.ShareHandler;
import share.item.WechatMomentsShareItem;
import share.item.WechatShareItem;
import share.item.WeiboShareItem;

/**
 * 生成SHARE ITEM 的工厂类。
 *
 */
public class ShareItemFactory extends BaseShareItemFactory {

  /**
   * Compares with ==, so a null channelEnum matches no branch and reaches the DefaultShareItem
   * fallback instead of throwing. Null is returned only when a handler constructor throws, after
   * the error is logged.
   */
  @Override
  public ShareHandler createShareItem(ShareChannelEnum channelEnum) {
    try {
      // SHARE_IWIND is tested separately yet gets the same DefaultShareItem as the fallback. This
      // is consistent with buildShareItems, which never lists that channel.
      if (channelEnum == ShareChannelEnum.SHARE_IWIND) {
        return new DefaultShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_WECHAT) {
        return new WechatShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_WECHAT_MOMENTS) {
        return new WechatMomentsShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_SINA_WEIBO) {
        return new WeiboShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_MESSAGE) {
        return new MessageShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_EMAIL) {
        return new EmailShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_BROWER) {
        return new BrowserShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_ALBUM) {
        return new AlbumShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_FORWORD_LINK) {
        return new ForwardLinkShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_COPY_URL) {
            return new CopyUrlShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_COPY_TEXT) {
        return new CopyTextShareItem();
      } else if (channelEnum == ShareChannelEnum.SHARE_LONG_GRAPH) {
        return new LongGraphShareItem();
      } else if (channelEnum==ShareChannelEnum.SHARE_MORE){
        return new MoreShareItem();
      } else if (channelEnum==ShareChannelEnum.SHARE_CAST_SCREEN){
        return new CastScreenShareItem();
      }
      // Reached for SHARE_TYPE_ERROR, the value toShareChannel returns for unknown labels, and for
      // any other channel without its own branch above.
      return new DefaultShareItem();
    } catch (Throwable e) {
      Logger.getInstance().tryCatchLog("share.model.SimpleShareItemFactory", e);
    }
    return null;
  }

}
