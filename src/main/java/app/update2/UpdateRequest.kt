/*
 * Holds the updatable items and extra parameters for an update check. Instances come only from
 * create, which copies the given map, and addItem returns the same instance so calls can be
 * chained.
 */
package app.update2

import com.selmetix.bravofen.service.wrapper.UpdatableItem

/**
 * 更新请求参数容器。
 * 包含待检查的更新项列表和补充参数。
 */
class UpdateRequest private constructor() {

    val items = ArrayList<UpdatableItem>()

    fun addItem(prod: UpdatableItem): UpdateRequest {
        items.add(prod)
        return this
    }

    /** 补充参数 */
    val params = HashMap<String, Any>()

    companion object {

        fun create(externalParams: Map<String, Any>): UpdateRequest {
            val r = UpdateRequest()
            r.params.putAll(externalParams)
            return r
        }
    }
}
