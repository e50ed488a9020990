/*
 * Share item for SHARE_LONG_GRAPH that ignores the share params. It searches the activity window's
 * view tree for a WebView and, if it finds one, passes it with the activity to
 * ShareHelper.shareLongScreenshot.
 */
package share.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selmetix.app.share.ShareChannelEnum;

import share.impl.ShareHelper;
import share.model.ShareParams;

/**
 * 长截图：把页面上的网页整页画成一张长图，交给长图页面分享。
 */
public class LongGraphShareItem implements ShareHandler {

    @Override
    public boolean canHandle(ShareChannelEnum channel) {
        return channel == ShareChannelEnum.SHARE_LONG_GRAPH;
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        // The search starts at the decor view so that every view in the window is reached, not
        // just the content area.
        WebView webView = findWebView(activity.getWindow().getDecorView());
        // Without a WebView the tap does nothing and gives no feedback.
        if (webView != null) {
            ShareHelper.shareLongScreenshot(activity, webView);
        }
    }

    /** The first WebView in the view tree, depth first; null when the page has none. */
    private static WebView findWebView(View view) {
        // WebView is itself a ViewGroup, so this test must come first; a match returns without
        // searching the WebView's own children.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
