package com.selmetix.init.component

/**
 * A page that ActivityWatcher holds while it is resumed.
 */
interface ActivityCallback {
    fun onExit()
}
