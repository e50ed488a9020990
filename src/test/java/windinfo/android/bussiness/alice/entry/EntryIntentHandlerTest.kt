/*
 * Checks how EntryIntentHandler routes a WeChat jump intent on a Robolectric FragmentActivity that
 * hosts an AliceChatFragment. The handler gets three things: the activity, a supplier for that
 * fragment, and a callback that appends each NavTarget to targets. Each test intent carries the
 * three jump extras. An Alice URL must yield one DirectAlice target and be loaded into the
 * fragment's WebView. Any other URL must start AliceExternalWebActivity and add no target.
 */
package windinfo.android.bussiness.alice.entry

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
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
import windinfo.android.bussiness.alice.AliceChatFragment
import windinfo.android.bussiness.alice.navigation.AliceExternalWebActivity

/**
 * A WeChat "FuncIdJump" link as the splash hands it to the main screen: an Alice page goes to the
 * assistant page's WebView, any other web link to the external viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryIntentHandlerTest {

    private lateinit var activity: FragmentActivity
    private lateinit var chat: AliceChatFragment
    /**
     * Collects every NavTarget the handler passes to its callback. Its size shows which links
     * reached the tab host.
     */
    private val targets = mutableListOf<NavTarget<Uri>>()
    private lateinit var handler: EntryIntentHandler

    @Before
    fun setUp() {
        AppHolder.attach(RuntimeEnvironment.getApplication(), false)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        chat = AliceChatFragment.create(null)
        // commitNow adds the fragment at once, so it is in place before the first intent is
        // handled.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        handler = EntryIntentHandler(activity, { chat }, { targets += it })
    }

    /**
     * The handler reads these three extras. The test later checks that mainUrl has been removed
     * from the intent.
     */
    private fun wechatLink(url: String) = Intent()
        .putExtra("jumpFrom", "weixin").putExtra("page", "FuncIdJump").putExtra("mainUrl", url)

    @Test
    fun aliceLinkOpensInTheAssistantPageAndOtherLinksInTheExternalViewer() {
        val alice = "https://portal.example/Wind.A2A.AliceChat.App/#/windGPT/true?contextId=7"
        // The second argument names the lifecycle call the intent came from. The first link
        // arrives as at onCreate, the second as at onNewIntent.
        assertTrue(handler.handleEntryIntent(wechatLink(alice), "onCreate"))
        // single() also fails if the handler produced zero targets or more than one.
        assertEquals(NavTarget.DirectAlice(alice, null), targets.single())
        assertEquals(alice, shadowOf(chat.webView).lastLoadedUrl)

        val outside = wechatLink("https://news.example.org/a/1")
        assertTrue(handler.handleEntryIntent(outside, "onNewIntent"))
        // Runs work posted to the main looper, so the external viewer's start is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AliceExternalWebActivity::class.java.name, started.component?.className)
        // The link was consumed from the intent, and no target reached the tab host.
        assertFalse(outside.hasExtra("mainUrl"))
        // The count is still 1 from the Alice link, so the outside link added nothing.
        assertEquals(1, targets.size)
    }
}
