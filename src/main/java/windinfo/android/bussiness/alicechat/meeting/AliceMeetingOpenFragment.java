/*
 * Shows a meeting web page full screen as a dialog, with one WebView at a time inside a
 * FrameLayout. loadPage releases the previous page and wires the new WebView with
 * MeetingWebViewClient, a MeetingPageJsInterface and a chrome client. The chrome client forwards
 * permission requests and cancellations to a fresh AliceWebAudioPermissions.
 * onWebViewRenderProcessGone rebuilds the page only while the fragment is added and its view
 * exists. releasePage pauses the audio handler before destroying the WebView, and onDestroyView
 * also clears the container.
 */
package windinfo.android.bussiness.alicechat.meeting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.selmetix.shell.ShellWebView;

import app.resources.StyleIds;
import windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions;
import windinfo.android.bussiness.alice.bridge.MeetingPageJsInterface;
import windinfo.android.bussiness.alice.page.WebViewSetup;

/**
 * 会议页：在当前界面之上全屏打开一个 Alice 会议网页（{@link AliceMeetingService} 打开）。页面以 wdobject 调用
 * {@link MeetingPageJsInterface}；网页的录音请求由 {@link AliceWebAudioPermissions} 应答；渲染进程退出由
 * {@link MeetingWebViewClient} 交给 AliceWebViewFactory，之后换一个 WebView 重新加载。
 */
public class AliceMeetingOpenFragment extends DialogFragment {
    public static final String TAG = "alice.meeting.open";
    private static final String ARG_URL = "alice.meeting.url";

    public FrameLayout container;
    public ShellWebView webView;
    public AliceWebAudioPermissions audioPermissions;

    /**
     * Only builds the fragment, so the caller must show it; the URL rides in the arguments so it
     * survives recreation.
     */
    public static AliceMeetingOpenFragment newInstance(String url) {
        AliceMeetingOpenFragment fragment = new AliceMeetingOpenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static void onWebViewRenderProcessGone(AliceMeetingOpenFragment fragment) {
        if (fragment.isAdded() && fragment.container != null) {
            fragment.loadPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, StyleIds.AliceFullScreenOverlayDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(requireContext());
        loadPage();
        return container;
    }

    public void loadPage() {
        releasePage();
        ShellWebView view = WebViewSetup.createWebView(requireContext());
        webView = view;
        view.setWebViewClient(new MeetingWebViewClient(this, view));
        // The chrome client captures this local object, so each WebView's requests go to the
        // handler made for it even after audioPermissions is replaced.
        AliceWebAudioPermissions permissions = new AliceWebAudioPermissions(view);
        audioPermissions = permissions;
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                permissions.onPermissionRequest(request);
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                permissions.cancelRequest(request);
            }
        });
        // No field keeps this interface, so nothing else can reach it after setup.
        WebViewSetup.addJsInterface(view, new MeetingPageJsInterface(null));
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.loadUrl(requireArguments().getString(ARG_URL, ""));
    }

    /** 旧页面的录音请求一律拒绝，之后的也拒绝（pause）。 */
    private void releasePage() {
        // Runs before the WebView teardown below; on the first loadPage both fields are null and
        // nothing is released.
        if (audioPermissions != null) {
            audioPermissions.pause();
            audioPermissions = null;
        }
        if (webView != null) {
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroyView() {
        releasePage();
        container = null;
        super.onDestroyView();
    }
}
