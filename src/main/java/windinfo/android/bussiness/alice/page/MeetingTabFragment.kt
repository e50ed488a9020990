/*
 * Hosts the meeting H5 tab with two helpers bound to its web view once the JS bridge attaches: a
 * video host that can go fullscreen, and the fixed meeting drawer. Page events go to both, scope
 * changes go to the drawer, and both are released before the parent destroys the view. The video
 * host is built first because the drawer's visibility check asks it whether it is fullscreen, so
 * the drawer stays hidden during fullscreen playback.
 */
package windinfo.android.bussiness.alice.page

import android.os.Bundle

import com.selmetix.shell.ShellWebView

import app.lantara.FullscreenHost

import windinfo.android.bussiness.alice.bridge.AliceTabJsInterface
import windinfo.android.bussiness.alice.bridge.JsCaller
import windinfo.android.bussiness.alice.bridge.MeetingTabJsInterface
import windinfo.android.bussiness.alice.lantara.LantaRaHost
import windinfo.android.bussiness.alice.navigation.ScopeCallback
import windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerConfig
import windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerHost

/** 会议 Tab。在 H5TabFragment 之上额外挂载视频宿主和会议抽屉。 */
class MeetingTabFragment : H5TabFragment(), ScopeCallback {
    private var videoHost: LantaRaHost? = null
    private var drawerPanel: AssistantDrawerHost? = null

    override fun createJsInterface(): AliceTabJsInterface = MeetingTabJsInterface(getPageMenu())

    override fun onTabUrlLoaded(url: String) {
        videoHost?.onPageLoaded(url)
        drawerPanel?.onUrlChanged(url)
    }

    override fun onPageCommitUrl(url: String?) {
        drawerPanel?.onPageFinished(url)
    }

    override fun onPageReady() {
        // Video sessions are stopped before the drawer reloads for the new main page.
        videoHost?.stopSessions()
        drawerPanel?.onMainPageReload()
    }

    /**
     * The pending drawer open resumes only after the parent resume has finished.
     */
    override fun resumeTab() {
        super.resumeTab()
        drawerPanel?.onActivated()
    }

    override fun onBridgeAttached(view: ShellWebView, caller: JsCaller) {
        val video = LantaRaHost(
            activity = requireActivity(),
            webView = view,
            caller = caller,
            host = object : FullscreenHost {
                override fun isSupported() = isAdded && !isHidden && isResumed && !isNavigationLocked()
                override fun requestFullscreen(onExitRequested: () -> Unit) = handleBackRequest(onExitRequested)
                override fun exit() = reloadTab()
                override fun restore() = requestTabClose()
            },
        )
        videoHost = video
        // The video delegate is added before the drawer's, so it is registered first on the web
        // view.
        view.addDelegate(video.createDelegate())

        val panel = AssistantDrawerHost(
            activity = requireActivity(),
            config = AssistantDrawerConfig.MEETING,
            webView = view,
            host = { getTabState() },
            caller = { caller },
            visible = { isAdded && !isHidden && isResumed && !video.isFullscreen() && !isNavigationLocked() },
        )
        drawerPanel = panel
        view.addDelegate(panel.createCompatDelegate())
    }

    override fun onScopesChanged(scopes: Set<String>) {
        // Scopes that arrive before the bridge attaches are dropped, since no drawer exists yet.
        drawerPanel?.setScopes(scopes)
    }

    override fun onPageShow() {
        super.onPageShow()
        drawerPanel?.hideDrawerState()
    }

    /** 先收起抽屉，再交给父类处理。 */
    override fun refresh() {
        drawerPanel?.hideDrawerState()
        super.refresh()
    }

    override fun onDestroyView() {
        videoHost?.release()
        videoHost = null
        drawerPanel?.destroy()
        drawerPanel = null
        super.onDestroyView()
    }

    companion object {
        fun createInstance(tabRootUrl: String): MeetingTabFragment =
            MeetingTabFragment().apply {
                arguments = Bundle().apply { putString("tabRootUrl", tabRootUrl) }
            }
    }
}
