/*
 * Loads, by reflection, the page classes listed under the webProcess key of a generated page map
 * and exposes their class names. Any throwable is printed and logged, and the result is then an
 * empty list.
 */
package app.pagemap

import com.selmetix.log.log1.Logger

/**
 * 用于加载Page连接map中webProcess对应的页面类名
 */
object PageMapLoader {

    /**
     * 默认不启用
     */
    private var enabled = false

    /**
     * Computed once, on first use of the object.
     */
    val webProcessNames = loadWebProcessNames()

    private fun loadWebProcessNames(): List<String> {
        try {
            val loader = Class.forName("com.selmetix.assist.RemotePageMap")
            // newInstance needs a public no-argument constructor, and any failure here ends in the
            // catch below.
            val pageMapObj = loader.getMethod("generateMap").invoke(loader.newInstance())
            val pageMapTmp: HashMap<String, List<Class<*>>> = pageMapObj as HashMap<String, List<Class<*>>>
            if (pageMapTmp.isNotEmpty()) {
                if (pageMapTmp["webProcess"] != null) {
                    return pageMapTmp["webProcess"]!!.map { it.name }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.getInstance().saveThrowableLog(this::class.java.name, e)
        }
        // Also reached when the map is empty or has no webProcess entry.
        return arrayListOf()
    }

    fun isEnabled(): Boolean {
        return this.enabled
    }
}
