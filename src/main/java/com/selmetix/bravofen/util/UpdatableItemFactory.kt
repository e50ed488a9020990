/*
 * Changes and returns the same item; an empty version becomes this app's versionName, or an empty
 * string when that is null.
 */
package com.selmetix.bravofen.util

import com.blankj.utilcode.util.AppUtils
import com.selmetix.bravofen.service.wrapper.UpdatableItem

/**
 * 补全查询项：未填版本时用本应用的 versionName。
 */
object UpdatableItemFactory {
    @JvmStatic
    fun create(item: UpdatableItem): UpdatableItem {
        if (item.version.isEmpty()) {
            item.version = AppUtils.getAppVersionName().orEmpty()
        }
        return item
    }
}
