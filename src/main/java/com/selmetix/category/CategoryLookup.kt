/*
 * Forwards a single code lookup to the shared CategoryApi instance and returns its integer code.
 */
package com.selmetix.category

object CategoryLookup {

    fun queryCategoryCode(windCode: String?): Int {
        return CategoryApi.instance.getCategoryCode(windCode)
    }
}
