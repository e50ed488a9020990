package com.selmetix.base.config.whitepage

/**
 * The "WFTAuthAndroid" app config: pages (by class name ending) a restricted account may not open.
 */
class LimitFunctionModel {
    var limitClassName: List<String>? = null
}
