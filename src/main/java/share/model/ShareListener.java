/*
 * Each callback names its channel and does nothing by default, so an implementer overrides only
 * the outcomes it needs; onShareFailed adds the text and a reason.
 */
package share.model;

import com.selmetix.app.share.ShareChannelEnum;

/**
 * The result of sharing to a channel.
 */
public interface ShareListener {
    default void onStart(ShareChannelEnum channel) {
    }

    default void onSuccess(ShareChannelEnum channel) {
    }

    default void onCancel(ShareChannelEnum channel) {
    }

    default void onShareFailed(String text, String reason, ShareChannelEnum channel) {
    }
}
