/*
 * Serializable bundle of info items, clicked column position, column name and entry point, passed
 * when opening a detail page.
 */
package com.selmetix.info.model

import com.selmetix.init.iface.IData
import java.io.Serializable

/**
 * 资讯详情跳转相关的模型
 */
class WindInfoDetailJumpModel : Serializable,IData{

    var infoModels: List<WindInfoModel> = ArrayList() //跳转详情页要传递的数据源

    var position  = 0 //标识点击的栏目，比如精选；关注；

    var columnName: String? = null //栏目名称

    var gateWay = 0 //跳详情时的入口

}
