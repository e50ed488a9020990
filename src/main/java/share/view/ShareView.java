package share.view;

import android.app.Activity;

import com.selmetix.app.share.ShareChannelEnum;

import share.model.ShareParams;

/**
 * Builds a share panel: its type, channels and what is shared, then shows it over the activity.
 * The panel this app has is the picture preview panel, so both popup types show it.
 */
public class ShareView {
    private final Activity activity;
    private ShareChannelEnum[] channels = new ShareChannelEnum[0];
    private ShareParams shareParams;

    public ShareView(Activity activity) {
        this.activity = activity;
    }

    public ShareView setPopupType(SharePopupTypeEnum popupType) {
        return this;
    }

    public ShareView setChannels(ShareChannelEnum... channels) {
        this.channels = channels;
        return this;
    }

    public ShareView setShareParams(ShareParams shareParams) {
        this.shareParams = shareParams;
        return this;
    }

    /** Shows the panel in the activity's style. */
    public AbsSharePopupView show() {
        PrePictureSharePopupView popup = create();
        popup.showContent(popup.getRootView());
        return popup;
    }

    /** Shows the panel in the dark or the light style. */
    public AbsSharePopupView show(boolean darkStyle) {
        PrePictureSharePopupView popup = create();
        popup.showContentWithTheme(popup.getRootView(), darkStyle);
        return popup;
    }

    private PrePictureSharePopupView create() {
        // The panel takes a picture of the screen as it is now, behind its mask.
        PrePictureSharePopupView popup = new PrePictureSharePopupView(activity);
        popup.channels = channels;
        popup.params = shareParams != null ? shareParams : new ShareParams.Builder().build();
        return popup;
    }
}
