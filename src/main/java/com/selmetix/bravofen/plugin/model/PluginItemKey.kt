/*
 * Identifies a plugin by product id, type id and item id; as a data class, equality and hashing
 * use all three fields.
 */
package com.selmetix.bravofen.plugin.model

import java.io.Serializable

/**
 * 插件标识。
 */
data class PluginItemKey(
    val prodId: Int,
    val typeId: Int = DEFAULT_APP_ID,
    val itemId: String
) : Serializable {
    /**
     * Lets callers give only prodId and itemId, with typeId set to DEFAULT_APP_ID (3); Java
     * callers need this because Kotlin default arguments are not visible to them.
     */
    constructor(prodId: Int, itemId: String) : this(
        prodId = prodId,
        typeId = DEFAULT_APP_ID,
        itemId = itemId
    )

    companion object {
        const val DEFAULT_APP_ID: Int = 3
    }
}
