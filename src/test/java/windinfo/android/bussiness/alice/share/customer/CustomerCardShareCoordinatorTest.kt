/*
 * Drives CustomerCardShareCoordinator with a CoverLoader that returns a fixed byte array (or null)
 * at once. Its ShareGateway reports a fixed SendOutcome, or never calls back when the outcome is
 * null. Every result is recorded in the shared results list as "stage:resultCode". The tests show
 * three things: a run that ends in sent lets the next request run in full, a null cover stops at
 * the COVER stage, and an unanswered send makes a second request fail with duplicate_in_flight.
 */
package windinfo.android.bussiness.alice.share.customer

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import windinfo.android.bussiness.alice.share.CoverLoader
import windinfo.android.bussiness.alice.share.SendOutcome
import windinfo.android.bussiness.alice.share.ShareGateway

@RunWith(RobolectricTestRunner::class)
class CustomerCardShareCoordinatorTest {

    private val results = mutableListOf<String>()

    private fun coordinator(cover: ByteArray?, outcome: SendOutcome?) = CustomerCardShareCoordinator(
        coverLoader = object : CoverLoader {
            override fun download(coverUrl: String?, callback: (ByteArray?) -> Unit) = callback(cover)
        },
        shareGateway = ShareGateway { _, callback -> outcome?.let(callback) },
    ).apply { setResultListener { results += "${it.stage}:${it.resultCode}" } }

    private val request = CustomerCardShareRequest("pages/card/index", "名片", null, null)

    @Test
    fun aCardIsReadiedThenSentAndTheRunEnds() {
        val coordinator = coordinator(byteArrayOf(1, 2, 3), SendOutcome.Succeeded)
        coordinator.handleRequest(request)
        coordinator.handleRequest(request)
        // The three results are repeated twice, giving six entries, because the first run's sent
        // result frees the coordinator for the second.
        assertEquals(List(2) { listOf("READY:ok", "SEND:send_requested", "SEND:sent") }.flatten(), results)
    }

    @Test
    fun noCoverEndsAtTheCoverStageAndAnOpenRunRefusesASecond() {
        // Both coordinators in this test write into the same results list. The first contributes
        // only the COVER entry.
        coordinator(null, null).handleRequest(request)
        val waiting = coordinator(byteArrayOf(1), null)
        waiting.handleRequest(request)
        waiting.handleRequest(request)
        assertEquals(listOf("COVER:default_cover_unavailable", "READY:ok", "SEND:send_requested", "SEND:duplicate_in_flight"), results)
    }
}
