package com.selmetix.base.config.whitepage

/**
 * The account data the white-page filter reads: values[0] is the account type ("1" and "3" are
 * group accounts).
 */
class WhitePageUserModel {
    var values: List<String>? = null
}
