/*
 * Runs the whole menu-order sync in one test. It points Sky at a local SkyStandIn through a
 * system-property override. It starts a JDK HttpServer that answers the personalisation path with
 * a fixed order and queues each request's headers, and points the Alice root URL at that server.
 * loginAndSync builds the tab bar in default order, logs in over Sky and calls onSkyLogin. It then
 * waits until the bar shows the served order and checks the identity and the headers the app sent.
 * The finally block logs out, clears the override, reloads AliceChatConfig and stops both servers,
 * because all of these are process-wide.
 */
package windinfo.android.bussiness.alice.tab

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import alicechat.AliceChatConfig
import app.auth.LoginMeta
import app.strings.LayoutRes2
import app.resources.ViewIds
import com.blankj.utilcode.util.Utils
import com.selmetix.init.config.BaseConfig
import com.selmetix.init.config.ConfigInfo
import com.selmetix.sky.ServerConfig2
import com.selmetix.sky.SkyInit
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.api.data.AuthData
import com.selmetix.sky.utils.Base64
import com.selmetix.sky.utils.MD5
import com.sun.net.httpserver.HttpServer
import core.AppHolder
import androidx.fragment.app.FragmentActivity
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import session.login.AuthDataListener
import standin.SkyStandIn

/**
 * Menu order sync as the host runs it: after a Sky login (WindInfoInit calls onSkyLogin) the
 * factory asks the personalisation endpoint beside the Alice root URL for the user's order, and
 * the tab bar built as IndexActivity builds it follows that order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AliceMenuDataFactoryTest {

    @Test
    fun aSkyLoginBringsTheUsersMenuOrderToTheTabBar() {
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(app.packageName)
        Utils.init(app)
        val sky = SkyStandIn().apply { start(0) }
        // The override is set before AppHolder.init, using the port the SkyStandIn reports.
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.SKY_SERVER, "127.0.0.1:${sky.port}")
        AppHolder.init(app, TestConfig(app), false)
        AppHolder.setInitClasses(listOf(SkyInit::class.java))

        // The personalisation endpoint; the app keeps the root URL's scheme, host and port.
        val asked = ArrayBlockingQueue<Map<String, String>>(4)
        // Port 0 lets the OS pick a free port, which server.address.port reads back for the root
        // URL override.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/aggregation/user/api/v1/user/personalisation") { exchange ->
                asked.offer(exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() })
                val body = """{"code":0,"data":{"aliceMenuOrder":["210","233","232","231","230","221","220","202"]}}""".toByteArray()
                // The content length is the byte count of the encoded body.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + AliceChatConfig.KEY_ROOT_URL, "http://127.0.0.1:${server.address.port}/Wind.A2A.AliceChat.App/")
        // Rereads the settings so the new root URL is in effect. The finally block reloads again
        // after clearing the override.
        AliceChatConfig.load()
        try {
            loginAndSync(asked)
        } finally {
            // Sky and the settings are process-wide: leave them as the next test expects.
            SkyProcessor.getInstance().logout(0, 0)
            System.clearProperty(ServerConfig2.OVERRIDE_PREFIX + AliceChatConfig.KEY_ROOT_URL)
            AliceChatConfig.load()
            server.stop(0)
            sky.stop()
        }
    }

    private fun loginAndSync(asked: ArrayBlockingQueue<Map<String, String>>) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(LayoutRes2.activity_index)
        // Built with the factory's shared repository and identity, and with refreshIfOnline as the
        // menu refresh.
        TabHostController(activity, null, Intent(), { false }, AliceMenuDataFactory.sharedRepository,
            AliceMenuDataFactory::getIdentity, false, AliceMenuDataFactory::refreshIfOnline).reloadTabs()
        val bar = activity.findViewById<MainTabBarView>(ViewIds.alice_tab_bar)
        fun labels() = (0 until bar.childCount).map { bar.getChildAt(it).contentDescription.toString() }
        assertEquals(listOf("助手", "行情", "协作", "会议", "客户", "文件", "任务", "工具", "我的"), labels())

        val loggedIn = ArrayBlockingQueue<Any>(1)
        // The password goes to fillLoginParams as the Base64 text of its MD5 digest.
        val hash = String(Base64.encode(MD5().getDigest("demo123")))
        SkyProcessor.getInstance().safeLogin(LoginMeta().apply {
            configureParams { SkyProcessor.fillLoginParams(false, "demo", hash, it) }
        }, object : AuthDataListener {
            // Both outcomes go into the same queue, so the type of the polled element tells
            // success (AuthData) from failure (the error code).
            override fun onAuthData(authData: AuthData?) { loggedIn.offer(authData!!) }
            override fun onError(errorCode: Int) { loggedIn.offer(errorCode) }
        })
        // The && means poll runs only once something has arrived.
        assertTrue(waitFor { loggedIn.isNotEmpty() } && loggedIn.poll() is AuthData)

        AliceMenuDataFactory.onSkyLogin()
        // The served order starts 210, 233, so the second label changes once the fetched order is
        // applied. The label without a menu id stays last.
        assertTrue(waitFor { labels()[1] == "工具" })
        assertEquals(listOf("助手", "工具", "任务", "文件", "协作", "会议", "客户", "行情", "我的"), labels())
        assertEquals("20000001", AliceMenuDataFactory.getIdentity())
        // Waits up to one second for the recorded request. The !! fails the test if none reached
        // the server.
        val headers = asked.poll(1, TimeUnit.SECONDS)!!
        assertEquals("10048", headers["terminaltype"])
        assertEquals(SkyProcessor.getInstance().currentToken, headers["wind.sessionid"])
    }

    /** Waits in real time while the main looper runs, so the Sky and HTTP threads' posts land. */
    private fun waitFor(done: () -> Boolean): Boolean {
        // Gives up after 10 seconds. Each pass advances the looper clock 50 ms and sleeps 50 ms of
        // real time. The final done() lets a condition met on the last pass still count.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return done()
    }

    /**
     * A minimal BaseConfig for AppHolder.init. For example, getTerminalForLogin(1) returns "t1".
     */
    private class TestConfig(context: Context) : BaseConfig(context) {
        override fun getAppVersion() = "1.0"
        override fun getChannelId() = "1"
        override fun getProductName() = "alice"
        override fun getAppType() = 1
        override fun getTerminalForLogin(appType: Int) = "t$appType"
        override fun getInitConfig(): ConfigInfo? = null
        override fun getAppId() = "1"
        override fun getAppKey() = "1"
    }
}
