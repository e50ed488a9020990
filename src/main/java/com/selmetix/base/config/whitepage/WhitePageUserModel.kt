package com.selmetix.base.config.whitepage

/**
 * The account's data that AccountDataCallback reads: the first of values is the account type ("1" and "3" are
 * group accounts, "2" a restricted one).
 */
class WhitePageUserModel {
    var values: List<String>? = null
}
