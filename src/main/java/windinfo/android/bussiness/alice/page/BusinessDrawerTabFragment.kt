/*
 * Hosts an H5 tab with an assistant drawer chosen by the tab id passed in the arguments. The
 * drawer is created only once the JS bridge attaches and lives until the view is destroyed. URL,
 * load, ready, resume, show and refresh events are forwarded to it, and are ignored while it is
 * null.
 */
package windinfo.android.bussiness.alice.page

import android.os.Bundle

import com.selmetix.shell.ShellWebView

import windinfo.android.bussiness.alice.bridge.AliceTabJsInterface
import windinfo.android.bussiness.alice.bridge.DrawerTabJsInterface
import windinfo.android.bussiness.alice.bridge.JsCaller
import windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerConfig
import windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerHost

/** 带业务抽屉的 H5 Tab，抽屉业务由参数 alice.drawer.business 指定。 */
class BusinessDrawerTabFragment : H5TabFragment() {
    private var drawerPanel: AssistantDrawerHost? = null

    override fun createJsInterface(): AliceTabJsInterface = DrawerTabJsInterface(null, menuBridge = getPageMenu())

    override fun onTabUrlLoaded(url: String) {
        drawerPanel?.onUrlChanged(url)
    }

    override fun onPageCommitUrl(url: String?) {
        drawerPanel?.onPageFinished(url)
    }

    override fun onPageReady() {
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
        // If no config matches the id, no drawer is built and every forwarding call stays a no-op.
        val config = AssistantDrawerConfig.findByTabId(requireArguments().getString("alice.drawer.business").orEmpty()) ?: return
        // The lambdas are read on each use, so the drawer sees current tab state and visibility
        // rather than values captured now.
        val panel = AssistantDrawerHost(
            activity = requireActivity(),
            config = config,
            webView = view,
            host = { getTabState() },
            caller = { caller },
            visible = { isAdded && !isHidden && isResumed && !isNavigationLocked() },
        )
        view.addDelegate(panel.createCompatDelegate())
        drawerPanel = panel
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
        // The drawer is destroyed before the parent tears the view down, and cleared so later
        // callbacks skip it.
        drawerPanel?.destroy()
        drawerPanel = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The id must match a drawer config's tab id for a drawer to appear.
         */
        fun createInstance(id: String, tabRootUrl: String): BusinessDrawerTabFragment =
            BusinessDrawerTabFragment().apply {
                arguments = Bundle().apply {
                    putString("alice.drawer.business", id)
                    putString("tabRootUrl", tabRootUrl)
                }
            }
    }
}
