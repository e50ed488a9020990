package sitemerge

/**
 * Adds its own sites to the Sky server list as it is put together.
 */
interface SiteMergeListener {
    /**
     * The sites changed since they were last merged.
     */
    fun isSiteFresh(): Boolean

    fun mergeSite(mergeSiteInfo: SiteMergeInfo)
}
