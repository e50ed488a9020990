package server

import app.common.PrefsHelper
import com.selmetix.init.config.SkyServerBlock
import com.selmetix.log.log1.Logger
import com.selmetix.sky.ServerConfig2
import com.selmetix.sky.SkyManager
import com.selmetix.sky.login.site.IpType
import app.speedtest.BestSiteStore
import app.speedtest.SiteSpeedTest
import k6.ServerBlockIterator
import sitemerge.SiteMergeInfo

/**
 * The Sky servers and which one is in use. The list comes from the host setting (ServerConfig2
 * key SKY_SERVER, "host:port[@idc]" entries, comma separated); the server type chosen on the
 * login settings screen (pref "sky_tag": 0 main, 1 test, 2 dev, 4 experience) picks the list
 * SKY_SERVER_TEST / _DEV / _EXP when one is configured. The current block is tried first.
 */
object ServerManager {
    private const val SKY_TAG = "sky_tag"
    private const val FORCE_SITE = "forceSiteID"

    @Volatile
    private var currentBlock: SkyServerBlock? = null

    @Volatile
    private var ipType = IpType.IPV6_IPV4

    /**
     * Tells the whitelist channel once that the server list changed (reload), so that it checks
     * its connection against the new list.
     */
    class RecommendState {
        @Volatile
        private var changed = false

        @Synchronized
        fun hasReturned(): Boolean {
            val result = changed
            changed = false
            return result
        }

        @Synchronized
        internal fun markChanged() {
            changed = true
        }
    }

    val recommendState = RecommendState()

    private val bestSites = HashMap<Int, BestSiteStore>()

    /**
     * The speed test's best site of the server type (kept 15 days).
     */
    @JvmStatic
    fun getBestSiteStore(): BestSiteStore = synchronized(bestSites) { bestSites.getOrPut(getServerType()) { BestSiteStore(getServerType()) } }

    @JvmStatic
    fun getServerType(): Int {
        val tag = PrefsHelper.getInstance().getInt(SKY_TAG, 0)
        return if (tag == 0 || tag == 1 || tag == 2 || tag == 4) tag else 0
    }

    fun setSkyTag(tag: Int) {
        PrefsHelper.getInstance().putInt(SKY_TAG, tag)
    }

    /**
     * The test and development servers.
     */
    @JvmStatic
    fun isTestEnv(): Boolean = getServerType() == 1 || getServerType() == 2

    fun isTestEnvironment(): Boolean = isTestEnv()

    /**
     * The site forced on the login settings screen; 0 lets the server list decide, 4 is the
     * overseas site.
     */
    fun getSiteType(): Int = PrefsHelper.getInstance().getInt(FORCE_SITE, 0)

    /**
     * Uploads from the overseas site are compressed.
     */
    fun shouldCompress(): Boolean = getSiteType() == 4

    fun setIpType(type: IpType) {
        ipType = type
    }

    fun getIpType(): IpType = ipType

    /**
     * The configured blocks for the current server type, filtered and ordered by the IP type.
     */
    @JvmStatic
    fun getBlocks(): List<SkyServerBlock> {
        val suffix = when (getServerType()) {
            1 -> "_TEST"
            2 -> "_DEV"
            4 -> "_EXP"
            else -> ""
        }
        val config = ServerConfig2.getInstance()
        val value = config.getValue(ServerConfig2.SKY_SERVER + suffix).takeUnless { it.isNullOrBlank() }
            ?: config.getString(ServerConfig2.SKY_SERVER)
        val blocks = value.split(',').mapNotNull { parseBlock(it.trim()) }
        return when (ipType) {
            IpType.IPV4 -> blocks.filterNot { isV6(it) }
            IpType.IPV6 -> blocks.filterNot { isV4Literal(it) }
            IpType.IPV6_IPV4 -> blocks.sortedBy { if (isV6(it)) 0 else 1 }
        }
    }

    private fun parseBlock(entry: String): SkyServerBlock? {
        if (entry.isEmpty()) return null
        val at = entry.indexOf('@')
        val address = if (at >= 0) entry.substring(0, at) else entry
        val idc = if (at >= 0) entry.substring(at + 1) else ""
        val colon = address.lastIndexOf(':')
        if (colon <= 0) return null
        val host = address.substring(0, colon).removePrefix("[").removeSuffix("]")
        val port = address.substring(colon + 1).toIntOrNull() ?: return null
        return SkyServerBlock(host, port, 0, idc)
    }

    private fun isV6(block: SkyServerBlock) = block.ip.contains(':')

    private fun isV4Literal(block: SkyServerBlock) = block.ip.matches(Regex("\\d+\\.\\d+\\.\\d+\\.\\d+"))

    /**
     * A fresh pass over the list, the current block first when it is on the list.
     */
    @JvmStatic
    fun getServerList(): ServerBlockIterator {
        val blocks = getBlocks().toMutableList()
        // With more than one site, the speed test picks the best one when none is kept; it goes
        // first in the list.
        val store = getBestSiteStore()
        val sites = SiteMergeInfo(blocks)
        store.mergeSite(sites)
        if (blocks.size > 1 && !sites.merged) {
            SiteSpeedTest.fastest(blocks, 1500)?.let {
                store.saveBestSite(it)
                store.mergeSite(sites)
            }
        }
        val current = currentBlock
        val ordered = if (current != null && blocks.any { it.isSameObj(current) }) {
            listOf(current) + blocks.filterNot { it.isSameObj(current) }
        } else {
            blocks
        }
        return ServerBlockIterator(ordered)
    }

    @JvmStatic
    fun getCurrentBlock(): SkyServerBlock? = currentBlock

    /**
     * The site in use; a change is reported to the SkyCallbacks.
     */
    fun setCurrentBlock(block: SkyServerBlock?) {
        val old = currentBlock
        currentBlock = block
        if (block != null && !block.isSameObj(old)) {
            Logger.getInstance().writeLog("sky_connect", "[站点管理] 当前站点: $block")
            SkyManager.getInstance().notifySiteChanged(block, old)
        }
    }

    /**
     * A block that is not on the configured list (e.g. one forced from a speed test).
     */
    @JvmStatic
    fun isBlackServer(block: SkyServerBlock?): Boolean = block == null || getBlocks().none { it.isSameObj(block) }

    /**
     * Reads the list again (server type or hosts changed): a current block no longer on it is
     * dropped, and the whitelist channel is told.
     */
    fun reload() {
        val current = currentBlock
        if (current != null && getBlocks().none { it.isSameObj(current) }) {
            currentBlock = null
        }
        recommendState.markChanged()
    }
}
