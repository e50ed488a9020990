package share.model;

import com.selmetix.app.share.ShareChannelEnum;

/**
 * The result of sharing to a channel.
 */
public interface ShareListener {
    default void onSuccess(ShareChannelEnum channel) {
    }

    void onShareFailed(String text, String reason, ShareChannelEnum channel);
}
