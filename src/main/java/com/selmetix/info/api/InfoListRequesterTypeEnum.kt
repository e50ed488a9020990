package com.selmetix.info.api

/**
 * 标识谁请求的列表数据
 */
enum class InfoListRequesterTypeEnum(val value:String) {
    NEWS_COLUMN("NEWS_COLUMN"), //栏目详情
    NEWS_RECOMMEND("NEWS_RECOMMEND"), //精选
    NEWS_RECOMMEND_LABEL("NEWS_RECOMMEND_LABEL"), // labels精选
    /**
     * Named NEWS_HOT here but NEWS_IMPORT in InfoItemTypeEnum.
     */
    NEWS_HOT("NEWS_HOT"), //要闻
    NEWS_HISTORY("NEWS_HISTORY"), //history
    NEWS_SUBSCRIBE("NEWS_SUBSCRIBE") //关注
}
