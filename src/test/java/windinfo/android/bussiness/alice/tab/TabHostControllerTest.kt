package windinfo.android.bussiness.alice.tab

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.PrefsHelper
import app.resources.ViewIds
import app.strings.LayoutRes2
import core.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import windinfo.android.bussiness.alice.AliceChatFragment
import windinfo.android.bussiness.alice.page.H5TabFragment

/**
 * The main screen's tab host on its layout (activity_index), built as IndexActivity builds it:
 * the catalog in menu order on the bar, the default tab's page, switching, and the back policy.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabHostControllerTest {

    private lateinit var activity: FragmentActivity
    private lateinit var repository: AliceMenuRepository
    private lateinit var host: TabHostController

    @Before
    fun setUp() {
        AppHolder.attach(RuntimeEnvironment.getApplication(), false)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(LayoutRes2.activity_index)
        repository = AliceMenuRepository(SharedPreferencesAliceMenuStore(PrefsHelper.getInstance().getPrefs()))
        host = TabHostController(
            activity = activity,
            savedState = null,
            intent = Intent(),
            isAliceEntry = { false },
            menuRepository = repository,
            currentMenuIdentity = { "1001" },
            registerTabClickCallback = false,
            refreshMenu = {},
        )
        host.reloadTabs()
    }

    private val bar get() = activity.findViewById<MainTabBarView>(ViewIds.alice_tab_bar)

    private fun labels() = (0 until bar.childCount).map { bar.getChildAt(it).contentDescription.toString() }

    private fun shownTab(): String = activity.supportFragmentManager.fragments
        .single { it.isAdded && !it.isHidden }.tag!!.removePrefix("alice.tab.")

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun barShowsTheCatalogAndTheDefaultTabPageThenSwitchesAndBacksOut() {
        assertEquals(View.VISIBLE, bar.visibility)
        // Default menu order: assistant (210) first, "mine" (no menu id) last.
        assertEquals(listOf("助手", "行情", "协作", "会议", "客户", "文件", "任务", "工具", "我的"), labels())
        assertEquals("assistant", shownTab())
        // The assistant tab is the Alice assistant page.
        assertTrue(host.getChatFragment() is AliceChatFragment)
        assertTrue(bar.getChildAt(0).isSelected)

        bar.getChildAt(1).performClick()
        assertEquals("market", host.getCurrentTabId())
        assertEquals("market", shownTab())
        val page = activity.supportFragmentManager.findFragmentByTag("alice.tab.market")
        // a tab with a URL gets a WebView page on it
        assertTrue(shadowOf((page as H5TabFragment).webView).lastLoadedUrl!!.contains("tab=market"))
        assertTrue(bar.getChildAt(1).isSelected && !bar.getChildAt(0).isSelected)

        // Back from another tab goes to the default tab, then the two-press exit.
        back()
        assertEquals("assistant", shownTab())
        back()
        // utilcode shows its own toast view; the text sits in its message field
        assertEquals("再按一次退出", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anOrderSetByThePageReordersTheBarAndAwaitsUpload() {
        // Tab ids as the page sends them; 210 stays first whatever the page asks.
        assertTrue(host.menu.updateOrder(listOf("233", "232", "231", "230", "221", "220", "210", "202")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("助手", "工具", "任务", "文件", "协作", "会议", "客户", "行情", "我的"), labels())
        assertTrue(repository.loadState("1001").config.pendingSync)
        // An order that is not a permutation of the menu ids is refused and changes nothing.
        assertFalse(host.menu.updateOrder(listOf("210", "202")))
        assertEquals("工具", labels()[1])
        // Opening a menu item switches to its tab.
        assertTrue(host.menu.isMenuEnabled("221"))
        assertEquals("meeting", shownTab())
    }
}
