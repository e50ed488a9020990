/*
 * Researcher identified by id and name; award, isLiving and speakerSign are mutable extras outside
 * data-class equality.
 */
package com.selmetix.info.model

import com.selmetix.init.iface.IData

data class ResearcherModel(
    val id: String,
    val name : String
)  : IData {

    // 是否是获奖分析师
    var award = false

    // 是否直播中
    var isLiving = false

    // 知情人标识：（1）投行业务知情人；（2）价值开发投资知情人；（3）内部交易知情人
    var speakerSign: String? = null


}
