package app.speedtest

import com.selmetix.init.config.SkyServerBlock
import com.selmetix.sky.api.SkyInitApi
import java.net.InetSocketAddress
import java.net.Socket

/**
 * The speed test of the Sky sites: the time a TCP connection to each takes; the fastest one that
 * answers is the best site.
 */
object SiteSpeedTest {
    fun fastest(blocks: List<SkyServerBlock>, timeoutMillis: Int): SkyServerBlock? =
        blocks.mapNotNull { block -> connectMillis(block, timeoutMillis)?.let { block to it } }
            .minByOrNull { it.second }?.first

    private fun connectMillis(block: SkyServerBlock, timeoutMillis: Int): Long? = try {
        val start = System.nanoTime()
        Socket().use { it.connect(InetSocketAddress(block.ip, block.port), timeoutMillis) }
        ((System.nanoTime() - start) / 1_000_000).also { SkyInitApi.log("[测速站点]-$block: ${it}ms") }
    } catch (e: Exception) {
        SkyInitApi.log("[测速站点]-$block: ${e.message}")
        null
    }
}
