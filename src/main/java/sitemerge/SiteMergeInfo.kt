package sitemerge

import com.selmetix.init.config.SkyServerBlock

/**
 * The Sky server list being put together; a SiteMergeListener merges its sites into it.
 */
class SiteMergeInfo(val blocks: MutableList<SkyServerBlock>) {
    /**
     * A listener's sites were on the list and went to its front.
     */
    var merged = false
        private set

    /**
     * The sites that are on the list go to its front, in their order; the others are left out.
     */
    fun merge(sites: MutableList<SkyServerBlock>) {
        val front = sites.mapNotNull { site -> blocks.firstOrNull { it.isSameObj(site) } }
        if (front.isNotEmpty()) {
            blocks.removeAll(front)
            blocks.addAll(0, front)
            merged = true
        }
    }
}
