/*
 * Keeps the best speed-test server for one siteTag in memory. It persists the server as JSON in
 * LiteCache, with an expiry timestamp in PrefsHelper, under keys suffixed with siteTag.
 * saveBestSite writes both entries, clearBestSite removes both, and loadFromCache reads them at
 * most once per instance, discarding data that is expired or fails to parse. As a
 * SiteMergeListener, isSiteFresh reports whether the site changed since the last merge, and
 * mergeSite passes the site to the merge info and resets that flag.
 */
package app.speedtest

import app.common.JsonUtils
import app.common.LiteCache
import app.common.PrefsHelper
import com.selmetix.init.config.SkyServerBlock
import com.selmetix.sky.api.SkyInitApi
import java.text.SimpleDateFormat
import sitemerge.SiteMergeInfo
import sitemerge.SiteMergeListener

/**
 * 测速最佳站点的缓存存储，带有效期。
 * 同时实现 [SiteMergeListener]，负责站点合并逻辑。
 */
class BestSiteStore(private val siteTag: Int) : SiteMergeListener {

    /**
     * Null when nothing is stored, after a clear, or before loadFromCache has run.
     */
    private var bestSite: SkyServerBlock? = null
    /**
     * Set after the first loadFromCache even if nothing was found, so later calls skip storage.
     * Save and clear update memory directly and leave this flag as it is.
     */
    private var loaded = false
    /**
     * True after a save or clear, until a mergeSite with a non-null site. isSiteFresh returns this
     * value.
     */
    private var dirty = false

    override fun isSiteFresh(): Boolean {
        synchronized(this) {
            return dirty
        }
    }

    override fun mergeSite(mergeSiteInfo: SiteMergeInfo) {
        synchronized(this) {
            // Loading here ensures a site persisted in an earlier session gets merged. An expired
            // entry is cleared instead, so nothing is merged and dirty stays true.
            loadFromCache()
            if (bestSite != null) {
                mergeSiteInfo.merge(mutableListOf(bestSite!!))
                dirty = false
                SkyInitApi.log("[测速站点]-合并最佳站点: $bestSite")
            }
        }
    }

    /**
     * 清除缓存的最佳站点。
     */
    fun clearBestSite() {
        synchronized(this) {
            bestSite = null
            dirty = true
            // These keys must match the ones built in loadFromCache and saveBestSite.
            val key = "speed_test_best_site_$siteTag"
            val expireKey = "speed_test_best_site_expire_$siteTag"
            LiteCache.remove(key)
            PrefsHelper.getInstance().removePref(expireKey)
            SkyInitApi.log("[测速站点]-清除最佳站点")
        }
    }

    fun loadFromCache() {
        if (loaded) {
            return
        }
        val key = "speed_test_best_site_$siteTag"
        val expireKey = "speed_test_best_site_expire_$siteTag"
        val cachedString = LiteCache.getString(key)
        // The 0 default means a cached string without an expiry entry counts as expired and is
        // cleared.
        val expireTime = PrefsHelper.getInstance().getLong(expireKey, 0)
        if (!cachedString.isNullOrEmpty()) {
            // The entry is discarded as soon as the current time reaches the stored expiry.
            if (expireTime > System.currentTimeMillis()) {
                try {
                    bestSite = JsonUtils.fromJson(cachedString, SkyServerBlock::class.java)
                    if (bestSite != null) {
                        SkyInitApi.log("[测速站点]-从缓存加载最佳站点: $bestSite")
                    } else {
                        SkyInitApi.log("[测速站点]-反序列化返回null")
                        clearBestSite()
                    }
                } catch (e: Exception) {
                    SkyInitApi.log("[测速站点]-加载最佳站点失败: ${e.message}")
                    clearBestSite()
                }
            } else {
                SkyInitApi.log("[测速站点]-最佳站点已过期，自动清除")
                clearBestSite()
            }
        }
        loaded = true
    }

    /**
     * The default is 15 days in milliseconds: 15*24*60*60 = 1,296,000 is computed as an Int, then
     * multiplied by 1000L as a Long, giving 1,296,000,000 without overflow.
     */
    fun saveBestSite(site: SkyServerBlock?, expireDuration: Long = 15 * 24 * 60 * 60 * 1000L) {
        synchronized(this) {
            if (site != null) {
                bestSite = site
                dirty = true
                val key = "speed_test_best_site_$siteTag"
                val expireKey = "speed_test_best_site_expire_$siteTag"
                val json = JsonUtils.toJson(site)
                // If serialization returns null, the site is still kept in memory and marked dirty
                // but is not persisted.
                if (json != null) {
                    LiteCache.putString(key, json)
                    val expireTime = System.currentTimeMillis() + expireDuration
                    PrefsHelper.getInstance().putLong(expireKey, expireTime)
                    SkyInitApi.log("[测速站点]-设置最佳站点: $site, 有效期至: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expireTime)}")
                } else {
                    SkyInitApi.log("[测速站点]-序列化站点失败")
                }
            } else {
                // A null site clears both memory and storage; the nested lock in clearBestSite is
                // reentrant on this instance.
                clearBestSite()
            }
        }
    }

    companion object
}
