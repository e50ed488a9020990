package com.selmetix.base.config.whitepage

/**
 * The "android" part of the asset white_page.json: pages, actions and page name patterns a group
 * account may open.
 */
class WhitePagesModel {
    var pages: List<String>? = null
    var action: List<String>? = null
    var pages_prefix: List<String>? = null
    var pages_suffix: List<String>? = null
}
