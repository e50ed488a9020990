/*
 * Translates between share-channel enum values and the localized labels shown in the share panel,
 * and builds the panel's item list. The label constants are read from string resources once, when
 * the class loads. They serve both as display text and as the key that toShareChannel matches a
 * tapped item's name against. buildShareItems passes the channels through
 * ShareFacade.getShareChannels and then keeps only those that belong to the requested panel row,
 * so a ShareItem's label can later be turned back into the same enum. Both methods log any
 * Throwable and return null.
 */
package share.model;

import com.selmetix.app.share.ShareChannelEnum;
import com.selmetix.log.log1.Logger;

import app.common.AppResources;
import app.common.CollectionUtils;
import app.resources.DrawableRes2;
import app.strings.StringIds;
import share.ShareFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareChannels {

  /**
   * Label values follow the device language at class-load time. If two resources resolved to the
   * same text, toShareChannel would return whichever key it tests first.
   */
  public static final String wechatKey = AppResources.getString(StringIds.wechat);
  public static final String wechatMomentsKey =
      AppResources.getString(StringIds.wechatmoments);
  public static final String windFriendKey = AppResources.getString(StringIds.wind_friend);
  public static final String weiboKey = AppResources.getString(StringIds.weibo);
  public static final String castScreenKey =
      AppResources.getString(StringIds.app_cast_screen);
  public static final String emailKey = AppResources.getString(StringIds.email_share);
  public static final String shortMessageKey = AppResources.getString(
      StringIds.shortmessage);
  public static final String browseOpenKey = AppResources.getString(StringIds.browse_open);
  public static final String savePhotosKey = AppResources.getString(StringIds.save_photos);
  public static final String shareUrlKey = AppResources.getString(StringIds.share_url);
  public static final String copyLinkKey = AppResources.getString(StringIds.copy_link);
  public static final String copyTextKey = AppResources.getString(StringIds.copy_text);
  public static final String longPhotoKey = AppResources.getString(StringIds.get_long_photo);
  public static final String moreKey = AppResources.getString(StringIds.more);

  /**
   * Compares by exact string equality in a fixed order and returns the first match. An unknown
   * label yields SHARE_TYPE_ERROR, while a null itemName throws inside the try and comes back as
   * null, so callers see two different failure values.
   */
  public static ShareChannelEnum toShareChannel(String itemName) {
    try {
      ShareChannelEnum channelEnum;
      if (itemName.equals(windFriendKey)) {
        channelEnum = ShareChannelEnum.SHARE_IWIND;
      } else if (itemName.equals(wechatKey)) {
        channelEnum = ShareChannelEnum.SHARE_WECHAT;
      } else if (itemName.equals(wechatMomentsKey)) {
        channelEnum = ShareChannelEnum.SHARE_WECHAT_MOMENTS;
      } else if (itemName.equals(weiboKey)) {
        channelEnum = ShareChannelEnum.SHARE_SINA_WEIBO;
      } else if (itemName.equals(emailKey)) {
        channelEnum = ShareChannelEnum.SHARE_EMAIL;
      } else if (itemName.equals(shortMessageKey)) {
        channelEnum = ShareChannelEnum.SHARE_MESSAGE;
      } else if (itemName.equals(browseOpenKey)) {
        channelEnum = ShareChannelEnum.SHARE_BROWER;
      } else if (itemName.equals(savePhotosKey)) {
        channelEnum = ShareChannelEnum.SHARE_ALBUM;
      } else if (itemName.equals(longPhotoKey)) {
        channelEnum = ShareChannelEnum.SHARE_LONG_GRAPH;
      } else if (itemName.equals(shareUrlKey)) {
        channelEnum = ShareChannelEnum.SHARE_FORWORD_LINK;
      } else if (itemName.equals(copyLinkKey)) {
        channelEnum = ShareChannelEnum.SHARE_COPY_URL;
      } else if (itemName.equals(copyTextKey)) {
        channelEnum = ShareChannelEnum.SHARE_COPY_TEXT;
      } else if (itemName.equals(castScreenKey)) {
        channelEnum = ShareChannelEnum.SHARE_CAST_SCREEN;
      } else if (itemName.equals(moreKey)) {
        channelEnum = ShareChannelEnum.SHARE_MORE;
      } else if (itemName.equals("华为笔记")) {
        channelEnum = ShareChannelEnum.SHARE_HUAWEI_NOTE;
      } else {
        channelEnum = ShareChannelEnum.SHARE_TYPE_ERROR;
      }
      return channelEnum;
    } catch (Throwable e) {
      Logger.getInstance()
          .tryCatchLog("share.model.ShareModelManager", e);
      return null;
    }
  }

  public static List<ShareItem> buildShareItems(ShareChannelEnum[] shareChannels,
      int channelType) {
    try {
      // A null array gives null rather than an empty list, so callers must handle both.
      if (shareChannels == null) return null;
      List<ShareChannelEnum> channelEnums = ShareFacade.getShareChannels(shareChannels);
      List<ShareItem> shareItems = new ArrayList<>();
      for (ShareChannelEnum channelEnum : channelEnums) {
        // SHARE_IWIND never produces an item in either row, even though toShareChannel still maps
        // its label.
        if (channelEnum == ShareChannelEnum.SHARE_IWIND) continue;
        // channelType 0 keeps the messaging and social channels, and 1 keeps the browser, link,
        // text, long-image and More entries. Any other value leaves the list empty. A channel
        // absent from the chosen switch is dropped silently; SHARE_CAST_SCREEN, for example,
        // appears in neither switch.
        if (channelType == 0) {
          switch (channelEnum) {
            case SHARE_WECHAT:
              // ShareItem takes two drawable ids and the label. The two ids differ only for the
              // browser and copy-text entries, which have dark and light variants.
              CollectionUtils.addItem(shareItems,
                  new ShareItem(DrawableRes2.ic_share_wx, DrawableRes2.ic_share_wx, wechatKey));
              break;
            case SHARE_WECHAT_MOMENTS:
              CollectionUtils.addItem(shareItems, new ShareItem(DrawableRes2.ic_share_wxs,
                  DrawableRes2.ic_share_wxs, wechatMomentsKey));
              break;
            case SHARE_SINA_WEIBO:
              CollectionUtils.addItem(shareItems, new ShareItem(DrawableRes2.ic_share_weibo,
                  DrawableRes2.ic_share_weibo, weiboKey));
              break;
            case SHARE_EMAIL:
              CollectionUtils.addItem(shareItems, new ShareItem(DrawableRes2.ic_share_email,
                  DrawableRes2.ic_share_email, emailKey));
              break;
            case SHARE_MESSAGE:
              CollectionUtils.addItem(shareItems, new ShareItem(DrawableRes2.ic_share_message,
                  DrawableRes2.ic_share_message, shortMessageKey));
              break;
            case SHARE_ALBUM:
              CollectionUtils.addItem(shareItems, new ShareItem(DrawableRes2.ic_share_photo,
                  DrawableRes2.ic_share_photo, savePhotosKey));
              break;
            case SHARE_HUAWEI_NOTE:
              CollectionUtils.addItem(shareItems,
                  new ShareItem(DrawableRes2.huawei_note, DrawableRes2.huawei_note, "华为笔记"));
              break;
            default:
              break;
          }
        } else if (channelType == 1) {
          switch (channelEnum) {
            case SHARE_BROWER:
              CollectionUtils.addItem(shareItems, new ShareItem(DrawableRes2.dark_big_safari,
                  DrawableRes2.light_big_safari, browseOpenKey));
              break;
            case SHARE_FORWORD_LINK:
              CollectionUtils.addItem(shareItems, new ShareItem(DrawableRes2.ic_share_forwardurl,
                  DrawableRes2.ic_share_forwardurl, shareUrlKey));
              break;
            case SHARE_COPY_URL:
              CollectionUtils.addItem(shareItems, new ShareItem(DrawableRes2.ic_share_copyurl,
                  DrawableRes2.ic_share_copyurl, copyLinkKey));
              break;
            case SHARE_COPY_TEXT:
              CollectionUtils.addItem(shareItems, new ShareItem(DrawableRes2.dark_big_copytxt,
                  DrawableRes2.light_big_copytxt, copyTextKey));
              break;
            case SHARE_LONG_GRAPH:
              CollectionUtils.addItem(shareItems,
                  new ShareItem(DrawableRes2.ic_share_screenshot, DrawableRes2.ic_share_screenshot,
                      longPhotoKey));
              break;
            case SHARE_MORE:
              CollectionUtils.addItem(shareItems,
                  new ShareItem(DrawableRes2.ic_share_more, DrawableRes2.ic_share_more, moreKey));
              break;
            default:
              break;
          }
        }
      }
      //类型为1且渠道中没有“更多”时补上“更多”项。
      if (!ShareFacade.isShareEnabled() && channelType == 1) {
        ShareItem shareItem =
            new ShareItem(DrawableRes2.ic_share_more, DrawableRes2.ic_share_more, moreKey);
        if (!Arrays.asList(shareChannels).contains(ShareChannelEnum.SHARE_MORE))
          shareItems.add(shareItem);
      }
      return shareItems;
    } catch (Throwable e) {
      Logger.getInstance()
          .tryCatchLog("share.model.ShareModelManager", e);
      return null;
    }
  }

}
