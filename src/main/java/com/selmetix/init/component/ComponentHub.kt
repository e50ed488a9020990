package com.selmetix.init.component

/**
 * The session status the components share; SkyProcessor sets 2 when it closes the session.
 */
class ComponentHub private constructor() {

    @Volatile
    var status: Int = 0

    companion object {
        @JvmField
        val instance = ComponentHub()
    }
}
