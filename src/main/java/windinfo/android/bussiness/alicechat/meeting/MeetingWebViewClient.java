/*
 * Handles loss of the WebView render process for the meeting page by passing it to the shared
 * factory handler, along with a callback that notifies the owning meeting fragment.
 */
package windinfo.android.bussiness.alicechat.meeting;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;

import windinfo.android.bussiness.alice.page.AliceWebViewFactory;

public class MeetingWebViewClient extends ShellWebView.DefaultWebViewClient {


    /**
     * Fragment notified when the renderer is gone; fixed at construction.
     */
    private final AliceMeetingOpenFragment meetingFragment;

    public MeetingWebViewClient(AliceMeetingOpenFragment meetingFragment, ShellWebView view) {
        // DefaultWebViewClient is an inner class of ShellWebView
        view.super();
        this.meetingFragment = meetingFragment;
    }

    private void onRenderProcessHandled(boolean isForegroundReload) {
        try {
            // 客户端自行处理一些事情
            AliceMeetingOpenFragment.onWebViewRenderProcessGone(meetingFragment);
        } catch (Throwable e) {
            Logger.getInstance()
                    .tryCatchLog("windinfo.android.bussiness.alicechat.meeting.AliceMeetingOpenFragment$1", e);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            // The factory's return value is passed straight back to WebView.
            return AliceWebViewFactory.handleRenderProcessGone(view, detail,
                    (isForegroundReload) -> onRenderProcessHandled(isForegroundReload));
        } catch (Throwable e) {
            Logger.getInstance()
                    .tryCatchLog("windinfo.android.bussiness.alicechat.meeting.AliceMeetingOpenFragment$1", e);
            // On any error false is returned, which WebView takes to mean the crash was not
            // handled.
            return false;
        }
    }

}
