package storage

import app.common.JsonUtils
import app.common.PrefsHelper

/**
 * The orders of the lists the user reorders, kept in the preferences under their key. The first
 * order saved under a key is its default, which "reset default" brings back.
 */
object DragSortStorage {
    private const val PREFIX = "DRAG_SORT_"
    private const val DEFAULT_PREFIX = "DRAG_SORT_DEFAULT_"

    /**
     * The saved order; the default one while none is saved.
     */
    @JvmStatic
    fun getItems(key: String): List<DragSortItem> = read(PREFIX + key) ?: getDefaultItems(key)

    @JvmStatic
    fun getDefaultItems(key: String): List<DragSortItem> = read(DEFAULT_PREFIX + key) ?: emptyList()

    @JvmStatic
    fun saveItems(key: String, items: List<DragSortItem>) {
        val json = JsonUtils.toJson(items)
        if (read(DEFAULT_PREFIX + key) == null) {
            PrefsHelper.getInstance().putString(DEFAULT_PREFIX + key, json)
        }
        PrefsHelper.getInstance().putString(PREFIX + key, json)
    }

    private fun read(prefKey: String): List<DragSortItem>? {
        val json = PrefsHelper.getInstance().getString(prefKey, "")
        return if (json.isNullOrEmpty()) null else JsonUtils.parseList(json, DragSortItem::class.java)
    }
}
