package share.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selmetix.app.share.ShareChannelEnum;

import share.item.DefaultShareItem;
import share.item.ShareHandler;
import share.model.BaseShareItemFactory;
import share.model.ShareParams;

/**
 * The share panel: a window over the activity whose content a subclass lays into the root view.
 * A tapped channel gets its handler from the factory; the handler shares the panel's params.
 */
public abstract class AbsSharePopupView {

    protected final Activity activity;
    protected final BaseShareItemFactory shareItemFactory;
    /** What is shared, and the channels the panel offers; set by ShareView before it shows. */
    protected ShareParams params;
    protected ShareChannelEnum[] channels;
    /** The handler of the last tapped channel. */
    protected ShareHandler shareHandler = new DefaultShareItem();
    protected int columnWidth;
    protected int itemSpacing;
    protected OnShareEventListener eventListener;
    protected PopupWindow.OnDismissListener onDismissListener;
    private ShareInterceptor shareInterceptor;
    private final RootView rootView;
    private final PopupWindow window;

    public AbsSharePopupView(Activity activity, BaseShareItemFactory shareItemFactory) {
        this.activity = activity;
        this.shareItemFactory = shareItemFactory;
        rootView = new RootView(activity);
        window = new PopupWindow(rootView);
    }

    /** Lays the panel into rootView and shows it. */
    public abstract void showContent(RootView rootView);

    public abstract void onShareItemClick(View sender);

    public abstract boolean interceptShare(ShareChannelEnum shareChannelEnum);

    public abstract void reportShareEvent(ShareChannelEnum shareChannelEnum, String key, String value);

    public abstract void updateLayoutSize();

    /** Closes the panel for good. */
    public abstract void onDismiss();

    public RootView getRootView() {
        return rootView;
    }

    public ShareInterceptor getShareInterceptor() {
        return shareInterceptor;
    }

    protected ShareHandler buildShareItem(ShareChannelEnum channel) {
        return shareItemFactory.createShareItem(channel);
    }

    /** Makes the item the handler of the coming share; a factory that made none leaves one that handles nothing. */
    protected void performShare(ShareHandler item) {
        shareHandler = item != null ? item : new DefaultShareItem();
    }

    public void setSize(int width, int height) {
        window.setWidth(width);
        window.setHeight(height);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }

    /** The panel slides up from the bottom edge. */
    protected void startEnterAnimation() {
        Animation enter = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        enter.setDuration(250);
        rootView.startAnimation(enter);
    }

    /** A tapped channel, before it is shared; true stops the share. */
    public interface ShareInterceptor {
        boolean intercept(ShareChannelEnum channel);
    }

    public interface OnShareEventListener {
        void onShareEvent(ShareChannelEnum channel, String key, String value);
    }

    /** The window's content: the panel stacks from the bottom. */
    public static class RootView extends LinearLayout {
        public RootView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.BOTTOM);
        }
    }
}
