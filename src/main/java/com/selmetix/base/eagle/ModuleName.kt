/*
 * Enumerates a fixed set of module identifiers, carrying nothing but their names.
 */
package com.selmetix.base.eagle

enum class ModuleName {
    HOME,
    SELF_STOCK,
    ALICE,
    MARKET,
    NEWS,
    F5,
    F9,
    APPLET,
    WIND_SEARCH,
    MENU
}
