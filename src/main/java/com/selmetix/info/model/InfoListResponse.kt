/*
 * Holds one page of an info list result, with flags for first page, more data and cache origin;
 * clone copies every field into a new instance.
 */
package com.selmetix.info.model

import com.selmetix.init.iface.IData

/**
 * 资讯列表返回
 */
class InfoListResponse : IData{
    var firstPage = false //是否是第一页数据
    var newDataCount = 0 // 服务端返回的数据中，有多少条是 ** 最新 ** 的数据
    var moreData = false
    var isCache = false
    var dataType = 0 //数据类型，
    //1,历史数据下拉刷新
    //2，cts消息加载
    //3, 缓存、初次加载、切换label
    var list: List<*> = ArrayList<Any?>()
    fun clone(): InfoListResponse {
        val clone = InfoListResponse()
        clone.firstPage = firstPage
        clone.newDataCount = newDataCount
        clone.moreData = moreData
        clone.isCache = isCache
        clone.dataType = dataType
        // A new ArrayList gives the clone its own list container, but the elements are still
        // shared with the original.
        clone.list = ArrayList(list)
        return clone
    }
}
