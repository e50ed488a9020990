package com.selmetix.sky.login.plug

/**
 * The account values kept from a login, by key. Only the keys the app names are kept.
 */
class AccountDataCache {
    companion object {
        @Volatile
        private var cacheKeys: Set<String> = emptySet()

        fun setCacheKeys(keys: Array<String>) {
            cacheKeys = keys.toSet()
        }
    }
}
