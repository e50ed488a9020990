/*
 * Every accessor returns null here; subclasses override the ones their source fills, so callers
 * must expect null.
 */
package com.selmetix.info.model

import com.selmetix.init.iface.IData
import java.io.Serializable

/**
 * 资讯条目（新闻、研报等）的共同模型：id、标题、时间和地址由各子类按自己的字段给出。
 */
open class WindInfoModel : IData, Serializable {
    open val infoId: String?
        get() = null

    open val infoTitle: String?
        get() = null

    open val infoTime: String?
        get() = null

    open val infoUrl: String?
        get() = null
}
