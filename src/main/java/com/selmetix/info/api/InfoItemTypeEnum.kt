package com.selmetix.info.api

/**
 * 新闻条目的类型
 */
enum class InfoItemTypeEnum(val value:String){
    /**
     * Each value string is exactly the constant's own name.
     */
    NEWS_LIVE("NEWS_LIVE"), //快讯（包含email）
    NEWS_IMPORT("NEWS_IMPORT"), //要闻
    NEWS_RECOMMEND("NEWS_RECOMMEND"), //精选
    NEWS_SUBSCRIBE("NEWS_SUBSCRIBE"), //关注
    NEWS_HISTORY("NEWS_HISTORY"), //历史
    NEWS_BRIEFING("NEWS_BRIEFING"), //知情人
    NEWS_SELF("NEWS_SELF"),// 自选
}
